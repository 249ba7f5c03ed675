/*
 * Runs the app's MKMP API client against MkmpServer, a local server shared by the class, with each
 * test starting from AppHarness.freshApp. The callback-style API calls are turned into return
 * values by await and the two callback adapters, which map a failed response to null or false. The
 * tests cover app info and config, password and token login, feedback, notifications, orders, key
 * setup for encrypted bodies, an IP-city update and an upgrade download. Where a call has to reach
 * the server, the server's recorded users, tokens, feedback and orders are read back.
 */
package galbedex.lib

import android.util.Base64
import cn.torvevan.animcamera.AppHarness
import com.github.jalvovia.HttpClient
import com.github.jalvovia.TaskInfo
import com.github.jalvovia.u.DownloadTask
import com.github.jalvovia.u.TaskListener
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.Feedback
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.MyNotification
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.net.impl.MkmpApiImpl
import galbedex.lib.utils.AppUtils
import galbedex.lib.utils.SecretUtil
import galbedex.stub.server.MkmpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.security.KeyPairGenerator
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
class MkmpBackendTest {
    /**
     * A getter, not a stored value, so each use asks MKMP.getInstance() again instead of keeping
     * one api across tests.
     */
    private val api get() = MKMP.getInstance().api()

    @Before
    fun setUp() {
        AppHarness.freshApp(server, policyAgreed = true) // each test is a new process of the app, its consent stored
    }

    /** Runs the request and lets the main looper deliver its answer. */
    private fun <T> await(request: ((T) -> Unit) -> Unit): T = AppHarness.awaitAnswer(20_000, request)

    private fun <T> dataCallback(done: (T?) -> Unit) = object : RespDataCallback<T> {
        // Only a success passes its data on. A failure gives null, so a caller's !! fails the test
        // at that call.
        override fun onResponse(success: Boolean, code: Int, msg: String, data: T?) = done(if (success) data else null)
    }

    private fun respCallback(done: (Boolean) -> Unit) = object : RespCallback {
        override fun onResponse(success: Boolean, code: Int, msg: String) = done(success)
    }

    private fun login(user: String): LoginRespData {
        await<AppInfo?> { api.getAppInfo(dataCallback(it)) } // as the splash screen does first
        // !! makes a failed login fail here rather than at a later, less clear step.
        return await<LoginRespData?> { api.loginByPassword(user, "secret123", dataCallback(it)) }!!
    }

    @Test
    fun appInfoConfigLoginFeedbackAndNotifications() {
        val info = await<AppInfo?> { api.getAppInfo(dataCallback(it)) }!!
        assertEquals(server.baseUrl() + "pages/policy.html", info.policyUrl)
        assertEquals(server.baseUrl() + "pages/sdk-list.html", AppUtils.sdkListUrl)
        assertEquals("support@animcamera.example", AppUtils.appInfo?.contact?.email)

        // getAppConfig takes a plain lambda. done(Unit) only marks that it ran, and the result is
        // read from AppUtils afterwards.
        await<Unit> { done -> api.getAppConfig(true) { done(Unit) } }
        assertEquals(true, AppUtils.appConfig?.isCharge)

        val data = login("13800000001")
        val user = server.user("13800000001")!! // registered on first login
        assertEquals(user.id, AppUtils.userId)
        // The token the client stored must be one the server issued to this user.
        assertEquals(server.tokens[AppUtils.getToken()]?.username, user.username)

        assertTrue(await { api.submitFeedback(Feedback().apply { content = "滤镜很好用，希望增加更多"; contact = "qq 10001" }, respCallback(it)) })
        val stored = server.feedback.last()
        // Non-ASCII content must reach the server unchanged.
        assertEquals("滤镜很好用，希望增加更多", stored.get("content").asString)
        assertEquals("qq 10001", stored.get("contact").asString)
        // The stored record also carries the logged-in user's username, which this Feedback never
        // set.
        assertEquals(data.userInfo?.username, stored.get("username").asString)

        val page = await<MyPage<MyNotification>?> { api.queryUnreadNotifications(1, 5, dataCallback(it)) }!!
        // Page 1 of size 5 is expected to hold ids 1 and 2. After id 1 is marked read, only 2
        // remains.
        assertEquals(listOf(1, 2), page.records!!.map { it.id })
        assertTrue(await { api.markNotificationAsRead(listOf(1), respCallback(it)) })
        // The server keeps read ids as strings, so the Int 1 shows up as "1".
        assertEquals(listOf("1"), user.readIds)
        val after = await<MyPage<MyNotification>?> { api.queryUnreadNotifications(1, 5, dataCallback(it)) }!!
        assertEquals(listOf(2), after.records!!.map { it.id })
    }

