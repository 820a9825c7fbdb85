/*
 * Callbacks for when an ad finishes loading and when it is dismissed.
 */
package adloading

interface AdLoadListener {
    fun onAdLoaded()
    fun onDismissed()
}
