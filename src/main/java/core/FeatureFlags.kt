package core

/** Feature switches of this build. */
object FeatureFlags {
    var billingEnabled = true
}
