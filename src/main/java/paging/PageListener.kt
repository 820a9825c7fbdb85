/*
 * Receives a pager's scroll position with its fractional offset, and its scroll state changes.
 */
package paging

interface PageListener {
    fun onPageScrolled(position: Int, positionOffset: Float)
    fun onPageScrollStateChanged(state: Int)
}
