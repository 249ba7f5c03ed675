/*
 * Builds a chainable confirmation dialog from R.layout.my_alert_dialog in which the title, both
 * buttons and the action row start hidden and appear only when their setters are called. Both
 * buttons share one click handler that runs the matching optional listener and then calls dismiss(), so
 * text and listeners should be set through the setters before the dialog is used.
 */
package app.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.torvevan.animcamera.R
import cn.wandersnail.commons.util.UiUtils

class ConfirmDialog(activity: Activity) :
    cn.wandersnail.widget.dialog.BaseDialog<ConfirmDialog>(activity, R.layout.my_alert_dialog) {
    private val positiveButton: TextView = view.findViewById(R.id.tvPositive)
    private val negativeButton: TextView = view.findViewById(R.id.tvNegative)
    private val titleText: TextView = view.findViewById(R.id.tvTitle)
    private val contentText: TextView = view.findViewById(R.id.tvContent)
    private val actionLayout: LinearLayout = view.findViewById(R.id.layoutAction)
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null

    /**
     * Everything optional starts GONE, so a dialog given only setContent shows no title and no
     * action row.
     */
    init {
        negativeButton.setVisibility(View.GONE)
        positiveButton.setVisibility(View.GONE)
        actionLayout.setVisibility(View.GONE)
        titleText.setVisibility(View.GONE)
        // The product is truncated toward zero by toInt, so a value of 1080 from getDisplayScreenWidth() gives 864;
        // the height wraps its content.
        setSize((UiUtils.getDisplayScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // The button is found by reference identity, and dismiss() is called after either click even
        // when that button's listener is null.
        val listener = View.OnClickListener { v: View ->
            if (negativeButton === v) {
                negativeListener?.onClick(v)
            } else if (positiveButton === v) {
                positiveListener?.onClick(v)
            }
            dismiss()
        }
        negativeButton.setOnClickListener(listener)
        positiveButton.setOnClickListener(listener)
    }

    /**
     * Every setter returns this, so calls can be chained in any order.
     */
    fun setContent(text: CharSequence?): ConfirmDialog {
        contentText.setText(text)
        return this
    }

    /**
     * Showing either button also reveals actionLayout, and no setter hides the row again.
     */
    fun setNegativeButton(text: CharSequence?, listener: View.OnClickListener?): ConfirmDialog {
        negativeButton.setText(text)
        negativeListener = listener
        negativeButton.setVisibility(View.VISIBLE)
        actionLayout.setVisibility(View.VISIBLE)
        return this
    }

    fun setPositiveButton(text: CharSequence?, listener: View.OnClickListener?): ConfirmDialog {
        positiveButton.setText(text)
        positiveListener = listener
        positiveButton.setVisibility(View.VISIBLE)
        actionLayout.setVisibility(View.VISIBLE)
        return this
    }

    /**
     * A null or empty title hides the view, which matches the initial state from init.
     */
    fun setTitleText(text: CharSequence?): ConfirmDialog {
        titleText.setVisibility(if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE)
        titleText.setText(text)
        return this
    }

    /** The buttons' click listener under the dialog's own name. */
    fun interface OnClickListener : View.OnClickListener
}
