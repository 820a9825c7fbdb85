package menu

/** The menu a menu callback is told about: AppCompat's MenuBuilder. */
typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder
