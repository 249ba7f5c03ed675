/*
 * Shows a message as a short toast through wandersnail ToastUtils.showShort.
 */
package app.commons.base.util

object ToastUtils {
    @JvmStatic
    fun show(msg: CharSequence?) = cn.wandersnail.commons.util.ToastUtils.showShort(msg)
}
