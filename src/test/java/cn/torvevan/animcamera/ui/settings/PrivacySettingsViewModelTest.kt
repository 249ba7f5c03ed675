/*
 * Shows that PrivacySettingsViewModel takes the personal ads choice from MMKV when it is
 * constructed: true when nothing is stored, the stored value otherwise. Each assertion builds a
 * new view model, so each reflects what was stored at that moment.
 */
package cn.torvevan.animcamera.ui.settings

import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrivacySettingsViewModelTest {
    @Test
    fun personalAdsStartOnThenFollowTheStoredChoice() {
        // The application is a plain Application, so MMKV must be initialized before the view
        // model reads it.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        assertEquals(true, PrivacySettingsViewModel().personalAdsEnabled.value)
        // what the screen's toggle writes; a reopened screen starts from it
        MMKV.defaultMMKV().encode("personal_ads_enabled", false)
        assertEquals(false, PrivacySettingsViewModel().personalAdsEnabled.value)
    }
}
