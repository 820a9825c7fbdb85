// Stand-in for an ad SDK's obfuscated view holder: c is the view it holds (the rate card's root).
package com.velvovik.adapters.exchange.rendering.mraid.methods

class b_2(@JvmField val c: Any?)
