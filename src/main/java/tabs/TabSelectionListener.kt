package tabs

import com.google.android.material.tabs.TabLayout

typealias SelectableTab = TabLayout.Tab

/** Told when a tab is selected. */
interface TabSelectionListener {
    fun onPageSelected(tab: SelectableTab)
    fun onSelectionChanged(item: SelectableTab)
}
