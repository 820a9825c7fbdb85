/*
 * Shows Item entries as rows from fragment_event_1 wrapped in FragmentBillingBinding held by an
 * ItemViewHolder. Tapping a row or its price view opens a confirmation dialog whose OK button
 * passes the item's url to BrowserLinkListener. View creation checks each required child and
 * throws, naming the first one missing. ItemDiffCallback type 3 falls into its Item branch and
 * matches rows by name.
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentBillingBinding
import app.image.ImageLoaders
import app.image.ImageRequestBuilder
import app.splash.DialogCancelListener
import app.util.ViewLookup
import com.almevio.astute.R
import com.almevio.astute.data.ads.Item
import com.google.android.material.imageview.ShapeableImageView

class ItemAdapter(val context: Context, val inflater: LayoutInflater) :
    ListAdapter<Any, RecyclerView.ViewHolder>(
        ItemDiffCallback(
            3
        )
    ) {

    companion object {
        /**
         * Builds and shows an alert titled alertTitle. The OK button opens url through
         * BrowserLinkListener, which reports errors against view using inflater, and the cancel
         * button uses DialogCancelListener(1). It lives in the companion so ItemClickListener can
         * call it with the adapter's context and inflater.
         */
        fun openUrlDialog(
            owner: ItemAdapter,
            context: Context,
            url: String?,
            view: View,
            inflater: LayoutInflater
        ) {
            AlertDialog.Builder(context).apply {
                setTitle(context.getResources().getString(R.string.alertTitle))
                setPositiveButton(
                    context.getResources().getString(R.string.ok),
                    BrowserLinkListener(url, context, view, inflater)
                )
                setNegativeButton(
                    context.getResources().getString(R.string.buttonCancel),
                    DialogCancelListener(1)
                )
            }.create().show()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.fragment_event_1, parent, false)
        // id keeps the latest lookup, so the exception names the first absent view. item_url is
        // only checked for presence; the binding keeps name, price and thumbnail as firstView,
        // secondView and thirdView.
        var id = R.id.item_name
        val name = ViewLookup.findChildViewById(id, view) as TextView?
        if (name != null) {
            id = R.id.item_price
            val price = ViewLookup.findChildViewById(id, view) as TextView?
            if (price != null) {
                id = R.id.item_thumbnail
                val thumbnail = ViewLookup.findChildViewById(id, view) as ShapeableImageView?
                if (thumbnail != null) {
                    id = R.id.item_url
                    if (ViewLookup.findChildViewById(id, view) as TextView? != null) {
                        val binding = FragmentBillingBinding(
                            view as ConstraintLayout,
                            name,
                            price,
                            thumbnail
                        )
                        return ItemViewHolder(this, binding)
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.getResources().getResourceName(id)
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as ItemViewHolder
        // The cast requires every submitted element to be an Item. The image comes from img, while
        // url is read only when the row is clicked.
        val data = itemViewHolder.adapter.getItem(position) as Item
        val binding = itemViewHolder.binding
        val thumbnail = binding.thirdView as ShapeableImageView
        val imageLoader = ImageLoaders.get(thumbnail.context)
        val request = ImageRequestBuilder(thumbnail.context)
        request.data = data.img
        request.target(thumbnail)
        request.crossfade()
        imageLoader.enqueue(request.build())

        (binding.firstView as TextView).setText(data.name)

        // Fresh listeners on each bind carry this row's Item and holder, so a recycled holder
        // opens the current url. Type 0 is for the root and type 1 for the price view.
        val clickRoot = ItemClickListener(itemViewHolder.adapter, data, itemViewHolder, 0)
        binding.root.setOnClickListener(clickRoot)

        val clickAction = ItemClickListener(itemViewHolder.adapter, data, itemViewHolder, 1)
        (binding.secondView as TextView).setOnClickListener(clickAction)
    }
}
