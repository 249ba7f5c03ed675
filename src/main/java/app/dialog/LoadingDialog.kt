package app.dialog

import android.app.Activity
import android.widget.TextView
import cn.torvevan.animcamera.R
import cn.wandersnail.widget.dialog.b_2

/** The app's one loading dialog: a spinner with a message (layout load_dialog). */
class LoadingDialog(activity: Activity) : b_2<LoadingDialog>(activity, R.layout.load_dialog) {
    private val messageView: TextView = d.findViewById(R.id.tvLoadingMessage)

    fun setMessage(text: CharSequence?) {
        messageView.text = text
    }
}
