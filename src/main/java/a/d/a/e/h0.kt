package a.d.a.e

import cn.wandersnail.commons.util.ToastUtils

object h0 {
    /** Shows a short toast. */
    @JvmStatic
    fun z(msg: CharSequence?) = ToastUtils.showShort(msg)
}
