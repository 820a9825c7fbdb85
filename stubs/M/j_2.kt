// Stand-in for an ad SDK's load request: the ad (c), the request key (d), the container (f).
package M

class j_2(@JvmField val c: Any?, @JvmField val d: Any?, @JvmField val f: Any?)
