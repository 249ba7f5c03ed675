package cn.torvevan.animcamera.util

import android.app.Activity
import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * The app's switches read from the server's app config, and the gallery output.
 */
object AppConfig2 {
    /** The features' switch: on with a VIP, or in commercial mode once the config has been loaded. */
    fun isEnabled() = Utils.hasPremiumAccess()

    fun isFeatureEnabled() = isEnabled()

    /** Paying is offered in commercial mode only. */
    fun isPayEnabled() = AppUtils.isCharge

    /** Watching an ad to unlock is offered when the config shows ads and the ad layer may show them. */
    fun canWatchAd() = AppUtils.appConfig?.showAd == true && MKMP.getInstance().canShowAd()

    fun getMimeType(name: String, default: String): String {
        val ext = name.substringAfterLast('.', "").lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: default
    }

    /**
     * An output stream for a new picture [name] under Pictures/<app name>/[relativePath]: a MediaStore entry
     * from Android Q, a file below it; null when it can't be made.
     */
    fun createImageOutputStream(activity: Activity, relativePath: String, name: String): OutputStream? {
        val dir = listOf(Environment.DIRECTORY_PICTURES, AppUtils.appName.toString(), relativePath)
            .filter { it.isNotEmpty() }.joinToString("/")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.MIME_TYPE, getMimeType(name, "image/jpeg"))
                put(MediaStore.Images.Media.RELATIVE_PATH, dir)
            }
            val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
            return activity.contentResolver.openOutputStream(uri)
        }
        @Suppress("DEPRECATION")
        val folder = File(Environment.getExternalStorageDirectory(), dir)
        if (!folder.exists() && !folder.mkdirs()) return null
        return FileOutputStream(File(folder, name))
    }
}
