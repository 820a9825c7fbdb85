package menu

/** AppCompat's menu callback: an item was selected, or the menu's mode changed. */
typealias MenuCallback = androidx.appcompat.view.menu.MenuBuilder.Callback
