// Stand-in for PictureSelector (io.github.lucksiege:pictureselector), only the calls the app makes
// (create/openGallery/setSelectionMode/forResult); the served library's forResult needs an image
// engine, which the app doesn't set.
// It opens the system's image picker and hands the chosen images, as file paths, to the callback.
package com.luck.picture.lib.basic

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File

/** The entry point, bound to an activity. */
class PictureSelector private constructor(private val activity: ComponentActivity) {

    /** mimeType 1 = images. */
    fun openGallery(mimeType: Int): PictureSelectionModel = PictureSelectionModel(activity, mimeType)

    class PictureSelectionModel(private val activity: ComponentActivity, private val mimeType: Int) {
        private var selectionMode = 1

        /** 1 single, 2 multiple. */
        fun setSelectionMode(mode: Int): PictureSelectionModel {
            selectionMode = mode
            return this
        }

        /** Opens the system picker; the chosen images go to callback.onResult, anything else to onCancel. */
        fun forResult(callback: OnResultCallbackListener<LocalMedia>) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(if (mimeType == 1) "image/*" else "*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == 2)
            var launcher: ActivityResultLauncher<Intent>? = null
            launcher = activity.activityResultRegistry.register(
                "picture_selector#" + (++requests), ActivityResultContracts.StartActivityForResult()
            ) { result ->
                launcher?.unregister()
                val uris = ArrayList<Uri>()
                val data = result.data
                if (result.resultCode == Activity.RESULT_OK && data != null) {
                    val clip = data.clipData
                    if (clip != null) {
                        for (n in 0 until clip.itemCount) clip.getItemAt(n).uri?.let { uris.add(it) }
                    } else {
                        data.data?.let { uris.add(it) }
                    }
                }
                val media = ArrayList<LocalMedia>()
                uris.forEach { uri -> pathOf(uri)?.let { media.add(LocalMedia(it)) } }
                if (media.isEmpty()) callback.onCancel() else callback.onResult(media)
            }
            launcher.launch(intent)
        }

        /** The file behind uri: a file Uri's path, the media store's file if readable, else a copy in the cache. */
        private fun pathOf(uri: Uri): String? {
            if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
            val resolver = activity.contentResolver
            var name: String? = null
            try {
                resolver.query(uri, null, null, null, null)?.use { c ->
                    if (c.moveToFirst()) {
                        @Suppress("DEPRECATION")
                        val dataIndex = c.getColumnIndex(MediaStore.MediaColumns.DATA)
                        val data = if (dataIndex >= 0) c.getString(dataIndex) else null
                        if (data != null && File(data).canRead()) return data
                        val nameIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (nameIndex >= 0) name = c.getString(nameIndex)
                    }
                }
            } catch (e: Exception) {
                // falls back to copying the stream below
            }
            if (name.isNullOrEmpty()) {
                val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri))
                name = "IMG_" + System.currentTimeMillis() + if (ext == null) "" else ".$ext"
            }
            return try {
                val dir = File(activity.cacheDir, "picture_selector")
                dir.mkdirs()
                val file = File(dir, name!!)
                resolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return null
                file.absolutePath
            } catch (e: Exception) {
                null
            }
        }
    }

    companion object {
        private var requests = 0

        @JvmStatic
        fun create(activity: ComponentActivity): PictureSelector = PictureSelector(activity)
    }
}
