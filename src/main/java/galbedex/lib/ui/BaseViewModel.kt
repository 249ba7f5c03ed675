package galbedex.lib.ui

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import galbedex.lib.MKMP

/**
 * A view model that its page adds as a lifecycle observer (a DefaultLifecycleObserver subclass hears its events).
 */
open class BaseViewModel : ViewModel(), LifecycleObserver {
    val context: Context
        get() = MKMP.getInstance().context()
}
