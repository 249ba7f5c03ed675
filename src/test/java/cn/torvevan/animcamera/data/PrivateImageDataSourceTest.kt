/*
 * Runs the private album's data source on a real Room database under Robolectric: saving rows,
 * finding them per user and by md5, and deleting a batch. Rows of u2 show that each step touches
 * only one user's images.
 */
package cn.torvevan.animcamera.data

import cn.torvevan.animcamera.AppHarness
import cn.torvevan.animcamera.data.entity.PrivateImage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrivateImageDataSourceTest {
    // The album calls lookups and saves on its executor: Room refuses them on the main thread.
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * The same md5 may appear under two users; path differs per row, so a lookup can be checked by
     * it.
     */
    private fun image(user: String, md5: String) = PrivateImage().apply {
        userId = user; this.md5 = md5; suffix = "jpg"; path = "/album/$user/$md5"; createTime = 1
    }

    @Test
    fun savesFindsPerUserAndDeletesInBatch() {
        // Clears the database singletons so that this test opens a data source of its own.
        AppHarness.newProcess()
        val app = RuntimeEnvironment.getApplication()
        val source = DataSourceManager.getPrivateImageDataSource(app)
        assertTrue(io { source.saveImage(image("u1", "aaa")) })
        assertTrue(io { source.saveImage(image("u1", "bbb")) })
        assertTrue(io { source.saveImage(image("u2", "aaa")) })
        assertTrue(app.getDatabasePath("magic_camera.db").exists())

        val mine = io { source.getImagesByUserId("u1") }
        // Only u1's two rows come back; u2's row with the same md5 is not among them.
        assertEquals(listOf("aaa", "bbb"), mine.map { it.md5 })
        // the import skips a picture whose md5 this user already has
        assertEquals("/album/u1/bbb", io { source.findImage("u1", "bbb") }!!.path)
        assertNull(io { source.findImage("u2", "bbb") })
        // a failing insert (the row's id exists) is reported as false
        assertFalse(io { source.saveImage(mine[0]) })

        // The count of deleted rows is 2, and u2's row survives the batch.
        assertEquals(2, runBlocking { source.deleteBatch(mine) })
        assertEquals(emptyList<String>(), io { source.getImagesByUserId("u1") }.map { it.md5 })
        assertEquals(listOf("aaa"), io { source.getImagesByUserId("u2") }.map { it.md5 })
    }
}
