// Stand-in for the helper class merged into Play Billing's package: the app's short messages and logs.
package com.android.billingclient.api

import android.content.res.Resources
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

object Messages {
    /** Shows the string [messageId] as a short toast over [view]. */
    @JvmStatic
    fun show(messageId: Int, view: View, resources: Resources, inflater: LayoutInflater) {
        Toast.makeText(view.context, resources.getString(messageId), Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun log(priority: Int, tag: String, message: String?) {
        Log.println(priority, tag, message ?: "")
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }
}
