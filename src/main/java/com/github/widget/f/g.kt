package com.github.widget.f

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import cn.wandersnail.widget.dialog.BaseDialog

/**
 * The in-house dialog base with content view d_3; it runs on the same dialog as BaseDialog. Setters return
 * this (as T) for chaining.
 */
@Suppress("UNCHECKED_CAST")
open class g<T>(private val activity: Activity, @JvmField val d_3: View) {
    private val dialog = BaseDialog<Any>(activity, d_3)

    constructor(activity: Activity, @LayoutRes layoutId: Int) :
        this(activity, LayoutInflater.from(activity).inflate(layoutId, null))

    /** Window size in px (or MATCH_PARENT / WRAP_CONTENT). */
    fun L(width: Int, height: Int): T {
        dialog.setSize(width, height)
        return this as T
    }

    fun E(cancelable: Boolean): T = setCancelable(cancelable)

    fun setCancelable(cancelable: Boolean): T {
        dialog.setCancelable(cancelable)
        return this as T
    }

    /** Dismisses the dialog. */
    fun e() = dialog.dismiss()

    /** Shows the dialog. */
    fun N() = dialog.show()

    fun show() = N()

    /** The activity the dialog belongs to. */
    fun f(): Activity = activity
}
