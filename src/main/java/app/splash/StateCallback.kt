package app.splash

/** The billing-state observer's callback: the splash's. */
typealias StateCallback = SplashCallback
