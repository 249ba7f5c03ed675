/*
 * Base class for native ad types, where subclasses implement load and show and report results
 * through listener and the inherited adStateListener. The Activity is held only weakly, so a
 * subclass must check weakActivity before using it. Subclasses call onLoadFail to end a failed
 * load and saveDisplayTime to record each display under the account id.
 */
package com.github.fendarel.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import java.lang.ref.WeakReference

abstract class NativeAd(
        account: AdAccount,
        activity: Activity,
        protected val width: Int,
        logger: AdLogger
)
    : BaseAd(account, logger) {

    interface Listener {
        fun onLoad(ads: List<Ad>)

        fun onFail()

        fun onShow(adView: View)

        fun onClicked(adView: View) {}
        fun onClosed(adView: View) {}

        fun onCached(adView: View)
    }

    private var loadFailed = false
    protected val weakActivity = WeakReference(activity)

    var listener: Listener? = null

    abstract fun load(count: Int = 1)

    abstract fun show(container: ViewGroup, adView: View)

    /**
     * Cancels the load timeout and clears the Activity reference on every call. The loadFailed
     * flag makes sure both listeners are notified, dropped and destroy runs only once, even if a
     * subclass reports failure repeatedly.
     */
    protected fun onLoadFail() {
        cancelLoadTimeoutRunnable()
        weakActivity.clear()
        if (!loadFailed) {
            loadFailed = true
            adStateListener?.onLoadFail()
            listener?.onFail()
            adStateListener = null
            listener = null
            destroy()
        }
    }

    @JvmOverloads
    protected fun saveDisplayTime(success: Boolean, time: Long = System.currentTimeMillis()) {
        ShowHistory.setDisplayTime(account.id!!, "native", time)
        if (success) {
            ShowHistory.setSuccessDisplayTime(account.id!!, "native", time)
        }
    }

    interface Ad {
        val view: View?
    }
}
