/*
 * Reads package information through PackageManager, turning a missing package into an empty string
 * or false instead of an exception.
 */
package common.android.base.util

import android.content.Context
import android.content.pm.PackageManager

object ManifestHelper {
    /** The application's <meta-data> value under name, or "" when there is none. */
    @JvmStatic
    fun getApplicationMetaValue(context: Context, name: String): String = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(name)?.toString() ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        // getPackageInfo throws NameNotFoundException when no such package is found, and that
        // becomes false.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
