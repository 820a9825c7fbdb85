// Stand-in for the ad SDK's MRAID collapse holder: its state (f) and its owner (a_5).
package A2

class l_2(@JvmField var f: Any?, @JvmField var a_5: Any?)
