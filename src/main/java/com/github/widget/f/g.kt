package com.github.widget.f

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import cn.wandersnail.widget.dialog.b_2

/**
 * The in-house dialog base with content view d_3; it runs on the same dialog as b_2. Setters return
 * this (as T) for chaining.
 */
@Suppress("UNCHECKED_CAST")
open class g<T>(private val activity: Activity, @JvmField val d_3: View) {
    private val dialog = b_2<Any>(activity, d_3)

    constructor(activity: Activity, @LayoutRes layoutId: Int) :
        this(activity, LayoutInflater.from(activity).inflate(layoutId, null))

    /** Window size in px (or MATCH_PARENT / WRAP_CONTENT). */
    fun L(width: Int, height: Int): T {
        dialog.I(width, height)
        return this as T
    }

    fun E(cancelable: Boolean): T = setCancelable(cancelable)

    fun setCancelable(cancelable: Boolean): T {
        dialog.setCancelable(cancelable)
        return this as T
    }

    /** Dismisses the dialog. */
    fun e() = dialog.f()

    /** Shows the dialog. */
    fun N() = dialog.K()

    fun show() = N()

    /** The activity the dialog belongs to. */
    fun f(): Activity = activity
}
