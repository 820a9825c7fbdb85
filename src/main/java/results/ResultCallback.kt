package results

/** Receives an activity's result. */
interface ResultCallback {
    fun onBillingResult(result: Any?)
}
