// Stand-in for the ad SDK's video player: only its url handling flag.
package com.velvovik.adapters.exchange.rendering.video

class VideoPlayer {
    @JvmField
    var handlingUrl = false
}
