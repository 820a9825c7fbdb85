package state

import app.billing.AdsRegistry

/** The billing result as the lists read it. */
object AppStatus {
    val status get() = AdsRegistry.billingState
}
