package cn.torvevan.animcamera.ui.inset

import android.app.Application
import android.app.Dialog
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps dialog content clear of the system bars.
 */
object InsetUtils {
    private var application: Application? = null

    fun init(application: Application) {
        this.application = application
    }

    /** Pads [view] by the system bars' insets that reach it inside [dialog]'s window. */
    fun applyDialogInsets(dialog: Dialog, view: View) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
            insets
        }
        dialog.window?.decorView?.let { ViewCompat.requestApplyInsets(it) }
    }

    /** The same for a full-window dialog: its content view is padded. */
    fun applyToDialog(dialog: Dialog) {
        val content = dialog.window?.findViewById<View>(android.R.id.content) ?: return
        applyDialogInsets(dialog, content)
    }
}
