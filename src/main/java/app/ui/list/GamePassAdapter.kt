/*
 * Shows GamePasse entries with the same fragment_event_3 layout and FragmentBillingBinding that
 * BadgeAdapter uses, held by a GamePassViewHolder. The caller supplies the DiffUtil callback.
 * Binding loads the first thumbnail into the circular image, writes the name and shows the price
 * as text with the ic_roblox drawable at its end.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentBillingBinding
import app.image.ImageLoaders
import app.image.ImageRequestBuilder
import com.almevio.astute.R
import com.almevio.astute.data.content.GamePasse
import de.hdodenhof.circleimageview.CircleImageView

class GamePassAdapter(diffCallback: DiffUtil.ItemCallback<Any>) :
    ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return GamePassViewHolder(this, FragmentBillingBinding.bind(layoutInflater.inflate(R.layout.fragment_event_3, parent, false)))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val gamePassViewHolder = holder as GamePassViewHolder
        val data = gamePassViewHolder.adapter.getItem(position) as GamePasse
        val binding = gamePassViewHolder.binding

        val image = binding.secondView as CircleImageView
        val imageLoader = ImageLoaders.get(image.context)
        val request = ImageRequestBuilder(image.context)
        // Unlike BadgeAdapter, there is no fallback drawable, so an empty thumbnails list throws
        // here.
        request.data = data.thumbnails[0]
        request.target(image)
        request.crossfade()
        imageLoader.enqueue(request.build())

        (binding.thirdView as TextView).setText(data.name)
        (binding.firstView as TextView).setText(data.price.toString())
        (binding.firstView as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_roblox, 0);
    }

}
