/*
 * Handles a dialog button click by sending an ACTION_VIEW intent in the BROWSABLE category for the
 * stored url. A null or empty url, or the lack of any activity to handle the intent, shows the
 * errorWrongUrl message against the given view instead.
 */
package app.ui.list

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import app.util.IntentLauncher
import com.android.billingclient.api.Messages
import com.almevio.astute.R

class BrowserLinkListener(val url: String?, val context: Context, val view: View, val inflater: LayoutInflater): DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        try {
            var uri: Uri?
            if(url.isNullOrEmpty()) {
                Messages.show(R.string.errorWrongUrl, view, view.context.getResources(), inflater)
                return
            } else {
                val intent = Intent()
                intent.setAction(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                uri = Uri.parse(url)
                intent.setData(uri)
                IntentLauncher.startActivity(context, intent, null)
            }
        } catch (e: ActivityNotFoundException) {
            Messages.show(R.string.errorWrongUrl, view, view.context.getResources(), inflater)
        }
    }
}
