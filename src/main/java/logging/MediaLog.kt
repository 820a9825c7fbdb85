/*
 * Writes an error message and its throwable to the Android log at error level.
 */
package logging

import android.util.Log

object MediaLog {
    fun error(tag: String, message: String, e: Throwable?) {
        Log.e(tag, message, e)
    }
}
