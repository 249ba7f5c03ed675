/*
 * Drives AlbumActivity under Robolectric against a fake media store that setUp fills with three
 * small JPEGs on two days. The tests cover the storage permission flow and its refusal, the grid
 * grouped by day, the viewer that a thumbnail opens, picking an image for the target screen named
 * in the intent, and taking a photo for the cartoon screen, also across a recreated activity.
 * Waits go through idleUntil because the images arrive from other threads.
 */
package cn.torvevan.animcamera.ui.album

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Images.Media
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.torvevan.animcamera.AppHarness
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.entity.ImageInfo
import cn.torvevan.animcamera.ui.anim.AnimGenerateActivity
import cn.torvevan.animcamera.ui.filter.FilterActivity
import cn.torvevan.animcamera.util.ActivityNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.time.Duration
import java.util.Calendar
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class AlbumActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var images: List<Uri>

    @Before
    fun setUp() {
        // A new process first, then the fake provider under the media authority, so that the
        // inserts below land in it.
        AppHarness.freshApp()
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
        // two images of March 2 and one of March 1, newest first
        images = listOf(2 to 30, 2 to 20, 1 to 10).map { (day, minute) ->
            val seconds = Calendar.getInstance().apply { set(2026, Calendar.MARCH, day, 12, minute, 0) }.timeInMillis / 1000
            app.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(Media.MIME_TYPE, "image/jpeg"); put(Media.DATE_ADDED, seconds); put(Media.DATE_MODIFIED, seconds); put(Media.SIZE, 20000)
            })!!.also { uri ->
                app.contentResolver.openOutputStream(uri)!!.use { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", it) }
            }
        }
    }

    /**
     * With a target class, the album works as a picker that hands the chosen image to that screen;
     * without one, a tap opens the viewer.
     */
    private fun open(target: String? = null): AlbumActivity {
        val intent = Intent(app, AlbumActivity::class.java)
        target?.let { intent.putExtra(ActivityNavigator.EXTRA_TARGET_CLASS_NAME, it) }
        return Robolectric.buildActivity(AlbumActivity::class.java, intent).setup().get()
    }

    /** Waits for the page being loaded, then lays the grid out. */
    private fun awaitList(activity: AlbumActivity) {
        assertTrue(AppHarness.idleUntil { activity.viewModel.loading.value == false && activity.viewModel.images.value!!.isNotEmpty() })
        // A RecyclerView has no view holders until it is laid out; a height of 2000 leaves room
        // for all five items, so findViewHolderForAdapterPosition finds each one.
        activity.binding.imageList.apply { measure(0, 0); layout(0, 0, 320, 2000) }
    }

    private fun thumbnail(activity: AlbumActivity, position: Int) =
        activity.binding.imageList.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ImageView>(R.id.iv)

    @Test
    fun asksForStorageThenListsTheImagesByDayAndATapOpensTheViewer() {
        val activity = open()
        // Nothing is listed before storage is granted.
        assertEquals(0, activity.binding.imageList.adapter!!.itemCount)
        // the explanation first; its button asks the system
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tvPositive).performClick()
        // Robolectric records the request instead of asking anyone, so the test grants the
        // permission and delivers the result by hand.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        awaitList(activity)

        val list = activity.binding.imageList
        // A header and two images for March 2, then a header and one image for March 1, which puts
        // the headers at 0 and 3.
        assertEquals(5, list.adapter!!.itemCount)
        val titles = listOf(0, 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv).text.toString() }
        assertEquals(listOf("2026.03.02", "2026.03.01"), titles)

        // Position 2 is the older March 2 image, images[1].
        thumbnail(activity, 2).performClick()
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(ViewImageActivity::class.java.name, viewer.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(images[1], viewer.getParcelableExtra<ImageInfo>(ActivityNavigator.EXTRA_IMAGE_INFO)!!.uri)
        val shown = Robolectric.buildActivity(ViewImageActivity::class.java, viewer).setup().get()
        // The viewer decodes the image off the main thread.
        assertTrue(AppHarness.idleUntil { shown.binding.photoView.drawable != null })
    }

    @Test
    fun refusingStorageClosesTheAlbum() {
        val activity = open()
        // The negative button closes the album without asking the system.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvNegative).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun pickerHandsTheChosenImageToTheFilter() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        val activity = open(FilterActivity::class.java.name)
        // Moves the main looper's clock on by 300 ms, so delayed posts run before the wait for the
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        awaitList(activity)
        // nothing chosen: the confirm view does nothing
        activity.binding.selectButton.performClick()
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // Position 4 is the only March 1 image, images[2].
        thumbnail(activity, 4).performClick()
        // Runs what the tap posted, so the choice is recorded before the confirm view is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.selectButton.performClick()
        val filter = shadowOf(activity).nextStartedActivity
        assertEquals(FilterActivity::class.java.name, filter.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(images[2], filter.getParcelableExtra<Uri>(ActivityNavigator.EXTRA_URI))
        // The camera button is hidden for the filter target but shown for the cartoon target.
        assertEquals(View.GONE, activity.binding.takePhotoImage.visibility)
    }

    @Test
    fun cartoonPickerTakesAPhotoAndOpensTheCartoonScreenWithIt() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA)
        val activity = open(AnimGenerateActivity::class.java.name)
        assertEquals(View.VISIBLE, activity.binding.takePhotoImage.visibility)
        activity.binding.takePhotoImage.performClick()
        // The capture intent carries the output Uri that the camera writes to; on RESULT_OK with
        // no data, the album forwards that same Uri.
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        @Suppress("DEPRECATION")
        val uri = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        val cartoon = shadowOf(activity).nextStartedActivity
        assertEquals(AnimGenerateActivity::class.java.name, cartoon.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(uri, cartoon.getParcelableExtra<Uri>(ActivityNavigator.EXTRA_URI))
    }

    @Test
    fun aPhotoTakenAcrossARecreatedAlbumReachesTheCartoonScreen() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA)
        val intent = Intent(app, AlbumActivity::class.java).putExtra(ActivityNavigator.EXTRA_TARGET_CLASS_NAME, AnimGenerateActivity::class.java.name)
        val controller = Robolectric.buildActivity(AlbumActivity::class.java, intent).setup()
        controller.get().binding.takePhotoImage.performClick()
        val taken = shadowOf(controller.get()).nextStartedActivityForResult.intent
        @Suppress("DEPRECATION")
        val uri = taken.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // the system recreates the album while the camera is in front
        controller.recreate()
        // The result reaches the new instance, so the output Uri must outlast the recreation for
        // the assertion to hold.
        shadowOf(controller.get()).receiveResult(taken, Activity.RESULT_OK, null)
        @Suppress("DEPRECATION")
        assertEquals(uri, shadowOf(controller.get()).nextStartedActivity.getParcelableExtra<Uri>(ActivityNavigator.EXTRA_URI))
    }
}
