/*
 * Submits text through FeedbackActivity to one stub server shared by the whole class. The tests
 * check the minimum-length rule, what the server records, and the failure toast after the server
 * is stopped. submit fills both fields and clicks the submit view; awaitToast runs the looper
 * until a toast appears. The server is stopped partway through the second test and again in the
 * AfterClass hook.
 */
package cn.torvevan.animcamera.ui.settings

import cn.torvevan.animcamera.AppHarness
import cn.torvevan.animcamera.R
import galbedex.stub.server.MkmpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @Before
    fun setUp() {
        AppHarness.freshApp(server, policyAgreed = true)
    }

    private fun submit(content: String): FeedbackActivity {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.binding.etContent.setText(content)
        activity.binding.etContact.setText("qq 10001")
        activity.findViewById<android.view.View>(R.id.tvSubmit).performClick()
        return activity
    }

    private fun awaitToast(): String {
        // Moves the looper for up to 20 s until a toast exists, then reads its text.
        AppHarness.runFor(20_000) { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun underTenCharactersIsRefusedWithoutARequest() {
        // Three characters is below the minimum of ten, so the submission is refused locally and
        // server.feedback stays empty.
        val activity = submit("太短了")
        assertEquals("字数最少10个", awaitToast())
        assertTrue(server.feedback.isEmpty())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun validFeedbackReachesTheServerAndAFailureIsNotReportedAsSent() {
        val sent = submit("滤镜很好用，希望增加更多")
        assertEquals("反馈成功", awaitToast())
        // single() also requires that exactly one submission was recorded.
        assertEquals("滤镜很好用，希望增加更多", server.feedback.single().get("content").asString)
        assertEquals("qq 10001", server.feedback.single().get("contact").asString)
        assertTrue(sent.isFinishing)

        server.stop()
        // Without the reset, awaitToast would return the earlier success toast at once.
        ShadowToast.reset()
        val refused = submit("服务器停了也要提交的反馈内容")
        assertEquals("反馈提交失败", awaitToast())
        assertFalse(refused.isFinishing)
    }

    companion object {
        /** One server for the class, as the app has one (it sets mkmp.base.url). */
        private val server by lazy { MkmpServer.start() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
