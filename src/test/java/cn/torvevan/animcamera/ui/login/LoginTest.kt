/*
 * Drives LoginViewModel end to end against an MkmpServer that is started once for the class and
 * stopped after it. SMS codes are read back through SMSSDK.sentCode. Each test starts from a fresh
 * app wired to that server, with the policy agreed and the Mob SDK initialised. loginByCode
 * follows the screen's order: phone, sendCode, wait for the send to end, read the sent code, tick
 * the agreement, recompute the input state, log in and wait for the success event. The tests check
 * the stored token, auto-login by token, logout, expired tokens, and that empty or short numbers
 * never get a code or a login.
 */
package cn.torvevan.animcamera.ui.login

import cn.smssdk.SMSSDK
import cn.torvevan.animcamera.AppHarness
import com.github.pelrivio.login.LoginManager
import galbedex.lib.utils.AppUtils
import galbedex.stub.server.MkmpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() {
        AppHarness.freshApp(server, policyAgreed = true).initMobSdk() // as the login screen does
        AppHarness.ready()
    }

    /**
     * Turns a callback-style call into a blocking one, returning the value passed to the callback
     * and waiting at most 20 s.
     */
    private fun <T> await(request: ((T) -> Unit) -> Unit): T = AppHarness.awaitAnswer(20_000, request)

    private fun waitFor(condition: () -> Boolean) = AppHarness.runUntil("timed out", 20_000, condition)

    /** The login screen's flow: number, code sent by SMS, code typed in, agreement, login. */
    private fun loginByCode(phone: String): LoginViewModel {
        val vm = LoginViewModel()
        vm.initialize()
        vm.phone.value = phone
        vm.sendCode()
        // The code is read back only after the send has finished.
        waitFor { vm.sendingCode.value == false }
        vm.code.value = SMSSDK.sentCode("86", phone)
        vm.agreementChecked.value = true
        // Recomputes loginEnabled from the current phone, code and agreement, so the check below
        // sees all three inputs.
        vm.onInputChanged()
        assertEquals(true, vm.loginEnabled.value)
        vm.loginByCode()
        waitFor { vm.loginSuccessEvent.value != null }
        vm.release()
        return vm
    }

    @Test
    fun codeLoginStoresTheLoginAndTheNextStartLogsInByToken() {
        loginByCode("13900000001")
        assertNotNull(server.user("13900000001"))
        assertNotNull(AppUtils.getToken())
        assertTrue(await { done -> LoginManager.autoLogin(done) })

        // a second login by a new code reaches the same account
        val id = AppUtils.getUserId()
        loginByCode("13900000001")
        assertEquals(id, AppUtils.getUserId())

        val token = AppUtils.getToken()!!
        LoginManager.logout()
        assertNull(AppUtils.getToken())
        // Logout clears the local token at once, but the server drops it later, so the test waits
        // for the server's token map before trying auto-login.
        waitFor { !server.tokens.containsKey(token) }
        assertFalse(await { done -> LoginManager.autoLogin(done) })
    }

    @Test
    fun autoLoginIsRefusedWhenTheServerNoLongerTakesTheToken() {
        loginByCode("13900000002")
        // Only the server side is expired; the token stored in the app is left in place, so the
        // refusal must come from the server.
        server.expireTokens("13900000002")
        assertFalse(await { done -> LoginManager.autoLogin(done) })
    }

    @Test
    fun emptyOrShortPhoneDoesNotLogIn() {
        val vm = LoginViewModel()
        vm.initialize()
        vm.agreementChecked.value = true
        vm.code.value = "1234"
        // Both an empty number and a seven-digit one must leave loginEnabled false, raise a
        // phoneEmpty event on a login attempt, and leave sendingCode null after sendCode.
        for (phone in listOf("", "1390000")) {
            vm.phone.value = phone
            vm.onInputChanged()
            assertEquals(false, vm.loginEnabled.value)
            vm.loginByCode()
            assertNotNull(vm.phoneEmpty.value?.getContentIfNotHandled())
            vm.sendCode()
            assertNull(vm.sendingCode.value)
        }
        assertNull(vm.loggingIn.value)
        // No code was recorded for the short number, so sendCode never reached SMS.
        assertNull(SMSSDK.sentCode("86", "1390000"))
        vm.release()
    }

    companion object {
        /**
         * Started lazily on the first setUp and shared by every test of the class.
         */
        private val server by lazy { MkmpServer.start() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
