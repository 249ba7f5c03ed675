/*
 * Wraps an ImageReader whose surface receives a single RGBA frame. When that frame arrives, it is
 * converted to a Bitmap, handed to the optional callback, and the reader is closed. initReader
 * must run before surface is read, or surface is null. width and height keep the size last passed
 * to initReader.
 */
package cn.torvevan.animcamera.ui.filter

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.Image
import android.media.ImageReader
import android.view.Surface
import cn.torvevan.animcamera.util.ImageConverter

class TakeFilterPictureController(private val callback: BitmapCallback? = null) {
    var width = 0
        private set
    var height = 0
        private set
    private var imageReader: ImageReader? = null

    val surface: Surface?
        get() = imageReader?.surface

    /**
     * The listener is registered with a null handler, so it runs on the looper of the thread that
     * called initReader.
     */
    private val imageListener = ImageReader.OnImageAvailableListener { reader ->
        val image: Image = reader.acquireNextImage()
        val bitmap = ImageConverter.imageToBitmap(image)
        callback?.onCaptured(bitmap)
        image.close()
        // One reader renders one picture: it is let go once that picture is delivered.
        close()
    }

    fun initReader(imageWidth: Int, imageHeight: Int, maxImages: Int) {
        // maxImages bounds how many frames the reader can hold at once.
        imageReader = ImageReader.newInstance(imageWidth, imageHeight, PixelFormat.RGBA_8888, maxImages)
        imageReader!!.setOnImageAvailableListener(imageListener, null)
        width = imageWidth
        height = imageHeight
    }

    fun close() {
        imageReader?.close()
    }

    interface BitmapCallback {
        fun onCaptured(bitmap: Bitmap)
    }
    companion object {
        private const val TAG = "TakeFilterPicture"
    }
}
