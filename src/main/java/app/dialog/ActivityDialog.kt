/*
 * Adapts a LoadingDialog to ILoadingDialog, forwarding show and dismiss to one instance built for the
 * activity.
 */
package app.dialog

import android.app.Activity
import org.freesdk.easyads.ILoadingDialog

/**
 * Activity作用的对话框
 */
class ActivityDialog(activity: Activity) : ILoadingDialog {

    private val dialog = LoadingDialog(activity)

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
    }
}
