/*
 * Runtime permission checks all go through hasPermission, with thin wrappers for camera, location,
 * storage and phone state. When an Activity is available, either passed in or taken from
 * BaseInit's top activity, a permission counts as granted only if the system grants it and no
 * rationale prompt is pending.
 */
package galbedex.lib.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.github.commons.base.BaseInit

/**
 * 运行时权限检查
 */
object PermissionUtil {

    /**
     * 是否已开启相机权限
     */
    fun hasCameraPermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.CAMERA)
    }

    /**
     * 是否已开启位置权限
     */
    fun hasLocationPermission(context: Context): Boolean {
        // Either precision is enough; coarse is checked first and short-circuits the fine check.
        return hasCoarseLocationPermission(context) || hasFineLocationPermission(context)
    }

    /**
     * [Manifest.permission.ACCESS_COARSE_LOCATION]
     * 是否已开启大约位置权限
     */
    fun hasCoarseLocationPermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * [Manifest.permission.ACCESS_FINE_LOCATION]
     * 是否已开启精确位置权限
     */
    fun hasFineLocationPermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * 是否已开启文件读写权限
     */
    fun hasStoragePermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * [Manifest.permission.READ_PHONE_STATE]
     * 是否已开启电话权限
     */
    fun hasReadPhoneStatePermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * 快捷的检查运行时权限方式
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        // A non-Activity context falls back to the current top activity, so the rationale check
        // can still run.
        val activity = context as? Activity ?: BaseInit.getInstance().topActivity
        if (activity != null) {
            // Returns false for a granted permission while shouldShowRequestPermissionRationale is
            // true, so callers treat that state as not granted.
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }
        // With no activity at all, only the grant state is checked.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

}
