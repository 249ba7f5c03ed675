/*
 * Shows privacy settings: a PermissionFragment that lists the storage, camera and phone-state
 * permissions with their purposes, and a switch for personalised ads. The switch state lives in
 * PrivacySettingsViewModel.personalAdsEnabled, which the layout reads through binding.viewModel. Each
 * toggle is also written to the default MMKV store under personal_ads_enabled.
 */
package cn.torvevan.animcamera.ui.settings

import android.os.Bundle
import android.view.View
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.PrivacySettingsActivityBinding
import com.tencent.mmkv.MMKV
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.ui.permission.PermissionFragment

class PrivacySettingsActivity : BaseBindingActivity<PrivacySettingsViewModel, PrivacySettingsActivityBinding>() {

    override fun getLayoutId() = R.layout.privacy_settings_activity

    override fun getViewModelClass() = PrivacySettingsViewModel::class.java


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must be set so that the bound layout can read personalAds.
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener {
            onBackClick(this, it)
        }
        // replace swaps out any fragment already in R.id.container, so running onCreate again does
        // not stack a second list.
        supportFragmentManager.beginTransaction().replace(R.id.container, PermissionFragment().apply {
            setData(PermissionMgrActivity.permissionItems())
        }).commit()
        binding.ivToggle.setOnClickListener {
            onPersonalAdsToggle(this, it)
        }
    }

    private fun onBackClick(activity: PrivacySettingsActivity, v: View) {
        activity.finish()
    }

    private fun onPersonalAdsToggle(activity: PrivacySettingsActivity, v: View) {
        // Flips the current value, for example true becomes false. The !! requires personalAds to
        // already hold a value, or this throws.
        viewModel.personalAdsEnabled.value = !viewModel.personalAdsEnabled.value!!
        // The value is read back after the flip, so MMKV stores the new state.
        MMKV.defaultMMKV().encode("personal_ads_enabled", viewModel.personalAdsEnabled.value!!)
    }
}
