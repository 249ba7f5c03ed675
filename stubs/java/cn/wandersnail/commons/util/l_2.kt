// Stand-in for the renamed (obfuscated) utilities of wandersnail commons-android (cn.wandersnail:common-utils),
// which are not served by any public repository; only the members the app calls.
package cn.wandersnail.commons.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/** FileUtils. */
object l_2 {
    /** A content Uri of the file from the app's FileProvider (authority <package>.fileprovider). */
    @JvmStatic
    fun R(file: File, context: Context): Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    /** The file path behind a file or media content Uri, or null when it has none. */
    @JvmStatic
    fun w(context: Context, uri: Uri): String? = when (uri.scheme) {
        ContentResolver.SCHEME_FILE -> uri.path
        ContentResolver.SCHEME_CONTENT -> try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
        else -> null
    }

    /** The file name of a path. */
    @JvmStatic
    fun u(path: String): String = path.substringAfterLast('/')

    /** The suffix of a path's file name with its dot (".jpg"), or "" when it has none. */
    @JvmStatic
    fun D(path: String): String = u(path).let { n -> n.lastIndexOf('.').let { if (it < 0) "" else n.substring(it) } }
}
