package menu

/** The app's name for appcompat's menu model. */
typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder
