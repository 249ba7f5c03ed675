/*
 * Runs the ImageHandler singleton under MyApplication. After init with "cartoon", a model file
 * exists under filesDir, and both conversion styles give a 512×512 bitmap that keeps the red left
 * half and the blue right half. A conversion after release reports -999 with no bitmap. convert
 * turns the callback into a return value by polling.
 */
package com.brivania.cartoonportrait.handler

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import cn.torvevan.animcamera.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ImageHandlerTest {
    /**
     * A singleton shared between tests, so each test calls release first to start from a known
     * state.
     */
    private val handler = ImageHandler.getInstance()

    /**
     * Waits in real time for up to 10 s, idling the main looper every 5 ms so callbacks posted
     * there run; result!! fails the test on timeout.
     */
    private fun convert(start: (ImageHandler.ConvertCallback) -> Unit): Pair<Int, Bitmap?> {
        var result: Pair<Int, Bitmap?>? = null
        start { code, bitmap -> result = code to bitmap }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!
    }

    @Test
    fun convertsInBothStylesInto512Square() {
        val app = RuntimeEnvironment.getApplication()
        handler.release()
        handler.init(app, "cartoon")
        // After init, the model file must exist under filesDir/cartoon and must not be empty.
        assertTrue(File(app.filesDir, "cartoon/pho2cart.mnn").length() > 0)
        // 40 wide, 20 high: left half reddish, right half bluish; posterised to pure red / blue
        val src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        for (x in 0 until 40) for (y in 0 until 20) {
            src.setPixel(x, y, if (x < 20) Color.rgb(224, 16, 48) else Color.rgb(20, 40, 200))
        }
        for (style in listOf<(ImageHandler.ConvertCallback) -> Unit>(
            { handler.convertToCartoonByRealistic(src, it) }, { handler.convert2D(src, false, it) })) {
            val (code, out) = convert(style)
            assertEquals(1, code)
            assertEquals(512 to 512, out!!.width to out.height)
            // The 40×20 source fills the 512 square, so x=100 (below 256) lies in the red half and
            // x=400 in the blue half.
            assertEquals(Color.RED, out.getPixel(100, 400))
            assertEquals(Color.BLUE, out.getPixel(400, 100))
        }
    }

    @Test
    fun conversionBeforeInitReportsFailure() {
        handler.release()
        val (code, out) = convert { handler.convert2D(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), false, it) }
        assertEquals(-999, code)
        assertNull(out)
    }
}
