/*
 * Shows a Material Snackbar from any thread. Calls already on the main looper show it at once, and
 * calls from other threads are posted to a main-looper Handler, because the Snackbar is built and
 * shown on the UI thread.
 */
package galbedex.lib.utils

import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * 底部弹出样式的快捷工具
 */
object SnackbarUtil {

    /**
     * 长时间显示弹窗
     */
    fun showLong(view: View, text: CharSequence) {
        // Comparing loopers identifies the main thread. The two methods differ only in LENGTH_LONG
        // versus LENGTH_SHORT.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Snackbar.make(view, text, Snackbar.LENGTH_LONG).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                Snackbar.make(view, text, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * 短时间显示弹窗
     */
    fun showShort(view: View, text: CharSequence) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

}
