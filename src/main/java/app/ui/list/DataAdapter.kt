/*
 * Shows Data entries as rows built from fragment_event_0 and wrapped in DataItemBinding held by a
 * DataViewHolder. View creation checks every required child view and throws as soon as one is
 * absent. Binding decides whether to show the premium stripe and icon from the view model's status
 * and the premium feature flags, then loads the first thumbnail and shows the name. Clicks on the
 * row and on the item_price view are routed through DataClickListener to the TaggedHolder
 * listener. ItemDiffCallback type 1 matches rows by name.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.billing.CheckState
import app.databinding.DataItemBinding
import app.image.ImageLoaders
import app.image.ImageRequestBuilder
import app.util.FeatureFlags
import app.util.ViewLookup
import app.util.compat.TaggedHolder
import com.almevio.astute.R
import com.almevio.astute.data.content.Data
import com.almevio.astute.viewModel.MainViewModel
import com.google.android.material.imageview.ShapeableImageView

class DataAdapter(val viewModel: MainViewModel, val listener: TaggedHolder) :
    ListAdapter<Any, RecyclerView.ViewHolder>(
        ItemDiffCallback(
            1
        )
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.fragment_event_0, parent, false)
        // id always holds the resource looked up last, so when a lookup returns null the exception
        // below reports that view's name. data_favoriteIcon is only checked for presence and is
        // not kept in the binding.
        var id = R.id.data_favoriteIcon
        if (ViewLookup.findChildViewById(id, view) as ImageView? != null) {
            id = R.id.item_name
            val name = ViewLookup.findChildViewById(id, view) as TextView?
            if (name != null) {
                id = R.id.item_price
                val action = ViewLookup.findChildViewById(id, view) as TextView?
                if (action != null) {
                    id = R.id.data_premiumIcon
                    val premiumIcon = ViewLookup.findChildViewById(id, view) as ImageView?
                    if (premiumIcon != null) {
                        id = R.id.item_thumbnail
                        val thumbnail = ViewLookup.findChildViewById(id, view) as ShapeableImageView?
                        if (thumbnail != null) {
                            id = R.id.data_premiumStripe
                            val premiumStripe = ViewLookup.findChildViewById(id, view)
                            if (premiumStripe != null) {
                                // The argument order fixes the slots used in onBindViewHolder:
                                // firstView is the name, secondView the item_price view, thirdView
                                // the premium icon, fourthView the thumbnail and fifthView the
                                // premium stripe. The root must be a ConstraintLayout or the cast
                                // throws.
                                val binding = DataItemBinding(
                                    view as ConstraintLayout,
                                    name,
                                    action,
                                    premiumIcon,
                                    thumbnail,
                                    premiumStripe
                                )
                                return DataViewHolder(this, binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. For example, a layout without
        // item_thumbnail reports that id's resource name.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.getResources().getResourceName(id)
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataViewHolder = holder as DataViewHolder
        val data = dataViewHolder.adapter.getItem(position) as Data
        val vm = dataViewHolder.adapter.viewModel
        val binding = dataViewHolder.binding
        // Premium markers appear only when three things hold: vm.status.d() is CheckState.NOT or
        // LOADING_ERROR, lockPremium or markPremium is on, and pivot.premium equals 1L. Every
        // branch sets both views, so a recycled holder does not keep the previous row's markers.
        if((vm.status.d() == CheckState.NOT || vm.status.d() == CheckState.LOADING_ERROR) && (FeatureFlags.lockPremium || FeatureFlags.markPremium)) {
            if(data.pivot.premium == 1L) {
                (binding.fifthView as View).visibility = View.VISIBLE
                (binding.thirdView as ImageView).visibility = View.VISIBLE
            } else {
                (binding.fifthView as View).visibility = View.GONE
                (binding.thirdView as ImageView).visibility = View.GONE
            }
        } else {
            (binding.fifthView as View).visibility = View.GONE
            (binding.thirdView as ImageView).visibility = View.GONE
        }

        val thumbnail = binding.fourthView as ShapeableImageView
        val imageLoader = ImageLoaders.get(thumbnail.context)
        val request = ImageRequestBuilder(thumbnail.context)
        // Index 0 is read directly, so each Data bound here needs at least one thumbnail or this
        // line throws.
        request.data = data.thumbnails.get(0)
        request.target(thumbnail)
        request.crossfade()
        imageLoader.enqueue(request.build())

        (binding.firstView as TextView).setText(data.name)

        // Listeners are rebuilt on every bind to capture the row's current Data. Type 0 is for the
        // whole row and type 1 for the item_price view.
        val clickRoot = DataClickListener(dataViewHolder.adapter, data, 0)
        binding.root.setOnClickListener(clickRoot)

        val clickAction = DataClickListener(dataViewHolder.adapter, data, 1)
        (binding.secondView as TextView).setOnClickListener(clickAction)
    }
}
