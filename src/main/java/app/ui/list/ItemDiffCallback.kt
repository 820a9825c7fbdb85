/*
 * Compares list items for DiffUtil, with type choosing the class both items are cast to: 0 for
 * Badge, 1 for Data, 2 for GamePasse and anything else for Item. Identity is decided by name and
 * content by equals, so two entries with equal names count as one item whose content changed.
 */
package app.ui.list

import androidx.recyclerview.widget.DiffUtil
import com.almevio.astute.data.ads.Item
import com.almevio.astute.data.content.Badge
import com.almevio.astute.data.content.Data
import com.almevio.astute.data.content.GamePasse

class ItemDiffCallback(val type: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        // A type that does not match the submitted items fails with ClassCastException, for
        // example type 0 on a list of Data.
        when(type) {
            //for adapter BadgeAdapter
            0 -> return (oldItem as Badge).name == (newItem as Badge).name
            //for adapter DataAdapter &  FavoritesAdapter
            1 -> return (oldItem as Data).name == (newItem as Data).name
            2 -> return (oldItem as GamePasse).name == (newItem as GamePasse).name
            //for adapter ItemAdapter
            else -> return (oldItem as Item).name == (newItem as Item).name
        }
    }

    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        // This check runs only for pairs already matched by name, so it decides whether the row is
        // rebound with new content.
        when(type) {
            //for adapter BadgeAdapter
            0 -> {
                return (oldItem as Badge).equals(newItem as Badge)
            }
            //for adapter DataAdapter &  FavoritesAdapter
            1 -> {
                return (oldItem as Data).equals(newItem as Data)
            }
            2 -> {
                return (oldItem as GamePasse).equals(newItem as GamePasse)
            }
            //for adapter ItemAdapter
            else -> {
                return (oldItem as Item).equals(newItem as Item)
            }
        }
    }
}
