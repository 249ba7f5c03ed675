package app.commons.base.util

import android.content.Context
import android.net.Uri
import cn.wandersnail.commons.util.l_2
import java.io.File

object FileUtils {
    /** A content Uri of the file from the app's FileProvider. */
    @JvmStatic
    fun getUriForFile(file: File, context: Context): Uri = l_2.R(file, context)
}
