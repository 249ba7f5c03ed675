package galbedex.lib.ui

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

/**
 * Adds a view model of [getViewModelClass] that observes this activity's lifecycle.
 */
abstract class BaseBindingActivity<VM : BaseViewModel, B : ViewDataBinding> : BaseSimpleBindingActivity<B>() {
    protected lateinit var viewModel: VM

    abstract fun getViewModelClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        lifecycle.addObserver(viewModel)
        super.onCreate(savedInstanceState)
    }
}
