package cn.torvevan.animcamera.ui.login

import android.app.Application
import android.os.Looper
import cn.smssdk.SMSSDK
import com.github.pelrivio.login.LoginManager
import com.mob.MobSDK
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.InitResult
import galbedex.lib.iter.InitDataProvider
import galbedex.lib.net.callback.RespDataCallback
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginTest {
    @Before
    fun setUp() {
        server.baseUrl()
        MKMP.Companion::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(MKMP.Companion, null)
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        MKMP.getInstance().apply {
            setLogEnabled(false)
            initialize(app, "TEST_MKMP_APP_ID", object : InitDataProvider {
                override fun adConfig(): Any = Unit
                override fun buildConfigClass(): Class<*> = cn.torvevan.animcamera.BuildConfig::class.java
                override fun getSupportedAdRequestTypes(): Set<String> = emptySet()
                override fun mmkv(): MMKV = MMKV.defaultMMKV()
                override fun onInitComplete(result: InitResult) {}
                override fun getAppInfoFiltering(): Set<String> = emptySet()
                override fun supportPayMethods(): List<Int> = listOf(1, 2)
            })
            submitPolicyAgreed(false)
        }
        // as MyApplication.onPolicyAgreed and initMobSdk do
        MobSDK.submitPolicyGrantResult(object : com.mob.MobCustomController() {}, true)
        MobSDK.init(app, "test-key", "test-secret")
        await<AppInfo?> { done ->
            MKMP.getInstance().api().getAppInfo(object : RespDataCallback<AppInfo> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: AppInfo?) = done(data)
            })
        }
    }

    private fun <T> await(request: ((T) -> Unit) -> Unit): T {
        var result: Any? = NONE
        request { result = it }
        waitFor { result !== NONE }
        @Suppress("UNCHECKED_CAST") return result as T
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    /** The login screen's flow: number, code sent by SMS, code typed in, agreement, login. */
    private fun loginByCode(phone: String): LoginViewModel {
        val vm = LoginViewModel()
        vm.initialize()
        vm.phone.value = phone
        vm.sendCode()
        waitFor { vm.sendingCode.value == false }
        vm.code.value = SMSSDK.sentCode("86", phone)
        vm.agreementChecked.value = true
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
        waitFor { !server.tokens.containsKey(token) }
        assertFalse(await { done -> LoginManager.autoLogin(done) })
    }

    @Test
    fun autoLoginIsRefusedWhenTheServerNoLongerTakesTheToken() {
        loginByCode("13900000002")
        server.expireTokens("13900000002")
        assertFalse(await { done -> LoginManager.autoLogin(done) })
    }

    @Test
    fun emptyOrShortPhoneDoesNotLogIn() {
        val vm = LoginViewModel()
        vm.initialize()
        vm.agreementChecked.value = true
        vm.code.value = "1234"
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
        assertNull(SMSSDK.sentCode("86", "1390000"))
        vm.release()
    }

    companion object {
        private val NONE = Any()
        private val server by lazy { MkmpServer.start() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
