package handlers

import android.os.Handler
import android.os.Looper

object AsyncHandlerFactory {
    /** An asynchronous handler on [looper] (API 28+). */
    fun create(looper: Looper): Handler = Handler.createAsync(looper)
}
