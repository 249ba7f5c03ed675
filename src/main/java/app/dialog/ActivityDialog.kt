/*
 * Adapts a LoadingDialog to k_2, forwarding show and dismiss to one instance built for the
 * activity.
 */
package app.dialog

import android.app.Activity
import org.freesdk.easyads.k_2

/**
 * Activity作用的对话框
 */
class ActivityDialog(activity: Activity) : k_2 {

    private val dialog = LoadingDialog(activity)

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
    }
}
