/*
 * Reports connectivity changes. On each broadcast it checks the active network and passes the
 * inverted result to networkState, so true means no connection. Because networkState lives in the
 * companion object, it is shared by every instance.
 */
package com.almevio.astute.internet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.lifecycle.F_2

class ReceiverForInternet : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val isConnected = isNetworkAvailable(context)
        if (isConnected) {
            networkState.i(false)
        } else {
            networkState.i(true)
        }
    }

    fun isNetworkAvailable(context: Context?) = Companion.isNetworkAvailable(context)

    companion object {
        val networkState : F_2<Boolean> = F_2()

        // Returns false for a null context or when there is no active network. A network that is
        // still connecting already counts as available.
        fun isNetworkAvailable(context: Context?): Boolean {
            if (context == null) {
                return false
            }
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            return (networkInfo != null && networkInfo.isConnectedOrConnecting)
        }
    }
}
