/*
 * Drives the account center screen against the harness's stub server through three outcomes:
 * logout, account deletion, and a deletion the server refuses. Each test logs in through the MKMP
 * API first, then builds SettingsActivity and AccountCenterActivity, so both screens can be
 * checked for finishing afterwards. The confirmation dialog is answered through its positive
 * button. The server's token map and user records show what actually reached the server.
 */
package cn.torvevan.animcamera.ui.settings

import android.view.View
import cn.torvevan.animcamera.AppHarness
import cn.torvevan.animcamera.AppHarness.runUntil
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.ui.login.LoginActivity
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountCenterActivityTest {
    /**
     * Kept so the tests can check that leaving the account also closes the settings screen
     * underneath the account center.
     */
    private lateinit var settings: SettingsActivity
    private lateinit var center: AccountCenterActivity

    @Before
    fun setUp() {
        AppHarness.freshApp(policyAgreed = true)
    }

    /** Logged in, on the account center opened from the settings screen. */
    private fun openAsLoggedIn(phone: String) {
        // Set only inside the login callback; runUntil polls it while the looper runs.
        var answered = false
        // The login is started inside the app info callback, so it begins only after app info has
        // answered, whether or not that answer succeeded.
        MKMP.getInstance().api().getAppInfo(object : RespDataCallback<AppInfo> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: AppInfo?) {
                // The same phone string is passed as both of the first two arguments.
                MKMP.getInstance().api().loginByPassword(phone, phone, object : RespDataCallback<LoginRespData> {
                    override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                        answered = true
                    }
                })
            }
        })
        runUntil("logged in") { answered }
        // A stored token shows the login took effect before any screen is built.
        assertNotNull(AppUtils.getToken())
        settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        center = Robolectric.buildActivity(AccountCenterActivity::class.java).setup().get()
    }

    /**
     * Relies on the dialog opened by the preceding click being the latest one shown.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()

    private fun assertBackOnTheLoginScreen() {
        assertNull(AppUtils.getToken())
        // nextStartedActivity takes the entry off the shadow's queue, and the entry must name
        // LoginActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(center).nextStartedActivity.component!!.className)
        assertTrue(center.isFinishing)
        // Both screens finishing means the whole settings stack is left, not only the account
        // center.
        assertTrue(settings.isFinishing)
    }

    @Test
    fun logoutClearsTheLoginAndReturnsToTheLoginScreen() {
        openAsLoggedIn("13900000021")
        val token = AppUtils.getToken()!!
        center.binding.logoutText.performClick()
        confirm()
        assertBackOnTheLoginScreen()
        // The local token is gone at once, but the server drops it later, so this is polled; the
        // user record stays because logout does not delete the account.
        runUntil("server logout") { !AppHarness.server.tokens.containsKey(token) }
        assertNotNull(AppHarness.server.user("13900000021"))
    }

    @Test
    fun deletedAccountIsGoneFromTheServerAndTheLoginScreenReturns() {
        openAsLoggedIn("13900000022")
        center.binding.deleteAccountText.performClick()
        confirm()
        // The screen finishes only after the server answers the deletion, hence the wait.
        runUntil("account deleted") { center.isFinishing }
        assertNull(AppHarness.server.user("13900000022"))
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast())
        assertBackOnTheLoginScreen()
    }

    @Test
    fun aRefusedDeletionKeepsTheLoginAndTheScreen() {
        openAsLoggedIn("13900000023")
        // Expired tokens make the server refuse the deletion while the app still holds its local
        // token.
        AppHarness.server.expireTokens("13900000023")
        center.binding.deleteAccountText.performClick()
        confirm()
        // The refusal shows only as a toast; after it the user still exists, the screen stays open
        // and nothing is started.
        runUntil("refused") { ShadowToast.getTextOfLatestToast() == "账号注销失败" }
        assertNotNull(AppHarness.server.user("13900000023"))
        assertFalse(center.isFinishing)
        assertNull(shadowOf(center).nextStartedActivity)
    }
}
