package app.image

import android.content.Context
import android.widget.ImageView
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest

/** coil's shared image loader. */
object ImageLoaders {
    fun get(context: Context): ImageLoader = Coil.imageLoader(context)
}

/** coil's ImageRequest.Builder with the source as a settable [data]. */
class ImageRequestBuilder(context: Context) {
    private val builder = ImageRequest.Builder(context)
    var data: Any? = null

    fun target(view: ImageView) {
        builder.target(view)
    }

    fun crossfade() {
        builder.crossfade(true)
    }

    fun build(): ImageRequest = builder.data(data).build()
}
