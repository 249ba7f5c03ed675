package cn.torvevan.animcamera.ui.anim

import androidx.lifecycle.MutableLiveData
import galbedex.lib.ui.BaseViewModel

class AnimGenerateViewModel : BaseViewModel() {
    /**
     * Starts at 0 so observers get a defined value as soon as they subscribe.
     */
    val progress = MutableLiveData<Int>().apply {
        value = 0
    }
}
