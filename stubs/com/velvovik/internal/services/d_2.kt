// Stand-in for Hilt's FragmentGetContextFix under a merged name: p() tells whether the fix is disabled.
package com.velvovik.internal.services

import android.content.Context
import dagger.hilt.android.flags.FragmentGetContextFix

object d_2 {
    @JvmStatic
    fun p(context: Context?): Boolean = FragmentGetContextFix.isFragmentGetContextFixDisabled(context)
}
