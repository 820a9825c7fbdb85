// Stand-in for the ad SDK's colour parser: hands on to android.graphics.Color.
package com.velvovik.internal

import android.graphics.Color

object f_2 {
    @JvmStatic
    fun p(text: String): Int = Color.parseColor(text)
}
