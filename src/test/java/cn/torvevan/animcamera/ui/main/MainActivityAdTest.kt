package cn.torvevan.animcamera.ui.main

import android.os.Looper
import android.view.View
import cn.torvevan.animcamera.ui.MediaTestSupport
import cn.torvevan.animcamera.util.AppConfig2
import cn.wandersnail.commons.util.UiUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The home screen's ads with the ad layer's stand-in, which never fills. MainActivity is never destroyed (exitProcess). */
@RunWith(RobolectricTestRunner::class)
class MainActivityAdTest {
    private var opened: MainActivity? = null

    @After
    fun tearDown() = opened?.let { EventBus.getDefault().unregister(it) } ?: Unit

    /** A tall screen (over 16:9) with the features on, so the feed ad is asked for 500 ms after start. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun feedContainerStaysHiddenAndBackIsAllowedAfterTheInterstitialFails() {
        MediaTestSupport.freshApp()
        MediaTestSupport.loadConfig()
        assertTrue(AppConfig2.isFeatureEnabled() && UiUtils.getDisplayScreenHeight() / UiUtils.getDisplayScreenWidth().toFloat() > 1.7777778f)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        opened = activity
        // well before the 3 s that would allow back anyway
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(View.GONE, activity.binding.adContainer.visibility)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
