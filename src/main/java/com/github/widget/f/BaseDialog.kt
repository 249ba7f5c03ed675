package com.github.widget.f

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

/**
 * The in-house dialog base showing the content view [view]; it runs on the same dialog as
 * cn.wandersnail.widget.dialog.BaseDialog. Setters return this (as T) for chaining.
 */
@Suppress("UNCHECKED_CAST")
open class BaseDialog<T>(private val activity: Activity, @JvmField val view: View) {
    private val dialog = cn.wandersnail.widget.dialog.BaseDialog<Any>(activity, view)

    constructor(activity: Activity, @LayoutRes layoutId: Int) :
        this(activity, LayoutInflater.from(activity).inflate(layoutId, null))

    /** Window size in px (or MATCH_PARENT / WRAP_CONTENT). */
    fun setSize(width: Int, height: Int): T {
        dialog.setSize(width, height)
        return this as T
    }

    fun setCancelable(cancelable: Boolean): T {
        dialog.setCancelable(cancelable)
        return this as T
    }

    /** Dismisses the dialog. */
    fun dismiss() = dialog.dismiss()

    /** Shows the dialog. */
    fun show() = dialog.show()

    /** The activity the dialog belongs to. */
    fun getActivity(): Activity = activity
}
