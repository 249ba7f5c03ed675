package cn.torvevan.animcamera.ui.anim

import androidx.lifecycle.MutableLiveData
import galbedex.lib.ui.BaseViewModel

class AnimGenerateViewModel : BaseViewModel() {
    /**
     * The chosen style tab, 0 or 1. Starts at 0 so observers get a defined value as soon as they
     * subscribe.
     */
    val tabMode = MutableLiveData<Int>().apply {
        value = 0
    }
}
