package core

/** Where an overflow menu lives: its [host] and the [resolver] its titles are worked out with. */
class AdContext(val host: Any?, val resolver: Any?)
