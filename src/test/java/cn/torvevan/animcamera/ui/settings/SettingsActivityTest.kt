/*
 * Tests the settings screen after app info has been fetched from the stub server. Four rows open
 * WebViewActivity on the server's pages path, and check-update either shows a toast or offers an
 * update dialog. The newer-version case copies the stub server's files to a temp directory, raises
 * versionCode by one, and starts a second server. It points mkmp.base.url at that server and
 * restores the property afterwards.
 */
package cn.torvevan.animcamera.ui.settings

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.torvevan.animcamera.AppHarness
import cn.torvevan.animcamera.AppHarness.runUntil
import cn.torvevan.animcamera.BuildConfig
import cn.torvevan.animcamera.ui.WebViewActivity
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.net.callback.RespDataCallback
import galbedex.stub.server.MkmpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @Before
    fun setUp() {
        AppHarness.freshApp(policyAgreed = true)
    }

    /** The settings screen once app info has come from the server (as the splash fetches it). */
    private fun openSettings(): SettingsActivity {
        // Becomes non-null only when the response carries data; a response without data leaves it
        // null until runUntil gives up.
        var info: AppInfo? = null
        MKMP.getInstance().api().getAppInfo(object : RespDataCallback<AppInfo> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: AppInfo?) {
                info = data
            }
        })
        runUntil("app info") { info != null }
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    @Test
    fun eachWebRowOpensTheBrowserOnItsServerPage() {
        val settings = openSettings()
        val rows = mapOf(
            settings.binding.privacyPolicyRow to "policy.html",
            settings.binding.userAgreementRow to "agreement.html",
            settings.binding.personalInfoRow to "personal-info.html",
            settings.binding.sdkListRow to "sdk-list.html",
        )
        // Each click's started intent is taken off the queue before the next row, so rows are
        // checked one at a time in map order.
        for ((row, page) in rows) {
            (row as View).performClick()
            val started = shadowOf(settings).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, started.component!!.className)
            // The expected URL is the base URL, then "pages/", then the page name, for example
            // "pages/policy.html".
            assertEquals(AppHarness.server.baseUrl() + "pages/" + page, started.getStringExtra("url"))
        }
    }

    @Test
    fun checkUpdateReportsTheNewestWhenTheServerHasNoNewerVersion() {
        openSettings().binding.checkUpdateRow.performClick()
        runUntil("answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun checkUpdateOffersANewerVersionFromTheServer() {
        val dir = Files.createTempDirectory("mkmp-newer").toFile()
        File("stubs/mkmp-server").copyRecursively(dir)
        val info = File(dir, "app-info.json")
        // A literal text replace: with VERSION_CODE 12, the text "versionCode": 12 becomes
        // "versionCode": 13. If the file's spacing differs, nothing is replaced.
        info.writeText(info.readText().replace("\"versionCode\": ${BuildConfig.VERSION_CODE}", "\"versionCode\": ${BuildConfig.VERSION_CODE + 1}"))
        val newer = MkmpServer(dir).apply { listen() }
        val before = System.getProperty("mkmp.base.url")
        System.setProperty("mkmp.base.url", newer.baseUrl())
        try {
            // freshApp is handed the new server so the app talks to it instead of the default one.
            AppHarness.freshApp(newer)
            openSettings().binding.checkUpdateRow.performClick()
            runUntil("update offered") { ShadowDialog.getLatestDialog() is AlertDialog }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            assertEquals("修复已知问题", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // No toast at all shows the offer replaced the "already newest" reply.
            assertEquals(null, ShadowToast.getTextOfLatestToast())
        } finally {
            // Runs even when an assertion fails, so later tests point at the earlier URL again.
            System.setProperty("mkmp.base.url", before)
            newer.stop()
            dir.deleteRecursively()
        }
    }
}
