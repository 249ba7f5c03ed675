/*
 * Stores and reads app identity, remote configuration and the signed-in user's session for the
 * rest of the library. Build facts such as name, version and channel come first from MKMP's
 * appInfoProvider and fall back to the package manager or manifest metadata. AppInfo, AppConfig
 * and LoginRespData are kept as Gson JSON strings in MMKV under fixed keys and decoded again on
 * every read, so getters such as isVip, getUserId or supportWxPay always reflect the latest save.
 * MKMP.instance must be ready before any member runs, since context, storage and Gson all come
 * from it.
 */
package galbedex.lib.utils

import common.android.base.util.LogUtil
import common.android.base.util.ManifestHelper
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.MobTechApp
import galbedex.lib.entity.TokenInfo

object AppUtils {

    private const val KEY_APP_INFO = "AppUtils_app_info"
    private const val KEY_APP_CONFIG = "AppUtils_app_config"
    private const val KEY_LOGIN_RESP_DATA = "AppUtils_login_resp_data"
    private const val KEY_USERNAME = "AppUtils_username"
    private const val KEY_PASSWORD = "AppUtils_password"

    /**
     * Public and written directly by callers; the getters below return the value as it stands,
     * which is null until something assigns it.
     */
    @JvmField var currentIpCity: String? = null
    @JvmField var currentGeoCity: String? = null
    @JvmField var currentAddress: String? = null
    fun getCurrentIpCity() = currentIpCity
    fun getCurrentGeoCity() = currentGeoCity
    fun getCurrentAddress() = currentAddress

    // The same values read as properties
    @get:JvmName("appInfoValue") val appInfo get() = getAppInfo()
    /**
     * Each JvmName rename is needed because a property named appInfo would otherwise compile to
     * getAppInfo(), clashing with the function of the same JVM signature.
     */
    @get:JvmName("appConfigValue") val appConfig get() = getAppConfig()
    @get:JvmName("isVipValue") val isVip get() = isVip()
    @get:JvmName("isChargeValue") val isCharge get() = isCharge()
    @get:JvmName("channelValue") val channel get() = getChannel()
    @get:JvmName("versionCodeValue") val versionCode get() = getVersionCode()
    @get:JvmName("appNameValue") val appName get() = getAppName()
    @get:JvmName("userIdValue") val userId get() = getUserId()
    @get:JvmName("policyUrlValue") val policyUrl get() = getPolicyUrl()
    @get:JvmName("agreementUrlValue") val agreementUrl get() = getAgreementUrl()
    /**
     * These two have no matching function, so no rename is needed; both give an empty string when
     * AppInfo is missing or the field is null.
     */
    val personalInfoCollectionListUrl get() = getAppInfo()?.personalInfoCollectionListUrl ?: ""
    val sdkListUrl get() = getAppInfo()?.sdkListUrl ?: ""

    /**
     * Looked up on every access rather than held, so it always follows whatever context MKMP
     * currently supplies.
     */
    private val context: Context
        get() = MKMP.instance.context()

