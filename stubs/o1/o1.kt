// Stand-ins for coil's internal request helpers.
package o1

import android.widget.ImageView
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.ViewSizeResolver
import coil.target.ViewTarget

object d_2 {
    /** coil's allowInexactSize: inexact precision, or an ImageView target sized by its own view, or no size set for a non-view target. */
    @JvmStatic
    fun a(request: ImageRequest): Boolean = when (request.precision) {
        Precision.EXACT -> false
        Precision.INEXACT -> true
        Precision.AUTOMATIC -> {
            val target = request.target
            val resolver = request.sizeResolver
            target is ViewTarget<*> && target.view is ImageView && resolver is ViewSizeResolver<*> && resolver.view === target.view ||
                request.defined.sizeResolver == null && target !is ViewTarget<*>
        }
    }
}

object f_2 {
    @JvmField
    val a: Any? = null
}
