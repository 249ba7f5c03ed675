package app.common.android.util

import app.commons.base.util.ToastUtils

/** Short toasts, from any thread (the app's one toast: ToastUtils). */
object ToastUtil {
    @JvmStatic
    fun showToast(msg: CharSequence?) = ToastUtils.show(msg)
}
