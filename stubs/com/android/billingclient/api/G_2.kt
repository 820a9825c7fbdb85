// Stand-in for the ad SDK's MRAID state merged into Play Billing's package: expanded flag (b), controller (f).
package com.android.billingclient.api

class G_2(@JvmField var b: Boolean, @JvmField var f: Any?)
