package cn.torvevan.animcamera.ui.settings

import androidx.lifecycle.MutableLiveData
import com.tencent.mmkv.MMKV
import galbedex.lib.ui.BaseViewModel

/**
 * State of the privacy settings screen: whether personalised ads are on, starting from the value
 * stored under personal_ads_enabled (on when never set, as the ad config reads it).
 */
class PrivacySettingsViewModel : BaseViewModel() {
    val personalAdsEnabled = MutableLiveData(MMKV.defaultMMKV().decodeBool("personal_ads_enabled", true))
}
