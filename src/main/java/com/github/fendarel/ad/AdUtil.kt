package com.github.fendarel.ad

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object AdUtil {
    /**
     * Huawei's ads need a Huawei or Honor device with HMS Core installed.
     */
    fun isSupportHuaweiAd(context: Context): Boolean {
        val maker = Build.MANUFACTURER.lowercase()
        if (maker != "huawei" && maker != "honor") return false
        return try {
            context.packageManager.getPackageInfo("com.huawei.hwid", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
