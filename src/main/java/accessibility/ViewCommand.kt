package accessibility

import android.view.View

/** An accessibility command run on a view. */
interface ViewCommand {
    fun scrollToNextPage(adView: View): Boolean
}
