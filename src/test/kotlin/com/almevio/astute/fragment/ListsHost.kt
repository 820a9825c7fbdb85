/*
 * Shared harness for the fragment tests. ListsHost is a plain activity that serves Hilt's activity
 * component and view model factory. Screen starts one, gives it a NavHostController with the app's
 * graph, and replaces the "fragment" navigator with RecordingNavigator, so navigation records
 * destinations without creating fragments. It also resets the static billing flags. show()
 * attaches a fragment and drains the looper, and rows() forces a RecyclerView layout so its row
 * views exist. item() builds Data with a predictable url per id.
 */
package com.almevio.astute.fragment

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.recyclerview.widget.RecyclerView
import app.billing.AdsRegistry
import app.billing.CheckState
import com.almevio.astute.R
import com.almevio.astute.data.content.Data
import com.almevio.astute.data.content.Pivot
import com.almevio.astute.viewModel.MainViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Hands Hilt its activity component, as a Hilt activity does. */
class ListsHost : AppCompatActivity(), GeneratedComponentManagerHolder {
    private val components = ActivityComponentManager(this)
    override fun componentManager() = components
    /**
     * Lets ViewModelProvider(activity) build Hilt view models such as MainViewModel.
     */
    override val defaultViewModelProviderFactory get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    override fun generatedComponent(): Any = components.generatedComponent()
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, so views are inflated with the app's theme
        // attributes.
        setTheme(R.style.Theme_Astute)
        super.onCreate(savedInstanceState)
    }
}

/** Destinations of the app's graph that only record where navigation went. */
@Navigator.Name("fragment")
class RecordingNavigator : Navigator<NavDestination>() {
    /**
     * Bare destinations: reaching one creates no fragment, so it only changes the back stack.
     */
    override fun createDestination() = NavDestination(this)
}

/**
 * at is the destination to navigate to after the graph is set. For splashFragment no navigation
 * happens, and the controller stays on the graph's start destination.
 */
class Screen(at: Int = R.id.mainFragment) {
    val activity: ListsHost = Robolectric.buildActivity(ListsHost::class.java).setup().get()
    val nav = NavHostController(activity).apply {
        // Added before setGraph, because the graph's fragment destinations need a navigator named
        // "fragment" when the graph is set. Under that name it takes the place of the real
        // fragment navigator.
        navigatorProvider.addNavigator(RecordingNavigator())
        setGraph(R.navigation.nav_graph)
        if (at != R.id.splashFragment) navigate(at)
    }
    /**
     * Activity-scoped, so the values tests set on it are those seen by fragments that share the
     * activity's store.
     */
    val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
    /**
     * Read live from the activity's private preferences each time, so it reflects what the
     * fragment saved.
     */
    val favorites get() = activity.getPreferences(0).getStringSet("favorites", emptySet())!!

    init {
        // Fragments shown in android.R.id.content find this controller through that view.
        Navigation.setViewNavController(activity.findViewById(android.R.id.content), nav)
        // These flags are static, so each Screen resets them to an unpaid, unpurchased state.
        AdsRegistry.billingState.value = CheckState.NOT
        AdsRegistry.purchasedState.value = false
    }

    /**
     * commit writes synchronously, so the saved ids are there before a fragment is shown.
     */
    fun saveFavorites(vararg ids: String) = activity.getPreferences(0).edit().putStringSet("favorites", ids.toSet()).commit()

    fun <F : Fragment> show(fragment: F): F {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Drains posted work, such as observers and adapter updates, so the view is complete on
        // return.
        idle()
        return fragment
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A RecyclerView creates child views only during layout, so it is measured and laid out here
     * at 1080x4000 px. Only children that fit in that height are returned, which covers the short
     * test lists.
     */
    fun rows(fragment: Fragment, listId: Int): List<View> {
        val list = fragment.requireView().findViewById<RecyclerView>(listId)
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(4000, EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}

fun item(id: Long, name: String, premium: Long = 0, description: String = "about $name") =
    Data(id, name, description, "https://example.com/$id", listOf("http://127.0.0.1:9/$id.png"), pivot = Pivot(premium = premium))
