// Stand-in for ImageUtils of wandersnail commons-android (cn.wandersnail:common-utils),
// which is not served by any public repository; only the members the app calls.
package cn.wandersnail.commons.util

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.IOException
import java.io.InputStream

object ImageUtils {
    /** Rotation in degrees from the image's EXIF orientation; 0 when none or unreadable. */
    @JvmStatic
    fun readPictureDegree(ins: InputStream?): Int = try {
        if (ins == null) 0 else when (ExifInterface(ins).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: Exception) {
        0
    }

    /** Decodes the image, sampled down by powers of two while it is larger than reqWidth x reqHeight. */
    @JvmStatic
    fun getBitmap(resolver: ContentResolver, uri: Uri, reqWidth: Int, reqHeight: Int): Bitmap {
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
        var sample = 1
        while (opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight) sample *= 2
        opts.inJustDecodeBounds = false
        opts.inSampleSize = sample
        return resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
            ?: throw IOException("cannot decode \$uri")
    }

    @JvmStatic
    fun rotate(bitmap: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix().apply { postRotate(degree.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Writes the bitmap to the file; whether it was written. */
    @JvmStatic
    fun toFile(bitmap: Bitmap, file: File, quality: Int, format: Bitmap.CompressFormat): Boolean = try {
        file.outputStream().use { bitmap.compress(format, quality, it) }
    } catch (e: Exception) {
        false
    }
}
