/*
 * Displays Badge entries in a RecyclerView. Each row is inflated from fragment_event_3 and wrapped
 * in a FragmentBillingBinding held by a BadgeViewHolder. Binding loads the first thumbnail, or a
 * fallback drawable, into a circular image, writes the name and shows the win rate as a
 * whole-number percentage. ItemDiffCallback type 0 diffs the rows by badge name.
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentBillingBinding
import app.image.ImageLoaders
import app.image.ImageRequestBuilder
import com.almevio.astute.R
import com.almevio.astute.data.content.Badge
import de.hdodenhof.circleimageview.CircleImageView

class BadgeAdapter(val context: Context) : ListAdapter<Any, RecyclerView.ViewHolder>(
    ItemDiffCallback(
        0
    )
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return BadgeViewHolder(
            this,
            FragmentBillingBinding.bind(
                layoutInflater.inflate(
                    R.layout.fragment_event_3,
                    parent,
                    false
                )
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val badgeViewHolder = holder as BadgeViewHolder
        // The holder reaches the list through its adapter reference, and the cast requires every
        // submitted item to be a Badge.
        val data = badgeViewHolder.adapter.getItem(position) as Badge
        val binding = badgeViewHolder.binding
        // Only index 0 of thumbnails is used. An empty list falls back to the ic_person drawable,
        // so a recycled row gets a new image request either way.
        if (data.thumbnails.isNotEmpty()) {
            val image = binding.secondView as CircleImageView
            val imageLoader = ImageLoaders.get(image.context)
            val request = ImageRequestBuilder(image.context)
            request.data = data.thumbnails.get(0)
            request.target(image)
            request.crossfade()
            imageLoader.enqueue(request.build())
        } else {
            // placeholder drawable when the badge has no thumbnail
            val image = binding.secondView as CircleImageView
            val imageLoader = ImageLoaders.get(image.context)
            val request = ImageRequestBuilder(image.context)
            request.data = R.drawable.ic_person
            request.target(image)
            imageLoader.enqueue(request.build())
        }

        (binding.thirdView as TextView).setText(data.name)

        // win_rate is scaled by 100 and truncated toward zero by toInt. For example, 0.537 becomes
        // 53.7 and then 53, which fills the badgeWinRate format string.
        val round = (data.win_rate * 100).toInt()

        (binding.firstView as TextView).setText(
            badgeViewHolder.adapter.context.getString(
                R.string.badgeWinRate,
                round
            )
        )
    }
}
