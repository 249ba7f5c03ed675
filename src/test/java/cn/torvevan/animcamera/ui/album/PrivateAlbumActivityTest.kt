/*
 * Drives PrivateAlbumActivity through Robolectric after a login made with the same calls the login
 * screen uses. logIn fetches app info, then logs in by password, and keeps the user id that names
 * the per-user album folder. One test sets the album password and later checks it. The other
 * imports two pictures through a picker result built in the test, opens the viewer, exports one
 * picture into FakeMediaProvider and deletes both. The submit and awaitItems helpers idle the main
 * looper or poll through AppHarness, so the view model's LiveData has settled before each
 * assertion.
 */
package cn.torvevan.animcamera.ui.album

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore.Images.Media
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import cn.torvevan.animcamera.AppHarness
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.data.DataSourceManager
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class PrivateAlbumActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var userId: String

    @Before
    fun logIn() {
        // Each test starts from a fresh app state with the policy already agreed.
        AppHarness.freshApp(policyAgreed = true)
        // as the login screen's password login does, against the stand-in
        var answered = 0
        val api = MKMP.getInstance().api()
        api.getAppInfo(object : RespDataCallback<AppInfo> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: AppInfo?) {
                answered++
                api.loginByPassword("13900000031", "13900000031", object : RespDataCallback<LoginRespData> {
                    override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) { answered++ }
                })
            }
        })
        assertTrue(AppHarness.idleUntil { answered == 2 })
        // The !! fails setup if the login stored no user.
        userId = AppUtils.getUserId()!!
    }

    /**
     * Each call runs a new activity through its whole setup, so a second open reads whatever
     * password the first one stored.
     */
    private fun open() = Robolectric.buildActivity(PrivateAlbumActivity::class.java).setup().get()

    /**
     * Types the password, taps the confirm button and drains the main looper, so the toast and the
     * visibility changes have already happened when this returns.
     */
    private fun submit(activity: PrivateAlbumActivity, password: String) {
        activity.binding.etPassword.setText(password)
        activity.binding.tvOk.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Also asserts that the grid is hidden exactly when the password field shows, so the two views
     * agree in every check.
     */
    private fun locked(activity: PrivateAlbumActivity): Boolean {
        val showsPassword = activity.binding.etPassword.visibility == View.VISIBLE
        assertEquals(showsPassword, activity.binding.recyclerView.visibility == View.GONE)
        return showsPassword
    }

    @Test
    fun firstVisitSetsAPasswordAndALaterVisitUnlocksOnlyWithIt() {
        val first = open()
        // On a first visit the button is labelled for setting a password.
        assertEquals("设置密码", first.binding.tvOk.text.toString())
        // Five characters is one short of the six the toast demands, so the album stays locked.
        submit(first, "12345")
        assertEquals("密码长度至少6个字符", ShadowToast.getTextOfLatestToast())
        assertTrue(locked(first))
        // The spaced value is accepted. The later unlock shows it is stored as typed, spaces
        // included.
        submit(first, " secret ")
        assertFalse(locked(first))

        val later = open()
        assertEquals("解锁", later.binding.tvOk.text.toString())
        // A different password is refused with a toast and leaves the grid hidden.
        submit(later, "secret2")
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(locked(later))
        // typed as when it was set
        submit(later, " secret ")
        assertFalse(locked(later))
    }

    /**
     * Writes the text into a cache file and returns its file uri, so the imported copy can be
     * recognised by its content.
     */
    private fun picture(name: String, content: String) = Uri.fromFile(File(app.cacheDir, name).apply { writeText(content) })

    private fun awaitItems(activity: PrivateAlbumActivity, count: Int) {
        // Waits until loading is done and the list has count items. It then measures and lays out
        // the RecyclerView at 320x600, so view holders exist for cell.
        assertTrue(AppHarness.idleUntil { activity.viewModel.loading.value == false && activity.viewModel.items.value!!.size == count })
        activity.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 320, 600) }
    }

    /**
     * findViewHolderForAdapterPosition finds only laid-out holders, so this relies on the layout
     * pass in awaitItems.
     */
    private fun cell(activity: PrivateAlbumActivity, position: Int) =
        activity.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun importsFromThePickerThenExportsAndDeletesTheSelected() {
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
        // Storage and camera permissions are granted before the screen opens.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA)
        val activity = open()
        submit(activity, "secret")

        // the picker is the system's: it answers with two pictures
        activity.binding.tvImport.performClick()
        // The import tap must start a GET_CONTENT request for a result. The intent is read back so
        // the answer can be delivered against it.
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // Both uris go into ClipData, the multi-select form of the answer; the result has no
        // single data uri.
        val chosen = Intent().apply {
            clipData = ClipData.newRawUri(null, picture("a.jpg", "picture a")).apply { addItem(ClipData.Item(picture("b.jpg", "picture b"))) }
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, chosen)
        awaitItems(activity, 2)
        assertTrue(AppHarness.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        assertEquals(2, activity.binding.recyclerView.adapter!!.itemCount)
        // Copies are stored under the album external-files folder, in a subfolder named after the
        // user id, with each file named by its md5.
        val dir = File(app.getExternalFilesDir("album"), userId)
        val items = activity.viewModel.items.value!!
        assertEquals(setOf("picture a", "picture b"), items.map { File(dir, it.image.md5!!).readText() }.toSet())

        // a tap shows the viewer on that picture; a tap on a picture closes it
        cell(activity, 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val viewer = ShadowDialog.getLatestDialog()
        assertTrue(viewer.isShowing)
        val pager = viewer.findViewById<ViewPager>(R.id.viewPager)
        // The viewer opens on the tapped position, index 1.
        assertEquals(1, pager.currentItem)
        // Tapping the image on the pager's first laid-out page dismisses the viewer.
        pager.getChildAt(0).findViewById<View>(R.id.image).performClick()
        assertFalse(viewer.isShowing)

        // a long press selects; export writes that picture to the gallery
        cell(activity, 0).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The long press switches the view model into edit mode with that cell selected.
        assertEquals(true, activity.viewModel.editMode.value)
        activity.binding.tvExport.performClick()
        // Export ends with a dialog whose content starts with the exported-to text, and by then
        // the selection count is back to zero.
        assertTrue(AppHarness.idleUntil { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvContent)?.text?.startsWith("已导出到") == true })
        assertEquals(0, activity.viewModel.selectedCount)
        // Queries every row with an _id above 0, in id order. Exactly one row, named md5 + .jpg,
        // shows that only the selected picture was exported.
        app.contentResolver.query(Media.EXTERNAL_CONTENT_URI, arrayOf(Media.DISPLAY_NAME), "_id>?", arrayOf("0"), "_id")!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(items[0].image.md5 + ".jpg", it.getString(0))
            assertFalse(it.moveToNext())
        }

        // taps select in select mode; delete asks, then removes files and rows
        cell(activity, 0).performClick()
        cell(activity, 1).performClick()
        assertEquals(2, activity.viewModel.selectedCount)
        activity.binding.tvDelete.performClick()
        // Confirms the delete dialog through its positive button.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvPositive).performClick()
        awaitItems(activity, 0)
        items.forEach { assertFalse(File(it.image.path).exists()) }
        // The data-source lookup runs on a worker thread and is awaited with get(); no rows remain
        // for the user.
        assertEquals(0, Executors.newSingleThreadExecutor().submit<Int> {
            DataSourceManager.getPrivateImageDataSource(app).getImagesByUserId(userId).size
        }.get())
        // Deleting everything leaves edit mode.
        assertEquals(false, activity.viewModel.editMode.value)
    }
}
