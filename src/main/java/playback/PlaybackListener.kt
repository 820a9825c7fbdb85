/*
 * Is told, through onCurrentPage, which page number has become current.
 */
package playback

interface PlaybackListener {
    fun onCurrentPage(page: Int)
}
