package dialogs

import android.app.Activity
import callback.Callback1

/** Ad consent: no consent SDK runs in this build, so the action goes on at once. */
object ConsentDialogs {
    fun show(activity: Activity, action: Callback1<Boolean>) = action.invoke(true)
}
