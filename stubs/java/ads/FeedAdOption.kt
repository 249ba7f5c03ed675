/*
 * Stand-in for the EasyAds ad SDK's request options (renamed package `ads`): a feed ad in a container.
 */
package ads

import org.freesdk.easyads.AdListener

class FeedAdOption {
    var width = 0
        private set
    var autoPlay = false
        private set
    var muted = false
        private set
    var listener: AdListener? = null
        private set

    fun setWidth(width: Int) = apply { this.width = width }

    fun setAutoPlay(autoPlay: Boolean) = apply { this.autoPlay = autoPlay }

    fun setMuted(muted: Boolean) = apply { this.muted = muted }

    fun setListener(listener: AdListener?) = apply { this.listener = listener }
}
