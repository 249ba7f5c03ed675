package app.dialog

import android.app.Activity
import android.widget.TextView
import cn.torvevan.animcamera.R
import cn.wandersnail.widget.dialog.BaseDialog

/** The app's one loading dialog: a spinner with a message (layout load_dialog). */
class LoadingDialog(activity: Activity) : BaseDialog<LoadingDialog>(activity, R.layout.load_dialog) {
    private val messageView: TextView = view.findViewById(R.id.tvLoadingMessage)

    fun setMessage(text: CharSequence?) {
        messageView.text = text
    }
}
