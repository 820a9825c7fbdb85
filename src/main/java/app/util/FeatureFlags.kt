package app.util

/** Feature switches of this build (one object for the config, core, common and app.util imports). */
object FeatureFlags {
    /** Premium items are gated by the billing state. */
    var billingEnabled = true
    /** With billing off: every item counts as owned premium. */
    var allPremium = false
    /** Premium items are locked, and marked in the lists, while unpaid. */
    var lockPremium = true
    /** Premium items are marked in the lists while unpaid. */
    var markPremium = true
    /** Play asks for ad consent and shows a prompt before the install check. */
    var loginEnabled = false
}
