package db

/** Runs storage statements through [bridge]. */
class StatementRunner(val bridge: Any)
