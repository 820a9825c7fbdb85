/*
 * Shows the activity view model's purchase list on the home screen, skipping items whose name and
 * description both carry the deleted-content marker. onCreateView hides the action bar, sets the
 * status bar color and inflates the layout. It builds a binding only when the required children
 * exist, and onDestroyView clears it. onViewCreated warns when the injected checker reports no
 * network, then fills the list or shows a not-connected message. Finally it passes the view
 * model's preferences to CardDialog.showOnce.
 */
package com.almevio.astute.fragment

import app.ui.list.FavoritesAdapter
import app.splash.HomeSupplier
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Messages
import com.almevio.astute.R
import com.almevio.astute.data.content.Data
import com.almevio.astute.internet.ReceiverForInternet
import com.almevio.astute.viewModel.MainViewModel
import compat.IntentLauncher
import dagger.hilt.android.AndroidEntryPoint
import dialogs.CardDialog
import lists.ListBinding
import views.ViewLookup
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class HomeFragment : Hilt_HomeFragment(R.layout.home_layout) {
    val viewModel: MainViewModel by activityViewModels()

    /**
     * Unlike adapter below, this is a Lazy object itself rather than a delegated property, so its
     * value is reached through .value.
     */
    val featuredAdapter = lazy(HomeSupplier(this, 0))
    private val adapter by lazy { HomeSupplier(this, 1)() as FavoritesAdapter }
    @Inject
    lateinit var internetChecker: ReceiverForInternet
    private var binding: ListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val toolbar: androidx.appcompat.app.ActionBar? = (activity as AppCompatActivity).supportActionBar
        toolbar?.hide()
        val window = requireActivity().window
        // Clearing translucency and enabling system bar backgrounds lets the status bar color set
        // below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = IntentLauncher.getColor(requireActivity(), R.color.design_default_color_background)
        val view = inflater.inflate(R.layout.home_layout, container, false)
        // Every required child view must be present; the last one checked but missing is reported
        var missingId = R.id.home_list
        val recycler = ViewLookup.findChild(R.id.home_list, view) as RecyclerView?
        if (recycler != null) {
            missingId = R.id.screen_title
            if ((ViewLookup.findChild(R.id.screen_title, view) as TextView?) != null) {
                val root = view as ConstraintLayout
                // The first argument selects which layout this binding describes
                binding = ListBinding(16, root, recycler)
                return root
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
        // The network warning does not stop the method; the list is still filled from whatever the
        // view model holds.
        if (!internetChecker.isNetworkAvailable(requireContext()))
            Messages.show(R.string.internet, view, resources, layoutInflater)

        if (viewModel.purchaseList.value != null) {
            val list = mutableListOf<Data>()
            viewModel.purchaseList.value!!.forEach {
                list.add(it)
            }
            (binding!!.content as RecyclerView).adapter = adapter
            val filtered = mutableListOf<Data>()
            for (i in list.indices) {
                // An item is dropped only when both fields contain the marker; e.g. an item whose
                // name has the marker but whose description is normal is kept.
                if (!list[i].description.contains("[ Content Deleted ]") || !list[i].name.contains("[ Content Deleted ]"))
                    filtered.add(list[i])
            }
            adapter.submitList(filtered.toList())
        } else
            Messages.show(R.string.client_not_connected, binding!!.root, resources, layoutInflater)
        // Runs in both branches, after the list or the message has been handled.
        CardDialog.showOnce(this, viewModel.preferences)
    }
}
