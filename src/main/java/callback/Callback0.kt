package callback

/** A value or action without arguments: a plain Kotlin function, so it can feed lazy() and be cast from any () -> Any?. */
typealias Callback0 = () -> Any
