package cn.torvevan.animcamera.ui.pay

import com.github.dormedor.pay.AbstractPayViewModel
import galbedex.lib.utils.AppUtils

/**
 * The VIP page's view model: its switches for ordering come from the app config. That config has no
 * switches for auto pay, coupons or paying the origin price, so those stay off; H5 pay (WeChat's, in the
 * page's WebView) is offered where the config supports WeChat pay.
 */
class PayViewModel : AbstractPayViewModel() {
    override fun isAutoPayEnabled() = false

    override fun isOriginPriceShown() = false

    override fun isCouponEnabled() = false

    override fun isH5PayEnabled() = AppUtils.supportWxPay()
}
