package core

import android.content.Context

/** The analytics/config SDK's app runtime; that SDK never starts in this build. */
interface AppRuntime {
    val context: Context
    val components: Map<Class<*>, Any>
    fun ensureActive()

    companion object {
        fun instance(): AppRuntime = throw IllegalStateException("Default FirebaseApp is not initialized in this process.")
    }
}
