// Stand-in for merged library helpers: k() is a bitmap's size in bytes; p() tells whether Hilt's
// FragmentGetContextFix is disabled.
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
