/*
 * Runs the launcher flow from the package's launch intent through SplashActivity. It covers the
 * first-run policy dialog and its links, agreeing or refusing, auto-login to the main screen, and
 * the upgrade offer and download. The MMKV "policy_shown" flag and a login made through the MKMP
 * API before launch carry state into the splash. The splash waits on delayed posts, so runUntil
 * moves the looper's clock. The upgrade tests use a second stub server with a raised versionCode
 * and reset mkmp.base.url to the harness server afterwards.
 */
package cn.torvevan.animcamera.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.torvevan.animcamera.AppHarness
import cn.torvevan.animcamera.BuildConfig
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.ui.WebViewActivity
import cn.torvevan.animcamera.ui.login.LoginActivity
import cn.torvevan.animcamera.ui.main.MainActivity
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.stub.server.MkmpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files

/** The launcher flow: policy, ad, auto login, upgrade check, next screen. */
@RunWith(RobolectricTestRunner::class)
class SplashFlowTest {
    /** Runs the main looper with its clock moving (the splash waits on delayed posts) until [done]. */
    private fun runUntil(timeoutMs: Long = 15_000, done: () -> Boolean) = AppHarness.runFor(timeoutMs, done)

    /**
     * Checks that the manifest's launch intent targets SplashActivity, then builds the activity
     * with that same intent.
     */
    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    /**
     * Null when nothing was started; each call takes one entry off the queue.
     */
    private fun Activity.next(): String? = shadowOf(this).nextStartedActivity?.component?.className

    /**
     * The policy dialog is told apart from other dialogs, such as the upgrade alert, by having a
     * tvOk view; lastOrNull picks the newest showing match.
     */
    private fun shownPolicyDialog(): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.tvOk) != null }

    /**
     * Stores a login before the splash is launched; done turns true only on success, so a failed
     * login makes the assertion fail.
     */
    private fun login(phone: String) {
        AppHarness.ready()
        var done = false
        MKMP.getInstance().api().loginByPassword(phone, phone, true, object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                done = success
            }
        })
        assertTrue(AppHarness.idleUntil { done })
    }

    @Test
    fun firstRunShowsThePolicyThenAgreeingWithoutLoginOpensLogin() {
        // The expected link URLs are built from this server's base URL.
        val server = AppHarness.server
        AppHarness.freshApp()
        val splash = launch()
        assertTrue(runUntil { shownPolicyDialog() != null })
        val text = shownPolicyDialog()!!.findViewById<TextView>(R.id.tvContent)
        assertTrue(text.text.toString().startsWith("欢迎使用动漫相机"))

        // the two links open the in-app browser on the server's pages
        val spans = (text.text as Spanned).let { s -> s.getSpans(0, s.length, ClickableSpan::class.java).sortedBy(s::getSpanStart) }
        val pages = spans.map { span ->
            span.onClick(text)
            // Each link click must start WebViewActivity; its title and url extras are then
            // compared in that order.
            shadowOf(splash).nextStartedActivity.also { assertEquals(WebViewActivity::class.java.name, it.component!!.className) }
        }.map { it.getStringExtra("title") to it.getStringExtra("url") }
        assertEquals(listOf("用户协议" to server.baseUrl() + "pages/agreement.html", "隐私政策" to server.baseUrl() + "pages/policy.html"), pages)

        shownPolicyDialog()!!.findViewById<TextView>(R.id.tvOk).performClick()
        // Agreeing stores the flag before the splash moves on.
        assertTrue(MMKV.defaultMMKV().decodeBool("policy_shown"))
        assertTrue(runUntil { splash.isFinishing })
        assertEquals(LoginActivity::class.java.name, splash.next())
    }

    @Test
    fun refusingThePolicyClosesTheSplash() {
        AppHarness.freshApp()
        val splash = launch()
        assertTrue(runUntil { shownPolicyDialog() != null })
        shownPolicyDialog()!!.findViewById<TextView>(R.id.tvCancel).performClick()
        // Refusing finishes the splash at once, without stored agreement and without starting
        // anything.
        assertTrue(splash.isFinishing)
        assertFalse(MMKV.defaultMMKV().decodeBool("policy_shown"))
        assertNull(splash.next())
    }

    @Test
    fun aStoredLoginOpensTheMainScreen() {
        // Initialized here so the flag can be written before the app is set up.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        MMKV.defaultMMKV().encode("policy_shown", true)
        AppHarness.freshApp()
        // The stored login is what makes the splash choose MainActivity.
        login("13900000031")
        val splash = launch()
        assertTrue(runUntil { splash.isFinishing })
        assertEquals(MainActivity::class.java.name, splash.next())
    }

    @Test
    fun aNewerVersionOnTheServerIsOfferedAndDownloaded() = upgradeOfferedAndDownloaded(coldStart = false)

    /** On a cold start the app info is still on its way when the splash is created. */
    @Test
    fun aNewerVersionIsOfferedOnAColdStartToo() = upgradeOfferedAndDownloaded(coldStart = true)

    /**
     * When coldStart is false, AppHarness.ready() runs before launch; when true, the splash is
     * created while app info is still on its way. Only the offer is checked on a cold start.
     */
    private fun upgradeOfferedAndDownloaded(coldStart: Boolean) {
        val dir = Files.createTempDirectory("mkmp-upgrade").toFile()
        File("stubs/mkmp-server").copyRecursively(dir)
        val info = File(dir, "app-info.json")
        info.writeText(info.readText().replace("\"versionCode\": ${BuildConfig.VERSION_CODE}", "\"versionCode\": ${BuildConfig.VERSION_CODE + 1}"))
        val upgradeServer = MkmpServer(dir).apply { listen() }
        AppHarness.server.baseUrl()
        try {
            System.setProperty("mkmp.base.url", upgradeServer.baseUrl())
            MMKV.initialize(RuntimeEnvironment.getApplication())
            MMKV.defaultMMKV().encode("policy_shown", true)
            AppHarness.freshApp(upgradeServer)
            if (!coldStart) AppHarness.ready()
            val splash = launch()
            fun alert() = ShadowDialog.getLatestDialog() as? AlertDialog
            // The offer is showing and nothing has been started, so the splash waits for the
            // user's answer.
            assertTrue(runUntil { alert() != null })
            assertNull(splash.next())
            val offer = alert()!!
            // A return inside try still runs finally, so the property and the upgrade server are
            // restored.
            if (coldStart) return // the download from here on is the same
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Identity comparison waits until a different dialog, the progress one, replaces the
            // offer.
            assertTrue(runUntil { alert() !== offer })
            val progress = alert()!!
            fun message() = progress.findViewById<TextView>(android.R.id.message)?.text?.toString()
            // The download is complete once the progress message reaches 100%.
            assertTrue(runUntil { message() == "下载进度：100%" })
            val install = shadowOf(splash).nextStartedActivity
            // The install step is an ACTION_VIEW intent with the APK MIME type.
            assertEquals(Intent.ACTION_VIEW, install.action)
            assertEquals("application/vnd.android.package-archive", install.type)
        } finally {
            // Resets to the harness server's URL rather than to whatever value the property held
            // before.
            System.setProperty("mkmp.base.url", AppHarness.server.baseUrl())
            upgradeServer.stop()
            dir.deleteRecursively()
        }
    }
}
