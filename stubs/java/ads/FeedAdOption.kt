/*
 * Stand-in for the EasyAds ad SDK's request options (renamed package `ads`): a feed ad in a container.
 */
package ads

import org.freesdk.easyads.o_2

class FeedAdOption {
    var width = 0
        private set
    var autoPlay = false
        private set
    var muted = false
        private set
    var listener: o_2? = null
        private set

    fun setWidth(width: Int) = apply { this.width = width }

    fun setAutoPlay(autoPlay: Boolean) = apply { this.autoPlay = autoPlay }

    fun setMuted(muted: Boolean) = apply { this.muted = muted }

    fun setListener(listener: o_2?) = apply { this.listener = listener }
}
