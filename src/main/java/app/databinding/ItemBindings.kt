package app.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.almevio.astute.R

/** A list row with five child views (the adapters fill them in their own order). */
class DataItemBinding(
    val root: ConstraintLayout,
    val firstView: View,
    val secondView: View,
    val thirdView: View,
    val fourthView: View,
    val fifthView: View
)

/** A row of three views: value text, image and name in the badge/game-pass row; name, price and image in a game row. */
class FragmentBillingBinding(val root: ConstraintLayout, val firstView: View, val secondView: View, val thirdView: View) {
    companion object {
        fun bind(view: View) = FragmentBillingBinding(
            view as ConstraintLayout,
            ViewBindings.findChildViewById(view, R.id.row_value)!!,
            ViewBindings.findChildViewById(view, R.id.row_image)!!,
            ViewBindings.findChildViewById(view, R.id.row_name)!!
        )
    }
}
