/*
 * Reads the running device's Android API level afresh from Build.VERSION on each access.
 */
package mediautil

import android.os.Build

object Platform {
    val sdkInt: Int get() = Build.VERSION.SDK_INT
}
