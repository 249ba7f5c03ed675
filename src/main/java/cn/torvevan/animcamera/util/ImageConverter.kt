/*
 * Turns an RGBA_8888 Image (as an ImageReader hands out) into a Bitmap of the image's own size.
 */
package cn.torvevan.animcamera.util

import android.graphics.Bitmap
import android.media.Image

object ImageConverter {
    /**
     * Reads plane 0 row by row: a row in the buffer may be longer than width * 4 (row stride
     * padding), and the padding is dropped. The image itself is left open.
     */
    fun imageToBitmap(image: Image): Bitmap {
        val width = image.width
        val height = image.height
        val plane = image.planes[0]
        val source = plane.buffer
        val row = ByteArray(width * 4)
        val colors = IntArray(width * height)
        for (y in 0 until height) {
            source.position(y * plane.rowStride)
            source.get(row)
            for (x in 0 until width) {
                val i = x * 4
                // R, G, B, A bytes to an ARGB colour int.
                colors[y * width + x] = (row[i + 3].toInt() and 0xff shl 24) or
                        (row[i].toInt() and 0xff shl 16) or
                        (row[i + 1].toInt() and 0xff shl 8) or
                        (row[i + 2].toInt() and 0xff)
            }
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888)
    }
}
