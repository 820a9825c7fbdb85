/*
 * Forwards a click on a Data row to the owning adapter's TaggedHolder by calling showFavorites
 * with the captured Data. Type 0 and any other type make that same call.
 */
package app.ui.list

import android.view.View
import com.almevio.astute.data.content.Data

class DataClickListener(val owner: DataAdapter, val data: Data, val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                owner.listener.showFavorites(data)
            }
            else -> {
                owner.listener.showFavorites(data)
            }
        }
    }
}
