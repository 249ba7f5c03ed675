/*
 * Stand-in for the EasyAds ad SDK's request options (renamed package `ads`): a full-screen video ad.
 */
package ads

import org.freesdk.easyads.ILoadingDialog
import org.freesdk.easyads.AdListener

class FullVideoAdOption {
    var muted = false
        private set
    var loadOnly = false
        private set
    var showLoading = false
        private set
    var loadingDialog: ILoadingDialog? = null
        private set
    var listener: AdListener? = null
        private set

    fun setMuted(muted: Boolean) = apply { this.muted = muted }

    fun setLoadOnly(loadOnly: Boolean) = apply { this.loadOnly = loadOnly }

    fun setShowLoading(showLoading: Boolean) = apply { this.showLoading = showLoading }

    fun setLoadingDialog(dialog: ILoadingDialog?) = apply { loadingDialog = dialog }

    fun setListener(listener: AdListener?) = apply { this.listener = listener }
}
