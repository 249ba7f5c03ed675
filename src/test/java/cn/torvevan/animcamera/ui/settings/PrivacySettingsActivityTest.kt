/*
 * Checks the personal ads toggle end to end. It starts on, one click turns it off and writes false
 * to the default MMKV, and a fresh activity instance starts from that stored false. The toggle's
 * state is read from the fill colour of its GradientDrawable. The application is a plain
 * Application, so the test has to initialize MMKV itself.
 */
package cn.torvevan.animcamera.ui.settings

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrivacySettingsActivityTest {
    /**
     * Assumes the toggle's drawable is a GradientDrawable with a colour set; the cast throws
     * otherwise.
     */
    private fun toggleColor(activity: PrivacySettingsActivity) =
        (activity.binding.ivToggle.drawable as GradientDrawable).color!!.defaultColor

    @Test
    fun personalAdsToggleFlipsAndPersistsAcrossARestart() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val first = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup()
        assertEquals(ON, toggleColor(first.get()))
        first.get().binding.ivToggle.performClick()
        // Idling runs the posted redraw before the colour is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(OFF, toggleColor(first.get()))
        // The default passed to decodeBool is true, so this passes only if false was actually
        // written.
        assertEquals(false, MMKV.defaultMMKV().decodeBool("personal_ads_enabled", true))
        // Full teardown, so the second instance proves the choice persisted and was not just kept
        // in the first instance's views.
        first.pause().stop().destroy()

        val second = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup().get()
        assertEquals(false, second.viewModel.personalAdsEnabled.value)
        assertEquals(OFF, toggleColor(second))
    }

    private companion object {
        const val ON = 0xFF2E9E4F.toInt() // ic_toggle_on
        const val OFF = 0xFFC8C8C8.toInt() // ic_toggle_off
    }
}
