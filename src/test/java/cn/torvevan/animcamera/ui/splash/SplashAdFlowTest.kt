package cn.torvevan.animcamera.ui.splash

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import cn.torvevan.animcamera.AppHarness
import cn.torvevan.animcamera.ui.MediaTestSupport
import cn.torvevan.animcamera.ui.login.LoginActivity
import cn.torvevan.animcamera.util.ActivityNavigator
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The splash screens with the ad layer's stand-in, which never fills: each goes on at the ad's "failed",
 * long before AdHelper's 5 s timeout (the looper's clock moves only where the test moves it).
 */
@RunWith(RobolectricTestRunner::class)
class SplashAdFlowTest {
    @Test
    fun splashWithPolicyStoredGoesOnAfterTheAdReportsNoFill() {
        MMKV.defaultMMKV().encode("policy_shown", true)
        MediaTestSupport.freshApp()
        MediaTestSupport.appInfo()
        val start = SystemClock.uptimeMillis()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppHarness.idleUntil(3_000) // the server's answers: app info, no stored login, the config
        assertTrue(!splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the ad is asked for after 500 ms
        assertTrue("splash left", AppHarness.idleUntil(3_000) { splash.isFinishing })
        assertTrue(SystemClock.uptimeMillis() - start < 5_000)
        // nobody logged in: the next screen is the login
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun splashAdScreenOpensAndFinishesWhenNoAdFills() {
        MediaTestSupport.freshApp()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator.openSplashAd(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, intent.component!!.className)
        val start = SystemClock.uptimeMillis()
        val ad = Robolectric.buildActivity(SplashAdActivity::class.java, intent).setup().get()
        assertTrue("finished", AppHarness.idleUntil(2_000) { ad.isFinishing })
        assertTrue(SystemClock.uptimeMillis() - start < 5_000)
    }
}
