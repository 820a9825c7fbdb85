// Stand-ins for an ad SDK's load callback (b_2) and ad request key holder (c_2).
package b5

interface b_2 {
    fun onAdLoaded()
}

class c_2(@JvmField val a: String)