    fun getAppName(): String {
        return try {
            val packageManager = context.packageManager
            // Returns the label shown to the user; any lookup failure yields an empty string
            // instead of throwing.
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)).toString()
        } catch (e: Exception) {
            ""
        }
    }

    fun getVersionName(): String {
        return try {
            // A non-empty provider value wins; only an empty one triggers the package manager
            // lookup, and any exception gives "0.0".
            var name = MKMP.instance.appInfoProvider.versionName()
            if (name.isEmpty()) {
                name = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }
            name
        } catch (e: Exception) {
            "0.0"
        }
    }

    fun getVersionCode(): Int {
        return try {
            var code = MKMP.instance.appInfoProvider.versionCode()
            // Any positive provider code is returned at once; zero or a negative value falls
            // through to the installed package's code.
            if (code > 0) return code
            code = if (Build.VERSION.SDK_INT >= 28) {
                (context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode and 0xffffffffL).toInt()
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            }
            code
        } catch (e: Exception) {
            0
        }
    }

    fun getChannel(): String {
        // An empty provider channel falls back to the APP_CHANNEL manifest metadata entry.
        var channel = MKMP.instance.appInfoProvider.channel()
        if (channel.isEmpty()) {
            channel = ManifestHelper.getApplicationMetaValue(context, "APP_CHANNEL")
        }
        return channel
    }

    fun getPackageName(): String {
        return context.packageName
    }

    fun supportWxPay(): Boolean {
        val appConfig = getAppConfig()
        return appConfig?.supportWechatPay ?: true // 默认支持
    }

    fun supportAlipay(): Boolean {
        val appConfig = getAppConfig()
        return appConfig?.supportAlipay ?: false // 默认不支持
    }

    fun getPolicyUrl(): String {
        val policyUrl = getAppInfo()?.policyUrl
        if (policyUrl != null && policyUrl.isNotEmpty()) {
            return policyUrl
        }
        return ""
    }

    fun getAgreementUrl(): String {
        val agreementUrl = getAppInfo()?.agreementUrl
        if (agreementUrl != null && agreementUrl.isNotEmpty()) {
            return agreementUrl
        }
        return ""
    }

    fun getDefaultMobApp(): MobTechApp? {
        // The temp code is optional and may be empty; only a non-empty key and secret produce a
        // result, otherwise null.
        val tempCode = ManifestHelper.getApplicationMetaValue(context, "MOBTECH_TEMP_CODE")
        val appKey = ManifestHelper.getApplicationMetaValue(context, "MOBTECH_APP_KEY")
        val appSecret = ManifestHelper.getApplicationMetaValue(context, "MOBTECH_APP_SECRET")
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
            val app = MobTechApp()
            app.appId = context.packageName
            app.appKey = appKey
            app.appSecret = appSecret
            app.tempCode = tempCode
            return app
        }
        return null
    }

    fun getStaticFieldValue(className: String, fieldName: String): String? {
        return try {
            // Any failure, including an unknown class, a missing field or a non-static field read
            // with a null receiver, is caught and returns null.
            val clazz = Class.forName(className)
            val field = clazz.getDeclaredField(fieldName)
            field.isAccessible = true
            field.get(null)?.toString()
        } catch (throwable: Throwable) {
            null
        }
    }

    fun jumpToSysAppDetail(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }
        context.startActivity(intent)
    }

    fun getCurrentProcessName(context: Context): String? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches the running process whose pid equals this one; null when none matches.
        for (process in am.runningAppProcesses) {
            if (process.pid == Process.myPid()) {
                return process.processName
            }
        }
        return null
    }

    fun isAlipayInstalled(context: Context): Boolean {
        // Installation is judged by whether any activity can handle this URI scheme.
        val alipayIntent = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
        val componentName = alipayIntent.resolveActivity(context.packageManager)
        return componentName != null
    }

    /**
     * A pay method counts only if config enables it and the matching app is installed; with no
     * config, WeChat is enabled and Alipay is not.
     */
    fun hasAvailablePayMethod(context: Context) = (supportWxPay() && isWXInstalled(context)) || (supportAlipay() && isAlipayInstalled(context))

    fun isWXInstalled(context: Context): Boolean {
        return ManifestHelper.isAppInstalled(context, "com.tencent.mm")
    }

    fun isPhoneNumRight(phone: String?): Boolean {
        if (phone == null || phone.isEmpty()) return false
        // Accepts exactly 11 digits with a non-zero first digit, e.g. "13812345678" passes and
        // "03812345678" fails.
        return phone.matches(Regex("^[1-9]\\d{10}$"))
    }

    fun hidePartPhoneNum(phone: String): String {
        // Keeps the first three characters and everything from index 7, so "13812345678" becomes
        // "138****5678"; a string shorter than 7 characters throws.
        return "${phone.substring(0, 3)}****${phone.substring(7)}"
    }

    fun isLoggedIn(): Boolean {
        // Login state depends only on the stored LoginRespData carrying a user id; a token alone
        // does not count.
        return getUserId() != null
    }

    fun isVip(): Boolean {
        // Missing data maps to 0, which is always in the past, so no stored session means not VIP.
        val expires = getLoginRespData()?.userInfo?.vipExpires ?: 0L
        return expires > System.currentTimeMillis()
    }

    fun getVipLeftDays(): Int {
        val expires = getLoginRespData()?.userInfo?.vipExpires ?: return 0
        // Integer division floors the remaining time to whole days, then one is added: 36 hours
        // left gives 1, so the result is 2; under 24 hours left gives 0.
        val days = (expires - System.currentTimeMillis()) / (1000 * 60 * 60 * 24)
        return if (days > 0) days.toInt() + 1 else 0
    }

    fun getVipExpiresText(pattern: String = "yyyy-MM-dd HH:mm"): String {
        val expires = getLoginRespData()?.userInfo?.vipExpires ?: return ""
        // The pattern is applied with the device's default locale and time zone.
        return SimpleDateFormat(pattern).format(expires)
    }

    /**
     * 充值时段格式是否正确
     */
    private fun isChargeTimePeriodFormatRight(chargeTimePeriod: String?): IntArray? {
        if (chargeTimePeriod == null || chargeTimePeriod.isEmpty()) return null
        // Only "HH:mm-HH:mm" shapes pass; values are then range-checked and packed as
        // hour*100+minute, so "22:30-06:00" becomes [2230, 600].
        if (!chargeTimePeriod.matches(Regex("\\d{2}:\\d{2}-\\d{2}:\\d{2}"))) return null
        val periodArr = chargeTimePeriod.split("-".toRegex()).toTypedArray()
        val forbiddenStartTime = periodArr[0].split(":".toRegex()).toTypedArray()
        val forbiddenEndTime = periodArr[1].split(":".toRegex()).toTypedArray()
        return try {
            val startH = forbiddenStartTime[0].toInt()
            val startM = forbiddenStartTime[1].toInt()
            val endH = forbiddenEndTime[0].toInt()
            val endM = forbiddenEndTime[1].toInt()
            if (startH < 0 || startH >= 24 || startM < 0 || startM > 59 || endH < 0 || endH > 23 || endM < 0 || endM > 59) null else intArrayOf(startH * 100 + startM, endH * 100 + endM)
        } catch (e: Exception) {
            null
        }
    }

    fun isCharge(): Boolean {
        val ac = getAppConfig()
        if (ac != null) {
            // A null isCharge flag counts as false, and charging is also turned off when neither
            // payment method is enabled.
            val isCharge = ac.isCharge ?: false
            if (isCharge) {
                if (!supportWxPay() && !supportAlipay()) {
                    return false
                }
                val timePeriodArr = isChargeTimePeriodFormatRight(ac.chargeTimePeriod)
                if (!TextUtils.isEmpty(ac.chargeTimePeriod) && timePeriodArr != null) {
                    val calendar = Calendar.getInstance()
                    val hourMinute = calendar[Calendar.HOUR_OF_DAY] * 100 + calendar[Calendar.MINUTE]
                    // With a window such as [2200, 600], 12:30 gives 1230, which is below 2200 and
                    // above 600, so charging is off; inside the window or with no valid window, it
                    // stays on.
                    if (hourMinute < timePeriodArr[0] && hourMinute > timePeriodArr[1]) return false
                }
                return true
            }
            return isCharge
        }
        return false
    }

    fun saveAppInfo(info: AppInfo) {
        MKMP.instance.getMMKV().encode(KEY_APP_INFO, MKMP.instance.api().gson().toJson(info))
    }

    fun getAppInfo(): AppInfo? {
        return try {
            // A missing key makes decodeString return null, which Gson turns into null; malformed
            // JSON is logged and also yields null.
            MKMP.instance.api().gson().fromJson(MKMP.instance.getMMKV().decodeString(KEY_APP_INFO), AppInfo::class.java)
        } catch (e: Exception) {
            LogUtil.error("AppUtils", "应用相关信息反序列化失败：" + (e.message ?: e.javaClass.name))
            null
        }
    }

    fun saveAppConfig(config: AppConfig) {
        MKMP.instance.getMMKV().encode(KEY_APP_CONFIG, MKMP.instance.api().gson().toJson(config))
    }

    fun getAppConfig(): AppConfig? {
        return try {
            MKMP.instance.api().gson().fromJson(MKMP.instance.getMMKV().decodeString(KEY_APP_CONFIG), AppConfig::class.java)
        } catch (e: Exception) {
            LogUtil.error("AppUtils", "配置信息反序列化失败：" + (e.message ?: e.javaClass.name))
            null
        }
    }

    fun saveLoginRespData(data: LoginRespData) {
        val json: String = MKMP.instance.api().gson().toJson(data)
        var i = 3
        // Pre-decrement from 3 allows at most two writes; the loop stops early once the token read
        // back equals the one just saved, and two null tokens also count as equal.
        while (--i > 0) {
            MKMP.instance.getMMKV().encode(KEY_LOGIN_RESP_DATA, json)
            if (getLoginRespData()?.tokenInfo?.token == data.tokenInfo?.token) break
        }
        // The serialized data holds the login token, so it is not logged
        LogUtil.debug("AppUtils", "LoginRespData saved")
    }

    fun getLoginRespData(): LoginRespData? {
        return try {
            // Unlike the other decoders, failures here are not logged; null means either no
            // session or unreadable data.
            MKMP.instance.api().gson().fromJson(MKMP.instance.getMMKV().decodeString(KEY_LOGIN_RESP_DATA), LoginRespData::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun clearLoginRespData() {
        MKMP.instance.getMMKV().remove(KEY_LOGIN_RESP_DATA)
    }

    fun getUserId(): String? {
        return getLoginRespData()?.userInfo?.id
    }

    fun getToken(): String? {
        return getLoginRespData()?.tokenInfo?.token
    }

    fun updateToken(info: TokenInfo) {
        // Does nothing when no session or no tokenInfo is stored; otherwise only token and
        // expiration change and the whole object is saved again.
        val loginRespData = getLoginRespData() ?: return
        val tokenInfo = loginRespData.tokenInfo ?: return
        tokenInfo.token = info.token
        tokenInfo.expiration = info.expiration
        saveLoginRespData(loginRespData)
    }

    fun saveUsername(username: String) {
        // Username and password are kept as given, each under its own key, and are cleared
        // independently of the login data.
        MKMP.instance.getMMKV().encode(KEY_USERNAME, username)
    }

    fun getUsername(): String? {
        return MKMP.instance.getMMKV().decodeString(KEY_USERNAME)
    }

    fun clearUsername() {
        MKMP.instance.getMMKV().remove(KEY_USERNAME)
    }

    fun savePassword(password: String) {
        MKMP.instance.getMMKV().encode(KEY_PASSWORD, password)
    }

    fun getPassword(): String? {
        return MKMP.instance.getMMKV().decodeString(KEY_PASSWORD)
    }

    fun clearPassword() {
        MKMP.instance.getMMKV().remove(KEY_PASSWORD)
    }
}
