/*
 * Tests AppConfig2's switches at three stages: a config fetched with no known city, a config
 * loaded through MediaTestSupport, and ads turned on. It also checks that a VIP gets the features
 * before any config is accepted. A last test shows ActivityNavigator does not start
 * SettingsActivity again while an instance is alive.
 */
package cn.torvevan.animcamera.util

import android.app.Activity
import cn.torvevan.animcamera.AppHarness
import cn.torvevan.animcamera.AppHarness.runFor
import cn.torvevan.animcamera.ui.MediaTestSupport
import cn.torvevan.animcamera.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppConfig2Test {
    @Test
    fun switchesFollowTheLoadedConfigTheAdsAndTheVip() {
        AppHarness.freshApp()
        MediaTestSupport.appInfo()
        // A config fetched with no known city is stored but not accepted: charging alone opens nothing yet.
        var done = false
        // getAppConfig answers through its callback; runFor moves the looper until it fires.
        Utils.getAppConfig { done = true }
        assertTrue(runFor { done })
        // Payment is on from the fetched config, while isEnabled and canWatchAd stay false because
        // that config is not accepted.
        assertTrue(AppConfig2.isPayEnabled())
        assertFalse(AppConfig2.isEnabled())
        assertFalse(AppConfig2.canWatchAd())

        MediaTestSupport.loadConfig()
        assertTrue(AppConfig2.isFeatureEnabled())
        MediaTestSupport.adsOn()
        // canWatchAd needs ads turned on as well as a loaded config.
        assertTrue(AppConfig2.canWatchAd())
    }

    @Test
    fun aVipHasTheFeaturesBeforeAnyConfigIsAccepted() {
        AppHarness.freshApp()
        MediaTestSupport.makeVip("13800000404")
        // No config is loaded, yet isEnabled is true: the VIP path does not depend on the config.
        assertFalse(Utils.isConfigLoaded())
        assertTrue(AppConfig2.isEnabled())
    }

    @Test
    fun aScreenAlreadyOpenIsNotStartedAgain() {
        AppHarness.freshApp()
        // Only created, since the host just serves as the context that starts screens.
        val host = Robolectric.buildActivity(Activity::class.java).create().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        ActivityNavigator.openSettings(host)
        // Starts are read from the application's shadow queue, and each read takes one entry off
        // it.
        assertEquals(SettingsActivity::class.java.name, app.nextStartedActivity.component!!.className)

        // A created, undestroyed SettingsActivity counts as already open, so the next call starts
        // nothing.
        val open = Robolectric.buildActivity(SettingsActivity::class.java).create()
        ActivityNavigator.openSettings(host)
        assertNull(app.nextStartedActivity)
        // Once it is destroyed, the screen is no longer found and is started again.
        open.destroy()
        ActivityNavigator.openSettings(host)
        assertEquals(SettingsActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
