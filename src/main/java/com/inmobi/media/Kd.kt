// The app's own click listener, merged into the InMobi package by the original build: kind 1 opens a favourites-list item's details through the adapter's opener.
package com.inmobi.media

import android.view.View
import app.ui.list.FavoritesAdapter
import com.almevio.astute.data.content.Data

class Kd(private val kind: Int, private val adapter: Any, private val item: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        (adapter as FavoritesAdapter).store(item as Data)
    }
}
