// Stand-in for BaseDialog of wandersnail widget-android (cn.wandersnail:widget-android),
// which is not served by any public repository; only the members the app calls.
package cn.wandersnail.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.annotation.LayoutRes

/**
 * A title-less dialog on a transparent window showing the content view. Setters
 * return this (as T) for chaining.
 */
@Suppress("UNCHECKED_CAST")
open class BaseDialog<T>(activity: Activity, @JvmField val view: View) {
    @JvmField
    val dialog: Dialog = Dialog(activity)

    constructor(activity: Activity, @LayoutRes layoutId: Int) :
        this(activity, LayoutInflater.from(activity).inflate(layoutId, null))

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Window size in px (or MATCH_PARENT / WRAP_CONTENT). */
    fun setSize(width: Int, height: Int): T {
        dialog.window!!.setLayout(width, height)
        return this as T
    }

    /** Window animation style. */
    fun setAnimation(style: Int): T {
        dialog.window!!.setWindowAnimations(style)
        return this as T
    }

    /** Window gravity. */
    fun setGravity(gravity: Int): T {
        dialog.window!!.setGravity(gravity)
        return this as T
    }

    fun setCancelable(cancelable: Boolean): T {
        dialog.setCancelable(cancelable)
        return this as T
    }

    /** Shows the dialog. */
    fun show() = dialog.show()

    /** Dismisses the dialog. */
    fun dismiss() = dialog.dismiss()
}
