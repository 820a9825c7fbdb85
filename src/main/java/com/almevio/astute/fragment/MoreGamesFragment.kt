/*
 * Lists the activity view model's games list in a RecyclerView inside a scrolling layout.
 * onCreateView hides the action bar, inflates the layout, checks that the list, title and subtitle
 * views exist and builds a binding; onDestroyView drops it. onViewCreated hands a copy of the
 * games list to the lazily built adapter. When that list is absent, it shows a not-connected
 * message instead.
 */
package com.almevio.astute.fragment

import app.ui.list.ItemAdapter
import app.splash.FragmentLazyProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Messages
import com.almevio.astute.R
import com.almevio.astute.viewModel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import lists.ListBinding
import views.ViewLookup

@AndroidEntryPoint(Fragment::class)
class MoreGamesFragment : Hilt_MoreGamesFragment(R.layout.more_apps_layout) {
    private val viewModel: MainViewModel by activityViewModels()

    /**
     * Built on first access in onViewCreated; the supplier's result must be an ItemAdapter or the
     * cast throws.
     */
    private val adapter by lazy { FragmentLazyProvider(this, 2)() as ItemAdapter }
    private var binding: ListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val toolbar: androidx.appcompat.app.ActionBar? = (activity as AppCompatActivity).supportActionBar
        toolbar?.hide()
        val view = inflater.inflate(R.layout.more_apps_layout, container, false)
        // Every required child view must be present; the last one checked but missing is reported
        var missingId = R.id.more_games_list
        // With the list and title present but screen_subtitle missing, missingId ends as
        // screen_subtitle and the thrown message names it.
        val recycler = ViewLookup.findChild(R.id.more_games_list, view) as RecyclerView?
        if (recycler != null) {
            missingId = R.id.screen_title
            if ((ViewLookup.findChild(R.id.screen_title, view) as TextView?) != null) {
                missingId = R.id.screen_subtitle
                if ((ViewLookup.findChild(R.id.screen_subtitle, view) as TextView?) != null) {
                    // The root must be a NestedScrollView here, unlike the ConstraintLayout roots
                    // of the other screens; any other root type fails this cast.
                    val root = view as NestedScrollView
                    // The first argument selects which layout this binding describes
                    binding = ListBinding(17, root, recycler)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (viewModel.gamesList.value != null) {
            (binding!!.content as RecyclerView).adapter = adapter
            // toList gives the adapter its own list rather than the view model's current value.
            adapter.submitList(viewModel.gamesList.value!!.toList())
        } else
            Messages.show(R.string.client_not_connected, binding!!.root, resources, layoutInflater)
    }
}
