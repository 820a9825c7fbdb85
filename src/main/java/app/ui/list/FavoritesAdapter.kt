/*
 * Shows Data entries in a favorites list built from fragment_event_5 and wrapped in
 * DataItemBinding held by a FavoriteViewHolder. Creation checks each required child view and
 * throws, naming the first one missing. Binding sets the premium markers and the name color from
 * the view model's status and the feature flags. It then loads the first thumbnail, shows the
 * name, attaches a Kd click listener to the thumbnail and sets the favorite icon from the
 * "favorites" string set in the given SharedPreferences. ItemDiffCallback type 1 diffs the rows by
 * name.
 */
package app.ui.list

import android.content.Context
import android.content.SharedPreferences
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
import app.util.Preferences
import app.util.ViewLookup
import com.almevio.astute.R
import com.almevio.astute.data.content.Data
import com.almevio.astute.viewModel.MainViewModel
import com.google.android.material.imageview.ShapeableImageView
import com.inmobi.media.Kd

class FavoritesAdapter(
    val viewModel: MainViewModel,
    val context: Context,
    val store: Preferences,
    val prefs: SharedPreferences
) :
    ListAdapter<Any, RecyclerView.ViewHolder>(
        ItemDiffCallback(
            1
        )
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.fragment_event_5, parent, false)
        // id tracks the view looked up last, so the exception below names exactly the missing one.
        var id = R.id.fvItem_thumbnail
        val thumbnail = ViewLookup.findChildViewById(id, view) as ShapeableImageView?
        if (thumbnail != null) {
            id = R.id.fvItem_name
            val name = ViewLookup.findChildViewById(id, view) as TextView?
            if (name != null) {
                id = R.id.fvItem_favoriteIcon
                val favoriteIcon = ViewLookup.findChildViewById(id, view) as ImageView?
                if (favoriteIcon != null) {
                    id = R.id.data_premiumIcon
                    val premiumIcon = ViewLookup.findChildViewById(id, view) as ImageView?
                    if (premiumIcon != null) {
                        id = R.id.data_premiumStripe
                        val premiumStripe = ViewLookup.findChildViewById(id, view)
                        if (premiumStripe != null) {
                            // The slots differ from DataAdapter: firstView is the thumbnail,
                            // secondView the name, thirdView the favorite icon, fourthView the
                            // premium icon and fifthView the premium stripe. onBindViewHolder
                            // relies on this order.
                            val binding = DataItemBinding(
                                view as ConstraintLayout,
                                thumbnail,
                                name,
                                favoriteIcon,
                                premiumIcon,
                                premiumStripe
                            )
                            return FavoriteViewHolder(this, binding)
                        }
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
        val dataViewHolder = holder as FavoriteViewHolder
        val data = dataViewHolder.adapter.getItem(position) as Data
        val vm = dataViewHolder.adapter.viewModel
        val context = dataViewHolder.adapter.context
        val binding = dataViewHolder.binding
        // The same gate as in DataAdapter: markers show only for status NOT or LOADING_ERROR, with
        // lockPremium or markPremium set and pivot.premium equal to 1L. In that case the name also
        // takes the default_premium_final color, otherwise default_premium_final_no. Each branch
        // resets all three properties, so recycled rows stay consistent.
        if((vm.status.d() == CheckState.NOT || vm.status.d() == CheckState.LOADING_ERROR) && (FeatureFlags.lockPremium || FeatureFlags.markPremium)) {
            if(data.pivot.premium == 1L) {
                (binding.fifthView as View).visibility = View.VISIBLE
                (binding.fourthView as ImageView).visibility = View.VISIBLE
                (binding.secondView as TextView).setTextColor(context.getResources().getColor(R.color.default_premium_final))
            } else {
                (binding.fifthView as View).visibility = View.GONE
                (binding.fourthView as ImageView).visibility = View.GONE
                (binding.secondView as TextView).setTextColor(context.getResources().getColor(R.color.default_premium_final_no))
            }
        } else {
            (binding.fifthView as View).visibility = View.GONE
            (binding.fourthView as ImageView).visibility = View.GONE
            (binding.secondView as TextView).setTextColor(context.getResources().getColor(R.color.default_premium_final_no))
        }


        val thumbnail = binding.firstView as ShapeableImageView
        val imageLoader = ImageLoaders.get(thumbnail.context)
        val request = ImageRequestBuilder(thumbnail.context)
        // Index 0 is read directly, so a Data with no thumbnails throws here.
        request.data = data.thumbnails[0]
        request.target(thumbnail)
        request.crossfade()
        imageLoader.enqueue(request.build())

        (binding.secondView as TextView).setText(data.name)

        binding.firstView.setOnClickListener(Kd(1, dataViewHolder.adapter, data))

        // Because the default is non-null, getStringSet returns the empty set when the key was
        // never stored, so the !! does not trip in that case.
        val favorites = dataViewHolder.adapter.prefs.getStringSet("favorites", linkedSetOf<String>())!!
        if(!favorites.isEmpty()) {
            // Favorites are stored as id strings, so data.id 42 matches the entry "42". The icon
            // and a description tag, desc15 or desc31, are set together.
            if(favorites.contains(data.id.toString())) {
                (binding.thirdView as ImageView).setImageResource(R.drawable.ic_favorite_true)
                binding.thirdView.setTag(binding.thirdView.context.getResources().getString(R.string.desc15))
            } else {
                (binding.thirdView as ImageView).setImageResource(R.drawable.ic_favorite_false)
                binding.thirdView.setTag(binding.thirdView.context.getResources().getString(R.string.desc31))
            }
        }
    }
}
