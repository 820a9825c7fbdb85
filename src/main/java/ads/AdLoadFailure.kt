package ads

/** A banner load error with the ad SDK's code. */
class AdLoadFailure(val code: Int)
