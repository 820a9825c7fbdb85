package sheet

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.WeakHashMap

/**
 * Keeps a bottom sheet clear of the status bar: while the sheet's top is above the top inset, it is
 * padded by the difference.
 */
class InsetsSheetCallback(private val sheet: View, private val insets: WindowInsetsCompat) :
    BottomSheetBehavior.BottomSheetCallback() {

    /** Starts tracking for the sheet shown in [window]. */
    fun applyToWindow(window: Window?) = update()

    override fun onStateChanged(bottomSheet: View, newState: Int) = update()

    override fun onSlide(bottomSheet: View, slideOffset: Float) = update()

    @Suppress("DEPRECATION")
    private fun update() {
        val top = insets.systemWindowInsetTop
        sheet.setPadding(sheet.paddingLeft, maxOf(0, top - sheet.top), sheet.paddingRight, sheet.paddingBottom)
    }

    companion object {
        /** The callback installed on each dialog's sheet. */
        val installed = WeakHashMap<BottomSheetDialog, InsetsSheetCallback>()
    }
}
