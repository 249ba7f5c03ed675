/*
 * Asks the user to confirm an order before paying, showing the goods name, the price and the
 * current username. Cancel dismisses the dialog, and the pay button works only after
 * setOnConfirmClickListener is called.
 */
package com.github.dormedor.pay

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import a.d.a.e.ScreenUtils
import com.github.dormedor.databinding.OrderConfirmDialogBinding
import com.github.widget.f.BaseDialog
import galbedex.lib.utils.AppUtils

/**
 * 订单提交询问弹窗
 */
class OrderConfirmDialog(
    activity: Activity,
    goodsName: String,
    goodsPrice: String,
    private val binding: OrderConfirmDialogBinding = OrderConfirmDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<OrderConfirmDialog>(activity, binding.root) {

    init {
        // The width is 80% of the screen width, and the height wraps its content.
        setSize((ScreenUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        binding.run {
            tvCancel.setOnClickListener {
                dismiss()
            }

            // A goodsPrice of "9.90" is shown as "¥9.90".
            tvAmount.text = "¥$goodsPrice"
            tvGoodsName.text = goodsName
            tvUsername.text = AppUtils.getUsername()
        }
    }

    /**
     * tvPay does nothing until this is called. dismiss() runs before the listener. It returns this
     * so calls can be chained.
     */
    fun setOnConfirmClickListener(listener: View.OnClickListener): OrderConfirmDialog {
        binding.tvPay.setOnClickListener {
            dismiss()
            listener.onClick(it)
        }

        return this
    }
}
