/*
 * Stand-in for the EasyAds ad SDK's request options (renamed package `ad`): a reward video ad.
 */
package ad

import org.freesdk.easyads.k_2
import org.freesdk.easyads.m

class AdLoadParams {
    var showLoading = false
        private set
    var loadingDialog: k_2? = null
        private set
    var listener: m? = null
        private set

    fun setShowLoading(showLoading: Boolean) = apply { this.showLoading = showLoading }

    fun setLoadingDialog(dialog: k_2?) = apply { loadingDialog = dialog }

    fun setListener(listener: m?) = apply { this.listener = listener }
}
