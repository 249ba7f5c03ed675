package com.github.dormedor.pay

import android.app.Activity
import android.view.ViewGroup
import a.d.a.e.ScreenUtils
import com.github.dormedor.databinding.H5payResultConfirmDialogBinding
import com.github.widget.f.BaseDialog

/**
 * 支付结果询问弹窗
 */
class PayResultConfirmDialog(activity: Activity,
                             binding: H5payResultConfirmDialogBinding = H5payResultConfirmDialogBinding.inflate(activity.layoutInflater)
): BaseDialog<PayResultConfirmDialog>(activity, binding.root) {
    /**
     * Without a listener, a click only calls dismiss().
     */
    var listener: PayResultCallback? = null

    init {
        // The width is 80% of ScreenUtils.getScreenWidth(), and the height wraps its content.
        setSize((ScreenUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        binding.run {
            // Each button calls dismiss() before its callback.
            tvNotPay.setOnClickListener {
                dismiss()
                listener?.onConfirm()
            }
            tvComplete.setOnClickListener {
                dismiss()
                listener?.onComplete()
            }
            tvPayCanceled.setOnClickListener {
                dismiss()
                listener?.onCancel()
            }
        }
    }

    interface PayResultCallback {
        fun onConfirm()

        fun onCancel()

        fun onComplete()
    }
}
