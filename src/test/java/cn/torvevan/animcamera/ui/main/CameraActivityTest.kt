/*
 * Covers CameraActivity's round trip with the camera app. On start, the screen fires an
 * ACTION_IMAGE_CAPTURE request whose EXTRA_OUTPUT is a content URI served by FakeMediaProvider
 * under the media authority. The test writes a small JPEG there, as a camera app would, and
 * delivers the result. A taken photo is shown, and its URI is passed on to FilterActivity or
 * AnimGenerateActivity. A recreated screen keeps the pending request and its URI, and a cancelled
 * capture finishes the screen and removes the entry it created.
 */
package cn.torvevan.animcamera.ui.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import cn.torvevan.animcamera.AppHarness
import cn.torvevan.animcamera.ui.album.FakeMediaProvider
import cn.torvevan.animcamera.ui.anim.AnimGenerateActivity
import cn.torvevan.animcamera.ui.filter.FilterActivity
import cn.torvevan.animcamera.util.ActivityNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {
    @Before
    fun setUp() {
        AppHarness.freshApp()
        // Registers the fake provider under the "media" authority so the test can open and query
        // the entry the screen creates for the photo.
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
    }

    /** Opens the screen as the main screen's camera tile does and returns it with the capture request it fired. */
    private fun open(): Pair<CameraActivity, Intent> {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // nextStartedActivityForResult is null if the screen started nothing, so reading intent
        // fails the test at once in that case.
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        return activity to capture
    }

    @Test
    fun takenPhotoShowsAndGoesToFilterOrCartoon() {
        val (activity, capture) = open()
        @Suppress("DEPRECATION")
        val uri = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // the camera app writes the photo into the entry it was given
        activity.contentResolver.openOutputStream(uri)!!.use { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        // Delivers RESULT_OK with no data intent; the photo is found only through the URI the
        // screen put in EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        // The image does not appear synchronously, so the test idles until the ImageView holds a
        // drawable; a 40x30 JPEG is enough.
        assertTrue(AppHarness.idleUntil { activity.binding.iv.drawable != null })
        assertFalse(activity.isFinishing)

        activity.binding.tvAddFilter.performClick()
        // Both tiles pass on the same capture URI under EXTRA_URI.
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(FilterActivity::class.java.name, it.component!!.className)
            assertEquals(uri, it.getParcelableExtra<Uri>(ActivityNavigator.EXTRA_URI))
        }
        activity.binding.tvGenerateAnim.performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(AnimGenerateActivity::class.java.name, it.component!!.className)
            assertEquals(uri, it.getParcelableExtra<Uri>(ActivityNavigator.EXTRA_URI))
        }
    }

    @Test
    fun photoTakenWhileTheScreenIsRecreatedIsTheOneShown() {
        val controller = Robolectric.buildActivity(CameraActivity::class.java).setup()
        val capture = shadowOf(controller.get()).nextStartedActivityForResult.intent
        @Suppress("DEPRECATION")
        val uri = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // the system recreates the screen while the camera is in front: no second camera, no new entry
        controller.recreate()
        // After recreate() the controller returns the new activity instance, while the capture
        // intent fired by the first instance is still the one to answer.
        val activity = controller.get()
        // The recreated screen must not fire a second capture request.
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
        activity.contentResolver.openOutputStream(uri)!!.use { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        // The result goes to the new instance, paired with the intent from before the recreation.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        assertTrue(AppHarness.idleUntil { activity.binding.iv.drawable != null })
        activity.binding.tvAddFilter.performClick()
        assertEquals(uri, shadowOf(activity).nextStartedActivity.getParcelableExtra<Uri>(ActivityNavigator.EXTRA_URI))
    }

    @Test
    fun cancelledCaptureFinishesAndRemovesItsEntry() {
        val (activity, capture) = open()
        val uri = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        assertNotNull(uri)
        // A cancel with nothing written to the URI.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
        assertEquals(null, activity.binding.iv.drawable)
        // A query on the URI returns zero rows, so the entry inserted before the capture has been
        // deleted.
        assertEquals(0, activity.contentResolver.query(uri!!, null, null, null, null)!!.use { it.count })
    }
}
