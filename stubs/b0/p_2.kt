// Stand-in for coil's internal RequestService (its rule for serving a cached bitmap's config).
package b0

import android.graphics.Bitmap
import coil.request.ImageRequest
import coil.target.ViewTarget

class p_2 {
    companion object {
        /**
         * Whether a bitmap of [config] may serve [request]: a hardware bitmap only when the request
         * allows it and its view target, while attached, is hardware-accelerated.
         */
        @JvmStatic
        fun s(request: ImageRequest, config: Bitmap.Config): Boolean {
            if (config != Bitmap.Config.HARDWARE) return true
            if (!request.allowHardware) return false
            val view = (request.target as? ViewTarget<*>)?.view ?: return true
            return !view.isAttachedToWindow || view.isHardwareAccelerated
        }
    }
}
