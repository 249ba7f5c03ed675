/*
 * Opens FilterActivity on a 64x48 JPEG uri and checks the picture load, one thumbnail per filter
 * title, item 0 showing the original, and saving. No render output is produced here, so filtered
 * picks filter 1 and writes a bitmap into the private filteredBitmap field by reflection for the
 * save paths to use. The back-save test swaps MyApplication's executor for one blocked on a latch,
 * so the save task runs only after the activity is destroyed.
 */
package cn.torvevan.animcamera.ui.filter

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.ui.MediaTestSupport
import cn.torvevan.animcamera.AppHarness.runFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The filter screen around its OpenGL render (which Robolectric does not run): load, list, item 0, save and its gate. */
@RunWith(RobolectricTestRunner::class)
class FilterActivityTest {
    private lateinit var app: MyApplication
    /**
     * Kept so a test can drive the activity through pause, stop and destroy itself.
     */
    private lateinit var controller: ActivityController<FilterActivity>

    @Before
    fun setUp() {
        app = MediaTestSupport.freshApp()
    }

    private fun open(): FilterActivity {
        val intent = Intent(app, FilterActivity::class.java).putExtra("uri", MediaTestSupport.jpegUri(app, 64, 48))
        controller = Robolectric.buildActivity(FilterActivity::class.java, intent).setup()
        val activity = controller.get()
        // Waits until the image view holds a bitmap decoded from the uri.
        assertTrue("picture shown", runFor { shown(activity) != null })
        return activity
    }

    private fun shown(activity: FilterActivity) = (activity.binding.iv.drawable as? BitmapDrawable)?.bitmap

    private fun tapItem(activity: FilterActivity, position: Int) {
        // getChildAt indexes laid-out children, which match adapter positions while the list is
        // unscrolled. runFor(300) then lets the pick settle.
        activity.binding.recyclerView.getChildAt(position).findViewById<ImageView>(R.id.iv).performClick()
        runFor(300)
    }

    /** Picks filter 1 and puts a picture in as its render's output, which the GPU gives on a device. */
    private fun filtered(activity: FilterActivity) {
        tapItem(activity, 1)
        // Picking any filter but item 0 shows the download button.
        assertEquals(View.VISIBLE, activity.binding.ivDownload.visibility)
        // The bitmap has the source's 64x48 size, so a saved copy can be checked against those
        // numbers.
        FilterActivity::class.java.getDeclaredField("filteredBitmap").apply { isAccessible = true }
            .set(activity, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888))
    }

    @Test
    fun pictureFromUriLoadsListedFiltersHaveThumbnailsAndItemZeroShowsTheOriginal() {
        val activity = open()
        val original = shown(activity)!!
        // The shown bitmap keeps the source's own size.
        assertEquals(64 to 48, original.width to original.height)
        val titles = app.resources.getStringArray(R.array.filter_title)
        // The list holds one item per entry in R.array.filter_title.
        assertEquals(titles.size, activity.binding.recyclerView.adapter!!.itemCount)
        val rv = activity.binding.recyclerView
        assertTrue(rv.childCount > 1)
        // Every laid-out item has a thumbnail drawable.
        for (i in 0 until rv.childCount) assertNotNull(rv.getChildAt(i).findViewById<ImageView>(R.id.iv).drawable)
        // Download stays hidden until a filter is picked.
        assertEquals(View.GONE, activity.binding.ivDownload.visibility)

        filtered(activity)
        tapItem(activity, 0)
        assertEquals(titles[0], activity.viewModel.selectedItem.value!!.name)
        // Item 0 shows the very same original bitmap object, not a copy.
        assertSame(original, shown(activity))
        assertEquals(View.GONE, activity.binding.ivDownload.visibility)
        // the output is no longer shown, so back does not offer to save it
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun vipSavesAJpegIntoTheMediaStore() {
        MediaTestSupport.makeVip("13700000011")
        val activity = open()
        // a filter picked but no output yet: nothing to save, and no empty entry
        tapItem(activity, 1)
        activity.binding.ivDownload.performClick()
        runFor(500)
        // With no output bitmap, the tap saved nothing.
        assertTrue(MediaTestSupport.savedPictures(app, "滤镜").isEmpty())
        filtered(activity)
        activity.binding.ivDownload.performClick()
        // the entry is made first and written on another thread: wait until it decodes whole
        assertTrue("saved", runFor { MediaTestSupport.savedPictures(app, "滤镜").singleOrNull()?.let { it.width to it.height } == 64 to 48 })
    }

    @Test
    fun savingOnBackWritesTheWholePictureThoughTheScreenIsGoneFirst() {
        MediaTestSupport.makeVip("13700000013")
        val activity = open()
        filtered(activity)
        // the save task waits until the screen is destroyed, which recycles its bitmaps
        val gate = CountDownLatch(1)
        val held = Executors.newSingleThreadExecutor().apply { execute { gate.await() } }
        // MyApplication's private executor field is swapped by reflection and restored in finally,
        // so later tests get the original executor.
        val field = MyApplication::class.java.getDeclaredField("executor").apply { isAccessible = true }
        val executor = field.get(app) as ExecutorService
        field.set(app, held)
        try {
            activity.onBackPressed()
            // Back with an output showing offers to save, and the positive button confirms.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()
            assertTrue(activity.isFinishing)
            // The whole teardown runs while the save is still queued behind the gate.
            controller.pause().stop().destroy()
            // Releases the held thread, so the queued save runs next.
            gate.countDown()
            // A complete 64x48 picture shows that the save did not depend on the destroyed
            // screen's bitmaps.
            assertTrue("saved", runFor { MediaTestSupport.savedPictures(app, "滤镜").singleOrNull()?.let { it.width to it.height } == 64 to 48 })
        } finally {
            field.set(app, executor)
            // shutdown lets the held thread end once its queue is done.
            held.shutdown()
        }
    }

    @Test
    fun nonVipWhoseRewardAdFailsSavesNothing() {
        MediaTestSupport.loadConfig()
        MediaTestSupport.adsOn()
        val activity = open()
        filtered(activity)
        activity.binding.ivDownload.performClick()
        // Allows a second for the reward ad to fail. Afterwards nothing is saved, no pay screen
        // starts, and no dialog is left showing.
        runFor(1_000)
        assertTrue(MediaTestSupport.savedPictures(app, "滤镜").isEmpty())
        assertNull("the ad, not the pay screen", shadowOf(activity).nextStartedActivity)
        assertTrue("no offer dialog", ShadowDialog.getShownDialogs().none { it.isShowing })
    }
}
