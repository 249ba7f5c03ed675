/*
 * Adapts LoadingDialog to ILoadingDialog by forwarding show and dismiss to one instance built from
 * the given activity.
 */
package cn.torvevan.animcamera.ui.dialog

import android.app.Activity
import app.dialog.LoadingDialog
import com.github.fendarel.ad.ILoadingDialog

class LoadingDialog2(activity: Activity) : ILoadingDialog {
    private val loadingDialog = LoadingDialog(activity)
    override fun dismiss() {
        loadingDialog.dismiss()
    }

    override fun show() {
        loadingDialog.show()
    }
}
