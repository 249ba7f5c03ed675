// Stand-in for the renamed (obfuscated) widgets of wandersnail widget-android (cn.wandersnail:widget-android),
// which are not served by any public repository; only the members the app calls.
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
 * BaseDialog: a title-less dialog on a transparent window showing the content view d. Setters
 * return this (as T) for chaining.
 */
@Suppress("UNCHECKED_CAST")
open class b_2<T>(activity: Activity, @JvmField val d: View) {
    @JvmField
    val a: Dialog = Dialog(activity)

    constructor(activity: Activity, @LayoutRes layoutId: Int) :
        this(activity, LayoutInflater.from(activity).inflate(layoutId, null))

    init {
        a.requestWindowFeature(Window.FEATURE_NO_TITLE)
        a.setContentView(d)
        a.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Window size in px (or MATCH_PARENT / WRAP_CONTENT). */
    fun I(width: Int, height: Int): T {
        a.window!!.setLayout(width, height)
        return this as T
    }

    /** Window animation style. */
    fun A(style: Int): T {
        a.window!!.setWindowAnimations(style)
        return this as T
    }

    /** Window gravity. */
    fun E(gravity: Int): T {
        a.window!!.setGravity(gravity)
        return this as T
    }

    fun setCancelable(cancelable: Boolean): T {
        a.setCancelable(cancelable)
        return this as T
    }

    /** Shows the dialog. */
    fun K() = a.show()

    /** Dismisses the dialog. */
    fun f() = a.dismiss()

    fun show() = K()

    fun dismiss() = f()
}
