/*
 * Runs ResetPasswordActivity on a fresh app. A password login with the old password first makes
 * the number known to the server. The screen then refuses to send a code to an unregistered
 * number. For the registered number it sends a code, takes that code with a new password and
 * finishes. A final password login with the new password shows that the reset reached the server.
 */
package cn.torvevan.animcamera.ui.login

import cn.smssdk.SMSSDK
import cn.torvevan.animcamera.AppHarness
import cn.torvevan.animcamera.AppHarness.await
import cn.torvevan.animcamera.AppHarness.runUntil
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ResetPasswordActivityTest {
    @Test
    fun aCodeSentToARegisteredNumberSetsItsNewPassword() {
        val phone = "13900000051"
        AppHarness.freshApp(policyAgreed = true).initMobSdk() // as the login screen, which opens this one, does
        AppHarness.ready()
        // The !! fails the test here if the login gave no data.
        await<LoginRespData> { MKMP.getInstance().api().loginByPassword(phone, "old-secret", true, it) }!!

        val screen = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup()
        val b = screen.get().binding
        // Waits for the countdown value to be set before the first send-code tap.
        runUntil("resend allowed") { screen.get().viewModel.countdown.value != null }
        b.phoneEdit.setText("13900000052") // no account
        b.sendCodeText.performClick()
        // The refusal comes as a toast; the next line confirms that no SMS code was recorded for
        // that number.
        runUntil("refused") { ShadowToast.getTextOfLatestToast() == "该手机号未注册" }
        assertNull(SMSSDK.sentCode("86", "13900000052"))

        b.phoneEdit.setText(phone)
        b.sendCodeText.performClick()
        runUntil("code sent") { SMSSDK.sentCode("86", phone) != null }
        b.codeEdit.setText(SMSSDK.sentCode("86", phone))
        b.passwordEdit.setText("new-secret")
        b.resetButton.performClick()
        // A successful reset finishes the screen after showing its toast.
        runUntil("reset") { screen.get().isFinishing }
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast())
        assertNotNull(await<LoginRespData> { MKMP.getInstance().api().loginByPassword(phone, "new-secret", it) })
    }
}
