// Stand-in for an image library's obfuscated bitmap helper: a bitmap's size in bytes.
package com.velvovik.internal.services

import android.graphics.Bitmap

object d_2 {
    @JvmStatic
    fun k(bitmap: Bitmap): Int = bitmap.allocationByteCount
}
