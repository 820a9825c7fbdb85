/*
 * Thin wrappers over Hilt's fragment component manager. One builds the context wrapper a Hilt
 * fragment needs, from a context or an inflater. The other exposes the fragment's generated
 * component and the activity lookup.
 */
package components

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/** Hilt's fragment context wrapper (its constructors are package-private), built by FragmentComponentManager. */
class ComponentContextWrapper private constructor(base: Context) : ContextWrapper(base) {
    /**
     * Both constructors hand the wrapping to FragmentComponentManager, from a context or an
     * inflater.
     */
    constructor(context: Context?, fragment: Fragment) : this(FragmentComponentManager.createContextWrapper(context, fragment))
    constructor(inflater: LayoutInflater, fragment: Fragment) : this(FragmentComponentManager.createContextWrapper(inflater, fragment))
}

/** Hilt's FragmentComponentManager: the fragment's generated component. */
class ComponentManager(fragment: Fragment) : FragmentComponentManager(fragment) {
    /**
     * Returns the component Hilt generated for this fragment.
     */
    fun component(): Any = generatedComponent()

    companion object {
        fun findActivity(context: Context): Context = FragmentComponentManager.findActivity(context)
    }
}
