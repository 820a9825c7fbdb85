// Stand-in for Hilt's FragmentContextWrapper (its constructors are package-private): wraps the one Hilt builds.
package h7

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

class h private constructor(base: Context) : ContextWrapper(base) {
    constructor(context: Context?, fragment: Fragment) : this(FragmentComponentManager.createContextWrapper(context, fragment))
    constructor(inflater: LayoutInflater, fragment: Fragment) : this(FragmentComponentManager.createContextWrapper(inflater, fragment))
}
