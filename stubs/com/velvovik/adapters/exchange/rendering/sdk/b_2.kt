// Stand-in for the ad SDK's overflow menu data: its context (c), items (d) and click handler (f).
package com.velvovik.adapters.exchange.rendering.sdk

class b_2(@JvmField val c: Any?, @JvmField val d: Any?, @JvmField val f: Any?)
