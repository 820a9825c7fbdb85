package viewcompat

import android.view.View
import androidx.core.view.ViewPropertyAnimatorCompat
import java.util.WeakHashMap

object ViewHelpers {
    /** The property animators handed out per view. */
    @JvmField
    val propertyAnimators = WeakHashMap<View, ViewPropertyAnimatorCompat>()
}
