/*
 * Builds a bottom-anchored choice dialog with up to three options and a cancel view. The
 * constructor inflates the layout by default and hands its root to the superclass, and init
 * configures the dialog and wires the clicks. Each option click first calls dismiss() and then reports
 * its index, 0, 1 or 2, through onItemClick. The first two options can be hidden, while the third
 * always shows.
 */
package cn.torvevan.animcamera.ui.login

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.SelectLoginTypeDialogBinding
import cn.torvevan.animcamera.ui.inset.InsetUtils
import cn.wandersnail.widget.dialog.BaseDialog

class LoginTypeDialog(
    activity: Activity,
    showFirstItem: Boolean,
    showSecondItem: Boolean,
    val onItemClick: (Int) -> Unit,
    val binding: SelectLoginTypeDialogBinding = SelectLoginTypeDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<LoginTypeDialog>(activity, binding.root) {

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(Gravity.BOTTOM)
        InsetUtils.applyDialogInsets(dialog, binding.root)
        binding.cancel.setOnClickListener {
            dismiss()
        }
        // GONE rather than INVISIBLE, so a hidden option leaves no empty row.
        binding.firstItem.visibility = if (showFirstItem) View.VISIBLE else View.GONE
        binding.firstItem.setOnClickListener {
            dismiss()
            onItemClick(0)
        }
        binding.secondItem.visibility = if (showSecondItem) View.VISIBLE else View.GONE
        binding.secondItem.setOnClickListener {
            dismiss()
            onItemClick(1)
        }
        binding.thirdItem.setOnClickListener {
            dismiss()
            onItemClick(2)

        }

    }

}
