// Stand-in for merged library helpers: e() a state precondition, f() a fragment's NavController.
package com.velvovik.internal

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

object e_2 {
    @JvmStatic
    fun e(condition: Boolean, message: String) = check(condition) { message }

    @JvmStatic
    fun f(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
