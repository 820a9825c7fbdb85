/*
 * Shows the entries of the activity-scoped view model's purchase list whose ids are stored in
 * shared preferences under "favorites". onCreateView inflates the layout, checks that its required
 * children exist and builds the binding. onViewCreated then reads that binding, and onDestroyView
 * drops it. When favorites exist they go to the lazily created adapter on the list view; otherwise
 * the empty-state image and texts are revealed. A message is shown instead when the purchase list
 * is not loaded.
 */
package com.almevio.astute.fragment

import app.ui.list.DataAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import android.content.SharedPreferences
import app.splash.FavoritesSupplier
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Messages
import com.almevio.astute.R
import com.almevio.astute.data.content.Data
import com.almevio.astute.viewModel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import screens.SplashBinding
import views.ViewLookup

@AndroidEntryPoint(Fragment::class)
class FavoritesFragment : Hilt_FavoritesFragment(R.layout.favorites_layout) {
    /**
     * Scoped to the host activity, so fragments of that activity see the same purchaseList.
     */
    val viewModel: MainViewModel by activityViewModels()

    /**
     * Resolved on first use from the supplier and then cast; a result of another type throws
     * ClassCastException at that point.
     */
    private val preferences by lazy { FavoritesSupplier(this, 0)() as SharedPreferences }
    private val adapter by lazy { FavoritesSupplier(this, 1)() as DataAdapter }
    private var binding: SplashBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null purchase list leads to the not-connected message instead of either the list or
        // the empty state.
        if (viewModel.purchaseList.value != null) {
            // Favorites are kept as ids converted to strings, so the loop below compares
            // id.toString() against this set; a missing key yields the empty default.
            val setPref = preferences.getStringSet("favorites", mutableSetOf())?.toSet()
            val purchaseList = mutableListOf<Data>()
            if (setPref!!.isNotEmpty()) {
                // Keeps purchase-list order, not set order; e.g. with ids 3 and 7 saved and a list
                // holding ids 7, 5, 3, items 7 then 3 are submitted.
                for (i in viewModel.purchaseList.value!!.indices) {
                    if (setPref.contains(viewModel.purchaseList.value!![i].id.toString()))
                        purchaseList.add(viewModel.purchaseList.value!![i])
                }
                (binding!!.fourth as RecyclerView).adapter = adapter
                // Saved ids that are absent from the purchase list are skipped, so a non-empty set
                // can still submit an empty list.
                adapter.submitList(purchaseList.toList())
            } else {
                (binding!!.second as TextView).visibility = View.VISIBLE
                (binding!!.third as TextView).visibility = View.VISIBLE
                (binding!!.first as ImageView).visibility = View.VISIBLE
            }
        } else {
            Messages.show(R.string.client_not_connected, binding!!.root, resources, layoutInflater)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val toolbar: androidx.appcompat.app.ActionBar? = (activity as AppCompatActivity).supportActionBar
        toolbar?.hide()
        val view = inflater.inflate(R.layout.favorites_layout, container, false)
        // Every required child view must be present; the last one checked but missing is reported
        var missingId = R.id.favorites_empty_image
        // If the image and title are found but favorites_empty_text is not, missingId ends as
        // favorites_empty_text and the exception names that resource.
        val image = ViewLookup.findChild(R.id.favorites_empty_image, view) as ImageView?
        if (image != null) {
            missingId = R.id.favorites_empty_title
            val firstText = ViewLookup.findChild(R.id.favorites_empty_title, view) as TextView?
            if (firstText != null) {
                missingId = R.id.favorites_empty_text
                val secondText = ViewLookup.findChild(R.id.favorites_empty_text, view) as TextView?
                if (secondText != null) {
                    missingId = R.id.favorites_list
                    val recycler = ViewLookup.findChild(R.id.favorites_list, view) as RecyclerView?
                    if (recycler != null) {
                        missingId = R.id.screen_title
                        // screen_title is only checked for presence; the binding does not keep it.
                        if ((ViewLookup.findChild(R.id.screen_title, view) as TextView?) != null) {
                            val root = view as ConstraintLayout
                            // The last argument selects which layout this binding describes
                            binding = SplashBinding(root, image, firstText, secondText, recycler, 16)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed; the next onCreateView
        // sets it again before onViewCreated reads it.
        binding = null
    }
}
