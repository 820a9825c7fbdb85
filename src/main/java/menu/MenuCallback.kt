package menu

import androidx.appcompat.view.menu.MenuBuilder

/** A menu model's callback; a change of the menu's mode arrives as [onMenuChanged], also named [notifyMenuPresenters]. */
interface MenuCallback : MenuBuilder.Callback {
    fun onMenuChanged(menu: MenuModel) = notifyMenuPresenters(menu)

    fun notifyMenuPresenters(mb: MenuModel?) {}

    override fun onMenuModeChange(menu: MenuBuilder) = onMenuChanged(menu)
}
