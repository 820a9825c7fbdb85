package motion

import android.view.View

/** Moves [view] with an animation's progress. */
abstract class ViewTranslator(val view: View) {
    abstract fun updateProgress(progress: Float)
}
