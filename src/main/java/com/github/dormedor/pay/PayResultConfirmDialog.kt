package com.github.dormedor.pay

import android.app.Activity
import android.view.ViewGroup
import a.d.a.e.i0
import com.github.dormedor.databinding.H5payResultConfirmDialogBinding
import com.github.widget.f.g

/**
 * 支付结果询问弹窗
 */
class PayResultConfirmDialog(activity: Activity,
                             binding: H5payResultConfirmDialogBinding = H5payResultConfirmDialogBinding.inflate(activity.layoutInflater)
): g<PayResultConfirmDialog>(activity, binding.root) {
    /**
     * Without a listener, a click only calls e().
     */
    var listener: PayResultCallback? = null

    init {
        // The width is 80% of i0.h(), and the height wraps its content.
        L((i0.h() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        E(false)
        binding.run {
            // Each button calls e() before its callback.
            tvNotPay.setOnClickListener {
                e()
                listener?.onConfirm()
            }
            tvComplete.setOnClickListener {
                e()
                listener?.onComplete()
            }
            tvPayCanceled.setOnClickListener {
                e()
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
