package app.splash

/** The billing screen's state, read by FragmentLazyProvider kind 0. */
typealias BillingState = model.DataState
