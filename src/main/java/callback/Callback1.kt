/*
 * A one-argument callback with no result, writable as a lambda.
 */
package callback

fun interface Callback1<T> {
    fun invoke(b: T)
}
