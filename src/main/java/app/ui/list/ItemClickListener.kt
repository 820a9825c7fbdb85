/*
 * On click, opens the URL confirmation dialog for the captured Item, using the owner's context and
 * inflater and the holder's root view as the anchor for error messages. Type 0 and every other
 * type make the same call.
 */
package app.ui.list

import android.view.View
import com.almevio.astute.data.ads.Item

class ItemClickListener(
    val owner: ItemAdapter,
    val item: Item,
    val holder: ItemViewHolder,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(type) {
            0 -> ItemAdapter.openUrlDialog(
                owner,
                owner.context,
                item.url,
                holder.binding.root,
                owner.inflater
            )
            else -> ItemAdapter.openUrlDialog(
                owner,
                owner.context,
                item.url,
                holder.binding.root,
                owner.inflater
            )
        }
    }
}
