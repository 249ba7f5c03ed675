package app.commons.base.util

import android.content.Context
import android.net.Uri
import java.io.File

object FileUtils {
    /** A content Uri of the file from the app's FileProvider. */
    @JvmStatic
    fun getUriForFile(file: File, context: Context): Uri = cn.wandersnail.commons.util.FileUtils.toUri(file, context)
}
