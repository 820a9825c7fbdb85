/*
 * Binds the billing screen's close icon, author text and buy button, all under a scroll-view root.
 */
package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

/** Views of fragment_billing that the billing screen uses. */
class FragmentBillingBinding(
    private val rootView: NestedScrollView,
    val close: ImageView,
    val authorText: TextView,
    val buyOrGetFull: AppCompatButton,
) : ViewBinding {
    /**
     * ViewBinding's root is the scroll view.
     */
    override fun getRoot() = rootView
}
