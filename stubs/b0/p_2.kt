// Stand-in for coil's internal RequestService.
package b0

import android.graphics.Bitmap
import coil.request.ImageRequest

class p_2 {
    companion object {
        /** Whether a bitmap of [config] may serve [request]: a hardware bitmap only when the request allows it. */
        @JvmStatic
        fun s(request: ImageRequest, config: Bitmap.Config) = config != Bitmap.Config.HARDWARE || request.allowHardware
    }
}
