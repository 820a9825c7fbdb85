package app.splash

/** Called once the content is shown; kind 1 (the splash's) has nothing more to do and returns Unit. */
typealias StatusCallback = DefaultValueSupplier
