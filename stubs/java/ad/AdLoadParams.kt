/*
 * Stand-in for the EasyAds ad SDK's request options (renamed package `ad`): a reward video ad.
 */
package ad

import org.freesdk.easyads.ILoadingDialog
import org.freesdk.easyads.RewardAdListener

class AdLoadParams {
    var showLoading = false
        private set
    var loadingDialog: ILoadingDialog? = null
        private set
    var listener: RewardAdListener? = null
        private set

    fun setShowLoading(showLoading: Boolean) = apply { this.showLoading = showLoading }

    fun setLoadingDialog(dialog: ILoadingDialog?) = apply { loadingDialog = dialog }

    fun setListener(listener: RewardAdListener?) = apply { this.listener = listener }
}
