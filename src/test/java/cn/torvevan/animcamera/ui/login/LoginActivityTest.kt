package cn.torvevan.animcamera.ui.login

import android.app.Activity
import android.os.Looper
import cn.smssdk.SMSSDK
import cn.torvevan.animcamera.AppHarness
import cn.torvevan.animcamera.AppHarness.runUntil
import cn.torvevan.animcamera.ui.main.MainActivity
import cn.torvevan.animcamera.ui.splash.SplashActivity
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @Before
    fun setUp() {
        AppHarness.freshApp(policyAgreed = true)
    }

    /** The screen that [activity] opens next (waiting for it). */
    private fun awaitStarted(activity: Activity): String {
        var started: String? = null
        runUntil("nothing opened") {
            if (started == null) started = shadowOf(activity).nextStartedActivity?.component?.className
            started != null
        }
        return started!!
    }

    @Test
    fun codeLoginOpensMainAndTheNextStartLogsInAutomatically() {
        val phone = "13900000011"
        // an earlier run left the server's key (app info); no login is stored, so the splash leads to the login screen
        AppHarness.ready()
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, awaitStarted(first))

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.subtitleText.performClick()
        assertEquals(ResetPasswordActivity::class.java.name, awaitStarted(login))

        login.binding.phoneEdit.setText(phone)
        login.binding.sendCodeText.performClick()
        runUntil("code sent") { SMSSDK.sentCode("86", phone) != null && login.viewModel.sendingCode.value == false }
        login.binding.codeEdit.setText(SMSSDK.sentCode("86", phone))
        login.binding.titleText.performClick() // the agreement
        shadowOf(Looper.getMainLooper()).idle()
        login.binding.loginButton.performClick()
        assertEquals(MainActivity::class.java.name, awaitStarted(login))
        assertTrue(login.isFinishing)
        assertNotNull(AppHarness.server.user(phone))
        val userId = AppUtils.getUserId()

        // the next start of the app: the splash logs in by the stored token and opens the main screen
        AppHarness.freshApp()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, awaitStarted(splash))
        assertEquals(userId, AppUtils.getUserId())
    }
}
