package actions

import android.view.MenuItem
import items.AdMenuItem

/** Handles the click on an overflow menu item at [index]. */
fun interface MenuHandler {
    fun handle(host: Any?, item: AdMenuItem, resolver: Any?, index: Int)
}

/** An overflow menu item's click: hands the item and its position to [handler], if any. */
class MenuItemClick(
    private val host: Any?,
    private val item: AdMenuItem,
    private val resolver: Any?,
    private val handler: MenuHandler?,
    private val index: Int
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        handler?.handle(host, item, resolver, index)
        return true
    }
}
