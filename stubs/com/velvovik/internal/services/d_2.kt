// Stand-in for merged library helpers: k() an image library's bitmap size in bytes, p() Hilt's FragmentGetContextFix (whether the fix is disabled).
package com.velvovik.internal.services

import android.content.Context
import android.graphics.Bitmap
import dagger.hilt.android.flags.FragmentGetContextFix

object d_2 {
    @JvmStatic
    fun k(bitmap: Bitmap): Int = bitmap.allocationByteCount

    @JvmStatic
    fun p(context: Context?): Boolean = FragmentGetContextFix.isFragmentGetContextFixDisabled(context)
}
