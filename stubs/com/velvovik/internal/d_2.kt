// Stand-in for merged library helpers: m() finds a view's NavController, p() hands on to listOf.
package com.velvovik.internal

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation

object d_2 {
    @JvmStatic
    fun m(view: View): NavController = Navigation.findNavController(view)

    @JvmStatic
    fun <T> p(vararg items: T): List<T> = listOf(*items)
}
