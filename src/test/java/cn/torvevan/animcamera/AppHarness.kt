package cn.torvevan.animcamera

import android.os.Looper
import galbedex.lib.MKMP
import galbedex.stub.server.MkmpServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test support: one stand-in server on loopback, and each test run as a new process of the app. */
object AppHarness {
    val server: MkmpServer by lazy { MkmpServer.start() }

    /** Runs MyApplication.onCreate again on a fresh MKMP (the singleton would otherwise outlive its process). */
    fun freshApp(): MyApplication {
        server.baseUrl()
        MKMP.Companion::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(MKMP.Companion, null)
        return (RuntimeEnvironment.getApplication() as MyApplication).also { it.onCreate() }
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