    @Test
    fun secretKeyGivesAnAesKeyOnlyTheKeyHolderReads() {
        // A fresh RSA pair acts as the server's key. The client must produce an AES key that only
        // this private key can recover.
        val rsa = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        // A 16-character key from positions 8 to 23 of the MD5 text of the package name. Its
        // reverse is passed as the other argument to aesEncrypt.
        val key = commons.lib.base.util.EncryptUtils.getMD5Code(RuntimeEnvironment.getApplication().packageName).substring(8, 24)
        val secretKey = SecretUtil.aesEncrypt(Base64.encodeToString(rsa.public.encoded, Base64.NO_WRAP), key, key.reversed())
        val client = MkmpApiImpl()
        client.setupEncryption(secretKey)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, rsa.private) }
        // The private key must recover a 16-character AES key. Output from encryptBody must then
        // decrypt with that key and its reverse to the JSON of the map.
        val aesKey = String(cipher.doFinal(Base64.decode(client.encryptedAesKey, Base64.NO_WRAP)))
        assertEquals(16, aesKey.length)
        assertEquals("{\"a\":1}", SecretUtil.aesDecrypt(client.encryptBody(mapOf("a" to 1))!!, aesKey, aesKey.reversed()))

        val broken = MkmpApiImpl()
        // A secret that decrypts to text that is not a key leaves encryptedAesKey as an empty
        // string, with no exception reaching the test.
        broken.setupEncryption(SecretUtil.aesEncrypt("not a key", key, key.reversed()))
        assertEquals("", broken.encryptedAesKey)
    }

    @Test
    fun expiredTokenFailsAutoLogin() {
        login("13800000002")
        assertTrue(await { done -> api.loginByToken(object : ResultCallback { override fun onResult(success: Boolean) = done(success) }) })
        // After the server expires this user's tokens, both loginByToken and
        // checkTokenExpires(true) must report false.
        server.expireTokens("13800000002")
        assertFalse(await { done -> api.loginByToken(object : ResultCallback { override fun onResult(success: Boolean) = done(success) }) })
        assertFalse(await { done -> api.checkTokenExpires(true, object : ResultCallback { override fun onResult(success: Boolean) = done(success) }) })
    }

    @Test
    fun userInfoAnsweredAfterLogoutStillReachesTheCaller() {
        login("13800000004")
        val info = await<UserInfo?> { done ->
            api.getUserInfo(true, dataCallback(done))
            AppUtils.clearLoginRespData() // logged out while the request is on its way
        }
        // The answer still reaches the caller, and the cleared login data stays cleared.
        assertEquals(server.user("13800000004")!!.id, info?.id)
        assertNull(AppUtils.getLoginRespData())
    }

    @Test
    fun ipCityTheMergeDropsKeepsThePendingConfigFetch() {
        await<AppInfo?> { api.getAppInfo(dataCallback(it)) }
        // updateIpCity is private, so it is reached through reflection with isAccessible set.
        val updateIpCity = MKMP.getInstance().javaClass
            .getDeclaredMethod("updateIpCity", String::class.java, String::class.java).apply { isAccessible = true }
        AppUtils.currentIpCity = null
        assertNull(AppUtils.appConfig)
        updateIpCity.invoke(MKMP.getInstance(), null, "广东省深圳市") // a config fetch is due 1 s later
        updateIpCity.invoke(MKMP.getInstance(), null, "深圳市") // a later source, already within "广东深圳"
        // The second source adds nothing to the merged value, yet it must not cancel the fetch the
        // first call scheduled.
        assertEquals("广东深圳", AppUtils.currentIpCity)
        AppHarness.runUntil("no config fetched for the IP city", 10_000) { AppUtils.appConfig != null }
    }

    @Test
    fun orderCarriesItsPayMethodAndStaysUnpaid() {
        login("13800000003")
        val order = await<OrderData?> { api.placeOrder(2, false, 2, false, false, false, false, dataCallback(it)) }!!
        // The server's copy of the order must carry payMethod 2 as placed.
        assertEquals(2, server.orders[order.orderId]!!.payMethod)
        assertEquals("unpaid", await<String?> { api.queryOrderStatus(order.orderId!!, dataCallback(it)) })
        // cancelOrder takes no callback, so the server record is polled for up to 10 s until it
        // reads "closed".
        api.cancelOrder(order.orderId!!)
        val end = System.currentTimeMillis() + 10000
        while (server.orders[order.orderId]!!.status != "closed" && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals("closed", server.orders[order.orderId]!!.status)
        // A closed, unpaid order must not make the user a VIP.
        assertFalse(AppUtils.isVip)
    }

    @Test
    fun upgradeFileDownloadsWithProgress() {
        val progress = mutableListOf<Int>()
        val task = await<DownloadTask> { done ->
            HttpClient.newSingleDownload().addTask(server.baseUrl() + "files/upgrade.apk", RuntimeEnvironment.getApplication().cacheDir.absolutePath + "/")
                .setListener(object : TaskListener<DownloadTask> {
                    override fun onStart(task: DownloadTask) {}
                    override fun onStateChanged(task: DownloadTask, error: Throwable?) {
                        // Collects each progress value so that the last one can be checked as 100.
                        if (task.state == TaskInfo.State.PROGRESS) progress += task.progress
                        if (task.state == TaskInfo.State.COMPLETED || task.state == TaskInfo.State.ERROR) done(task)
                    }
                }).build()
        }
        assertEquals(TaskInfo.State.COMPLETED, task.state)
        // The downloaded file must match the server's source file, read by a path relative to the
        // working directory.
        assertTrue(File("stubs/mkmp-server/files/upgrade.apk").readBytes().contentEquals(task.file.readBytes()))
        assertEquals(100, progress.last())
    }

    /**
     * lazy starts the shared server on first use, in the first setUp, and stopServer stops it once
     * after the last test.
     */
    companion object {
        /** One server for the class, as the app has one: free loopback port, sets mkmp.base.url. */
        private val server by lazy { MkmpServer.start() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
