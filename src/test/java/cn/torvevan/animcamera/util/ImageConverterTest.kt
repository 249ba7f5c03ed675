/*
 * Checks ImageConverter.imageToBitmap on a hand-built RGBA_8888 Image whose rows are longer than
 * their pixel data. The bitmap must have the image's size and colours, with the row padding left
 * out. RgbaImage wraps one byte array as its single plane.
 */
package cn.torvevan.animcamera.util

import android.graphics.Color
import android.graphics.PixelFormat
import android.media.Image
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImageConverterTest {
    /** An RGBA_8888 image as an ImageReader gives it: each row padded to rowStride bytes. */
    private class RgbaImage(private val w: Int, private val h: Int, private val stride: Int, bytes: ByteArray) : Image() {
        /**
         * The only plane: 4 bytes per pixel, and a buffer over the whole array, padding included.
         */
        private val plane = object : Plane() {
            override fun getRowStride() = stride
            override fun getPixelStride() = 4
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        }
        override fun getFormat() = PixelFormat.RGBA_8888
        override fun getWidth() = w
        override fun getHeight() = h
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = arrayOf(plane)
        override fun close() {}
    }

    @Test
    fun dropsRowPaddingAndKeepsColours() {
        // 2x2: red, green / blue, white; 8 pixel bytes and 8 padding bytes (0x7f) per row.
        val pad = ByteArray(8) { 0x7f }
        // -1 is 0xFF as a signed byte, so the first pixel is R=FF, G=00, B=00, A=FF, which is red.
        // Each row is 8 pixel bytes plus 8 padding bytes, which makes up the stride of 16.
        val bytes = byteArrayOf(-1, 0, 0, -1, 0, -1, 0, -1) + pad + byteArrayOf(0, 0, -1, -1, -1, -1, -1, -1) + pad
        val bitmap = ImageConverter.imageToBitmap(RgbaImage(2, 2, 16, bytes))

        assertEquals(2, bitmap.width)
        assertEquals(2, bitmap.height)
        // If padding were read as pixels, the second row would begin with 0x7f bytes and the blue
        // and white checks would fail.
        assertEquals(
            listOf(Color.RED, Color.GREEN, Color.BLUE, Color.WHITE),
            listOf(bitmap.getPixel(0, 0), bitmap.getPixel(1, 0), bitmap.getPixel(0, 1), bitmap.getPixel(1, 1))
        )
    }
}
