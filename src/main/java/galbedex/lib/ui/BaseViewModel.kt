package galbedex.lib.ui

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import galbedex.lib.MKMP

/**
 * A view model that its page adds as a lifecycle observer.
 */
open class BaseViewModel : ViewModel(), DefaultLifecycleObserver {
    val context: Context
        get() = MKMP.getInstance().context()
}
