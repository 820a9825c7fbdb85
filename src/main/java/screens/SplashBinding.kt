package screens

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** The favourites screen's views: empty-state image, its two texts, the list; [layout] 16. */
class SplashBinding(
    val root: ConstraintLayout,
    val first: View,
    val second: View,
    val third: View,
    val fourth: View,
    val layout: Int
)
