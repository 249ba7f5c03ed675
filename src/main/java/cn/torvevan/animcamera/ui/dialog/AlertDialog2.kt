/*
 * Builds a message dialog on the my_alert_dialog layout whose title, buttons and button row start
 * hidden. Each setter reveals only what it fills and returns the dialog, so calls can be chained
 * before showing it. Both buttons share one click path that runs the matching listener, if any,
 * and then dismisses.
 */
package cn.torvevan.animcamera.ui.dialog

import a.d.a.e.ScreenUtils
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.torvevan.animcamera.R
import com.github.widget.f.BaseDialog

class AlertDialog2(activity: Activity) : BaseDialog<AlertDialog2>(activity, R.layout.my_alert_dialog) {
    private val positiveButton: TextView = view.findViewById(R.id.tvPositive)
    private val negativeButton: TextView = view.findViewById(R.id.tvNegative)
    private val titleView: TextView = view.findViewById(R.id.tvTitle)
    private val contentView: TextView = view.findViewById(R.id.tvContent)
    private val actionLayout: LinearLayout = view.findViewById(R.id.layoutAction)
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null

    /**
     * The content view is never hidden here, so the message area always shows, even when
     * setMessage is never called.
     */
    init {
        negativeButton.visibility = View.GONE
        positiveButton.visibility = View.GONE
        actionLayout.visibility = View.GONE
        titleView.visibility = View.GONE
        // Width argument is 80% of ScreenUtils.getScreenWidth(), truncated: 1080 gives 864.
        setSize((ScreenUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // One shared listener lets onButtonClick tell the buttons apart by identity.
        val onClickListener = View.OnClickListener {
            onButtonClick(it)
        }
        negativeButton.setOnClickListener(onClickListener)
        positiveButton.setOnClickListener(onClickListener)
    }

    private fun onButtonClick(v: View) {
        if (negativeButton == v) {
            negativeListener?.onClick(v)
        } else if (positiveButton == v) {
            positiveListener?.onClick(v)
        }
        // This runs after the listener, even when none was set, so every button tap closes the
        // dialog.
        dismiss()
    }

    /**
     * A null listener still shows the button, and tapping it only dismisses. Either setter also
     * reveals the shared action row, and nothing here hides it again.
     */
    fun setPositiveButton(sequence: CharSequence?, listener: View.OnClickListener?): AlertDialog2 {
        positiveButton.text = sequence
        positiveListener = listener
        positiveButton.visibility = View.VISIBLE
        actionLayout.visibility = View.VISIBLE
        return this
    }

    fun setNegativeButton(sequence: CharSequence?, listener: View.OnClickListener?): AlertDialog2 {
        negativeButton.text = sequence
        negativeListener = listener
        negativeButton.visibility = View.VISIBLE
        actionLayout.visibility = View.VISIBLE
        return this
    }

    /**
     * Null or empty text hides the title, so setTitle("") undoes an earlier title.
     */
    fun setTitle(sequence: CharSequence?): AlertDialog2 {
        titleView.visibility = if (TextUtils.isEmpty(sequence)) View.GONE else View.VISIBLE
        titleView.text = sequence
        return this
    }

    /**
     * Visibility is left unchanged, and null text is accepted.
     */
    fun setMessage(sequence: CharSequence?): AlertDialog2 {
        contentView.text = sequence
        return this
    }
}
