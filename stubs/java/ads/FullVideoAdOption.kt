/*
 * Stand-in for the EasyAds ad SDK's request options (renamed package `ads`): a full-screen video ad.
 */
package ads

import org.freesdk.easyads.k_2
import org.freesdk.easyads.o_2

class FullVideoAdOption {
    var muted = false
        private set
    var loadOnly = false
        private set
    var showLoading = false
        private set
    var loadingDialog: k_2? = null
        private set
    var listener: o_2? = null
        private set

    fun setMuted(muted: Boolean) = apply { this.muted = muted }

    fun setLoadOnly(loadOnly: Boolean) = apply { this.loadOnly = loadOnly }

    fun setShowLoading(showLoading: Boolean) = apply { this.showLoading = showLoading }

    fun setLoadingDialog(dialog: k_2?) = apply { loadingDialog = dialog }

    fun setListener(listener: o_2?) = apply { this.listener = listener }
}
