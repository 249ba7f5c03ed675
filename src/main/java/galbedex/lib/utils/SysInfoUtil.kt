/*
 * Gathers device identifiers: IMEI, Android ID and an OAID. The OAID is cached in the private
 * "galbedex_sp" preferences under KEY_OAID. getOaid reads that cache, and getOaidByAndroidCNOAID
 * asks the Android_CN_OAID library (DeviceID) and writes any non-empty result back. getDevUniqueId
 * combines the two, answering from the cache when it holds a value and otherwise waiting on the
 * library callback.
 */
package galbedex.lib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.github.commons.base.BaseInit
import com.github.gzuliyujiang.oaid.IGetter
import com.github.gzuliyujiang.oaid.DeviceID
import common.android.base.util.LogUtil
import common.android.base.util.TextUtil

/**
 * 获取机器相关信息
 */
object SysInfoUtil {
    /**
     * 获取设备唯一ID（基于OAID），结果通过回调返回
     */
    fun getDevUniqueId(context: Context = BaseInit.getInstance().context, callback: (String?)->Unit) {
        // A non-null cached value is cleaned with TextUtil and passed straight to the callback. A
        // null value triggers the library lookup, whose result is cleaned unless it is null.
        getOaid(context)?.let {
            callback(TextUtil.clean(it))
        } ?: getOaidByAndroidCNOAID(context) { if (it == null) callback(null) else callback(TextUtil.clean(it)) }
    }

    /**
     * @return String 有些手机没办法获取，则为null
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(context: Context = BaseInit.getInstance().context): String? = try {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // API 26 and later use imei, and earlier levels use deviceId. Any throwable, such as a
        // SecurityException without phone-state permission, becomes null.
        if (Build.VERSION.SDK_INT >= 26) telephonyManager.imei else telephonyManager.deviceId
    } catch (e : Throwable) {
        null
    }

    /**
     * @return String 有些手机没办法获取，则为null
     */
    fun getOaid(context: Context = BaseInit.getInstance().context): String? {
        val oaid = getSharedPreferences(context).getString(KEY_OAID, null)
        // An empty cache starts a library lookup whose result is only stored. This call still
        // returns the old value, and a later call can see the new one.
        if (oaid.isNullOrEmpty()) {
            getOaidByAndroidCNOAID(context)
        }
        return oaid
    }

    /**
     * 保存OAID
     */
    fun setOaid(context: Context, oaid : String) {
        getSharedPreferences(context).edit().putString(KEY_OAID, oaid).apply()
    }
    
    /**
     * 通过Android_CN_OAID获取OAID，获取成功后保存
     */
    private fun getOaidByAndroidCNOAID(context: Context = BaseInit.getInstance().context, callback: (String?)->Unit = {}) {
        try {
            // Throws ClassNotFoundException when the library is not on the classpath, which the
            // catch below reports as a null result.
            Class.forName("com.github.gzuliyujiang.oaid.DeviceID")
            DeviceID.getOAID(context, object : IGetter {
                override fun onOAIDGetComplete(oaid : String?) {
                    // Only non-empty values are cached; empty or null results reach the callback
                    // as null.
                    if (!oaid.isNullOrEmpty()) {
                        getSharedPreferences(context).edit().putString(KEY_OAID, oaid).apply()
                        callback(oaid)
                        LogUtil.d("SysInfoUtil","OAID获取成功(Android_CN_OAID)，oaid = $oaid")
                    }
                    else {
                        callback(null)
                    }
                }

                override fun onOAIDGetError(e : Exception?) {
                    callback(null)
                    LogUtil.e("SysInfoUtil","OAID获取失败(Android_CN_OAID)：${e?.message ?: (e?.javaClass?.name)}")
                }
            })
        }
        catch (e: Throwable) {
            callback(null)
            LogUtil.e("SysInfoUtil","OAID获取失败(Android_CN_OAID)：未依赖")
        }
    }

    private const val KEY_OAID = "galbedex_sp_oaid"

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * setOaid, getOaid and the library callback all use this file and key, so they share one
     * cache.
     */
    private fun getSharedPreferences(context: Context): SharedPreferences = context.getSharedPreferences("galbedex_sp", Context.MODE_PRIVATE)

}
