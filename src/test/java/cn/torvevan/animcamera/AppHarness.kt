package cn.torvevan.animcamera

import android.os.Looper
import cn.torvevan.animcamera.data.DataSourceManager
import cn.torvevan.animcamera.util.Utils
import com.github.commons.base.BaseInit
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.net.callback.RespDataCallback
import galbedex.stub.server.MkmpServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import java.time.Duration

/** Test support: one stand-in server on loopback, and each test run as a new process of the app. */
object AppHarness {
    val server: MkmpServer by lazy { MkmpServer.start() }

    /** Clears the process-wide singletons (MKMP, the activity stack, the album database, the config's loaded flag), which would otherwise outlive a test's process. */
    fun newProcess() {
        MKMP.Companion::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(MKMP.Companion, null)
        BaseInit::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        listOf("database", "privateImageDataSource").forEach {
            DataSourceManager::class.java.getDeclaredField(it).apply { isAccessible = true }.set(DataSourceManager, null)
        }
        Utils::class.java.getDeclaredField("configLoaded").apply { isAccessible = true }.set(null, false)
    }

    /**
     * Runs MyApplication.onCreate again in a new process, pointed at [backend] (the shared stand-in by default);
     * with [policyAgreed], as after a run in which the user agreed to the policy (stored as the app stores it).
     */
    fun freshApp(backend: MkmpServer = server, policyAgreed: Boolean = false): MyApplication {
        System.setProperty("mkmp.base.url", backend.baseUrl())
        newProcess()
        val app = RuntimeEnvironment.getApplication() as MyApplication
        if (policyAgreed) {
            MMKV.initialize(app)
            MMKV.defaultMMKV().encode("policy_shown", true)
        }
        return app.also { it.onCreate() }
    }

    /** Waits for the app info (and with it the server's key), as an earlier run of the app would have it. */
    fun ready() {
        var info: AppInfo? = null
        MKMP.getInstance().api().getAppInfo(object : RespDataCallback<AppInfo> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: AppInfo?) { info = data }
        })
        check(idleUntil { info != null }) { "no app info from the stand-in" }
    }

    /** Runs the main looper, its clock moving on (delayed posts), until [done] or [timeoutMs] pass. */
    fun runFor(timeoutMs: Long = 10_000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** [runFor], failing the test with [what] when [done] does not come. */
    fun runUntil(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        assertTrue(what, runFor(timeoutMs, done))
    }

    /** Makes the api [request] and waits up to [timeoutMs] for its answer's data. */
    fun <T> await(timeoutMs: Long = 10_000, request: (RespDataCallback<T>) -> Unit): T? = awaitAnswer(timeoutMs) { done ->
        request(object : RespDataCallback<T> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: T?) = done(data)
        })
    }

    /** Makes the [request] and waits up to [timeoutMs] for the answer that it hands on. */
    fun <T> awaitAnswer(timeoutMs: Long = 10_000, request: ((T) -> Unit) -> Unit): T {
        var answered = false
        var result: T? = null
        request {
            result = it
            answered = true
        }
        runUntil("no answer", timeoutMs) { answered }
        @Suppress("UNCHECKED_CAST") return result as T
    }

    /** Lets the main looper run until [done] or [timeoutMs] pass (answers arrive from other threads). */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }
}
