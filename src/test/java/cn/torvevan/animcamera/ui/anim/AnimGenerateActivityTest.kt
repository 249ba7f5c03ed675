/*
 * Opens AnimGenerateActivity on a generated JPEG uri after ImageHandler is initialized for the
 * cartoon model. The open helper waits through converted until the download button appears, which
 * marks a finished conversion, and converted checks that the result shown is 512 by 512. The tests
 * switch tabs and compare bitmap objects, save as a VIP user, and follow the non-VIP save path to
 * the pay screen or the reward-ad offer. Saved output is read back through
 * MediaTestSupport.savedPictures.
 */
package cn.torvevan.animcamera.ui.anim

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.appcompat.app.AlertDialog
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.ui.MediaTestSupport
import cn.torvevan.animcamera.AppHarness.runFor
import cn.torvevan.animcamera.ui.pay.PayActivity
import com.brivania.cartoonportrait.handler.ImageHandler
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The cartoon screen through the native converter's stand-in: both styles, saving and its gate. */
@RunWith(RobolectricTestRunner::class)
class AnimGenerateActivityTest {
    private lateinit var app: MyApplication

    @Before
    fun setUp() {
        app = MediaTestSupport.freshApp()
        // MainActivity.onCreate starts this; the screen is opened directly here
        ImageHandler.getInstance().init(app, "cartoon")
    }

    private fun open(): AnimGenerateActivity {
        // The source is 120x80 while every result checked is 512x512, so the output size does not
        // follow the input.
        val intent = Intent(app, AnimGenerateActivity::class.java).putExtra("uri", MediaTestSupport.jpegUri(app, 120, 80))
        val activity = Robolectric.buildActivity(AnimGenerateActivity::class.java, intent).setup().get()
        converted(activity)
        return activity
    }

    private fun converted(activity: AnimGenerateActivity): Bitmap {
        // runFor polls until the download button is visible; the message names this wait if it
        // fails.
        assertTrue("converted", runFor { activity.binding.downloadTextView.visibility == View.VISIBLE })
        // The cast fails the test if the view holds anything other than a bitmap drawable.
        val shown = (activity.binding.imageView.drawable as BitmapDrawable).bitmap
        assertEquals(512 to 512, shown.width to shown.height)
        return shown
    }

    private fun saved() = MediaTestSupport.savedPictures(app, "动漫化")

    @Test
    fun convertsInBothStylesAndAgainOnEachTabSwitch() {
        val activity = open()
        val realistic = converted(activity)
        // womanTextView is the selected tab on open.
        assertTrue(activity.binding.womanTextView.isSelected)

        activity.binding.text2dView.performClick()
        // A tab switch hides the download button at once, until the new conversion finishes.
        assertEquals(View.GONE, activity.binding.downloadTextView.visibility)
        // the earlier result is recycled, so the view no longer shows it
        assertFalse((activity.binding.imageView.drawable as? BitmapDrawable)?.bitmap?.isRecycled == true)
        val twoD = converted(activity)
        // The new result is a different bitmap object, not the earlier one reused.
        assertNotSame(realistic, twoD)
        assertTrue(activity.binding.text2dView.isSelected)
        assertFalse(activity.binding.womanTextView.isSelected)

        activity.binding.womanTextView.performClick()
        // Switching back converts again rather than reusing a stored result.
        assertNotSame(twoD, converted(activity))
        assertTrue(activity.binding.womanTextView.isSelected)
    }

    @Test
    fun vipSavesAJpegIntoTheMediaStore() {
        // With a VIP user the download tap saves without any gate.
        MediaTestSupport.makeVip("13900000012")
        val activity = open()
        activity.binding.downloadTextView.performClick()
        // the entry is made first and written on another thread: wait until it decodes whole
        assertTrue("saved", runFor { saved().singleOrNull()?.let { it.width to it.height } == 512 to 512 })
    }

    @Test
    fun nonVipWithChargingOnGoesToPayOrToTheAdAndAFailedAdSavesNothing() {
        MediaTestSupport.loadConfig()
        // After loadConfig, charging is on, as isCharge confirms.
        assertTrue(AppUtils.isCharge())
        val activity = open()

        // WeChat installed: paying is possible, so the pay screen opens
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        activity.binding.downloadTextView.performClick()
        // Without VIP and with payment possible, the tap starts PayActivity.
        assertEquals(PayActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // no way to pay, ads on: a reward ad is offered, and the stand-in fills none
        shadowOf(app.packageManager).removePackage("com.tencent.mm")
        MediaTestSupport.adsOn()
        activity.binding.downloadTextView.performClick()
        // The latest dialog is the reward-ad offer, and its positive button starts the ad.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits a second for the ad to fail: no screen starts and no picture is saved.
        runFor(1_000)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(saved().isEmpty())
    }
}
