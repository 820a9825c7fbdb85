package menu

import androidx.appcompat.view.menu.MenuBuilder

/** A menu model's callback; a change of the menu's mode arrives as [onMenuChanged]. */
interface MenuCallback : MenuBuilder.Callback {
    fun onMenuChanged(menu: MenuModel) {}

    override fun onMenuModeChange(menu: MenuBuilder) = onMenuChanged(menu)
}
