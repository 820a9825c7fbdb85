// Stand-in for Hilt's FragmentComponentManager: a() is generatedComponent(), c() findActivity().
package h7

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

class f_2(fragment: Fragment) : FragmentComponentManager(fragment) {
    fun a(): Any = generatedComponent()

    companion object {
        @JvmStatic
        fun c(context: Context): Context = FragmentComponentManager.findActivity(context)
    }
}
