/*
 * Tests PrivateAlbumViewModel without a screen. logIn resets the MKMP singleton by reflection,
 * initializes MMKV and MKMP, and saves a login for user u1, so each test sees a newly initialized
 * SDK and a known user. The await helper runs one view-model call, waits for its completion
 * callback and for loading to end, then drains the main looper once more. The tests cover per-user
 * password storage, import that skips repeated content, deletion of the selected item, and export
 * of the selected picture into FakeMediaProvider.
 */
package cn.torvevan.animcamera.ui.album

import android.app.Activity
import android.os.Looper
import android.provider.MediaStore.Images.Media
import cn.torvevan.animcamera.data.DataSourceManager
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.InitResult
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.TokenInfo
import galbedex.lib.entity.UserInfo
import galbedex.lib.iter.InitDataProvider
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
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class PrivateAlbumViewModelTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        // Sets the companion's private sInstance field to null by reflection before MKMP is
        // initialized again below.
        MKMP.Companion::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(MKMP.Companion, null)
        MMKV.initialize(app)
        // MMKV is initialized first because mmkv() hands back MMKV.defaultMMKV(). The provider
        // otherwise answers with empty sets, a Unit ad config and the app's BuildConfig class.
        MKMP.getInstance().initialize(app, "TEST_MKMP_APP_ID", object : InitDataProvider {
            override fun adConfig(): Any = Unit
            override fun buildConfigClass(): Class<*> = cn.torvevan.animcamera.BuildConfig::class.java
            override fun getSupportedAdRequestTypes(): Set<String> = emptySet()
            override fun mmkv(): MMKV = MMKV.defaultMMKV()
            override fun onInitComplete(result: InitResult) {}
            override fun getAppInfoFiltering(): Set<String> = emptySet()
            override fun supportPayMethods(): List<Int> = listOf(1, 2)
        })
        MKMP.getInstance().submitPolicyAgreed(false) // as MyApplication does with the stored consent
        // A stored login with user id u1 and a token; the album folder and the data-source rows
        // are keyed by u1.
        AppUtils.saveLoginRespData(LoginRespData().apply {
            userInfo = UserInfo().apply { id = "u1" }
            tokenInfo = TokenInfo().apply { token = "t1" }
        })
    }

    /** Runs an album call and waits for its callback and for the list it posts. */
    private fun await(viewModel: PrivateAlbumViewModel, call: (() -> Unit) -> Unit) {
        // done is set only by the callback handed to call.
        var done = false
        call { done = true }
        val end = System.currentTimeMillis() + 10000
        // Keeps looping while the callback is pending or loading is true, for at most 10 s, idling
        // the main looper so posted work runs.
        while ((!done || viewModel.loading.value == true) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // One more sleep and idle let a list posted just after the callback reach items.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
        // Fails the test if the callback never ran before the deadline.
        assertTrue(done)
    }

    /**
     * Wraps the written file's absolute path in a picker LocalMedia, the form importMedia takes.
     */
    private fun picture(name: String, content: String) =
        LocalMedia(File(app.cacheDir, name).apply { writeText(content) }.absolutePath)

    @Test
    fun passwordIsKeptPerUser() {
        val first = PrivateAlbumViewModel()
        // No password is stored for u1 yet, so setup is needed.
        assertTrue(first.needsSetup.value!!)
        first.passwordInput.value = "secret1"
        // savePassword takes its value from passwordInput.
        first.savePassword()
        // A new view model reads the stored password, so it outlives the instance that saved it.
        val later = PrivateAlbumViewModel()
        assertFalse(later.needsSetup.value!!)
        assertEquals("secret1", later.getPassword())
    }

    @Test
    fun importsSkipsDuplicatesAndDeletesSelected() {
        val viewModel = PrivateAlbumViewModel()
        val a = picture("a.jpg", "picture a")
        val b = picture("b.png", "picture b")
        await(viewModel) { viewModel.importMedia(listOf(a, b), it) }
        val items = viewModel.items.value!!
        assertEquals(2, items.size)
        val dir = File(app.getExternalFilesDir("album"), "u1")
        // Each copy's path is album/u1 under the external files dir, with its md5 as the file
        // name.
        items.forEach { assertEquals(File(dir, it.image.md5!!).absolutePath, it.image.path) }
        assertEquals(setOf("picture a", "picture b"), items.map { File(it.image.path).readText() }.toSet())
        // The suffix keeps each source extension, .jpg and .png.
        assertEquals(setOf(".jpg", ".png"), items.map { it.image.suffix }.toSet())

        // the same picture again is skipped: no new row, no reload
        await(viewModel) { viewModel.importMedia(listOf(picture("a2.jpg", "picture a")), it) }
        assertEquals(2, viewModel.items.value!!.size)

        val gone = viewModel.items.value!![0]
        // The flag is set on the item itself, and selectedCount counts the flagged items in the
        // list.
        gone.isSelected = true
        assertEquals(1, viewModel.selectedCount)
        await(viewModel) { viewModel.deleteSelected(it) }
        assertFalse(File(gone.image.path).exists())
        // Only the remaining item's md5 is left for u1; the lookup runs on a worker thread and is
        // awaited with get().
        assertEquals(listOf(viewModel.items.value!![0].image.md5), Executors.newSingleThreadExecutor().submit<List<String?>> {
            DataSourceManager.getPrivateImageDataSource(app).getImagesByUserId("u1").map { it.md5 }
        }.get())
        assertEquals(1, viewModel.items.value!!.size)
    }

    @Test
    fun exportsSelectedToTheGallery() {
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val viewModel = PrivateAlbumViewModel()
        await(viewModel) { viewModel.importMedia(listOf(picture("c.jpg", "picture c"), picture("d.jpg", "picture d")), it) }
        // The picture is found by its content, so the test does not depend on the order of the
        // imported list.
        val chosen = viewModel.items.value!!.first { File(it.image.path).readText() == "picture d" }
        chosen.isSelected = true
        await(viewModel) { viewModel.exportSelected(activity, it) }
        // _data is the path that openFile wrote, so reading it shows the exported bytes landed in
        // that file.
        activity.contentResolver.query(Media.EXTERNAL_CONTENT_URI, arrayOf(Media.DISPLAY_NAME, Media.DATA), "_id>?", arrayOf("0"), "_id")!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(chosen.image.md5 + ".jpg", it.getString(0))
            assertEquals("picture d", File(it.getString(1)).readText())
            assertFalse(it.moveToNext())
        }
        // Export clears the item's selection flag.
        assertFalse(chosen.isSelected)
    }
}
