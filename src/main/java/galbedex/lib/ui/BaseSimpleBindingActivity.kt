package galbedex.lib.ui

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Inflates [getLayoutId] through data binding as the content view; the binding follows this activity's lifecycle.
 */
abstract class BaseSimpleBindingActivity<B : ViewDataBinding> : BaseActivity() {
    protected lateinit var binding: B

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
    }
}
