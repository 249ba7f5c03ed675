/*
 * Implements the library's MKMP entry point. It holds the application, the init callbacks, the
 * theme, the ad controller and the ad provider, and it answers privacy and permission queries by
 * deferring to the custom ad controller when one is set. initialize must run first, because it
 * stores the application and the data provider whose MMKV store backs the first-run time and
 * cached IP locations, and then it fetches app info. submitPolicyAgreed unlocks device
 * identifiers, sets up tools and starts IP location. The ad provider is built once, by whichever
 * of these two paths finds both agreement and ad info present.
 */
package galbedex.lib.impl

import common.android.base.util.LogUtil
import commons.lib.base.util.MacAddressUtil
import common.tools.ToolsInit
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.github.commons.base.BaseInit
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.AdUtil
import com.github.fendarel.ad.CustomAdController
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.InitResult
import galbedex.lib.entity.LocationOption
import galbedex.lib.entity.Theme
import galbedex.lib.iter.InitDataProvider
import galbedex.lib.net.Api
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.impl.MkmpApiImpl
import galbedex.lib.utils.AppUtils
import galbedex.lib.utils.IPGeoUtil
import galbedex.lib.utils.PermissionUtil
import galbedex.lib.utils.SysInfoUtil
import org.greenrobot.eventbus.EventBus

/**
 * Most getters fall back to a default when no CustomAdController is set, so setCustomAdController
 * should be called before these values are read if the controller is to decide them.
 */
internal class MKMPImpl : MKMP {
    private var debugMode = false
    private lateinit var application: Application
    private var logEnabled = false
    private var policyAgreed = false
    /**
     * Starts true, so returning to the foreground without an earlier onAppToBackground never
     * triggers the splash event.
     */
    private var onForeground = true
    override fun isOnForeground(): Boolean = onForeground
    private lateinit var initDataProvider: InitDataProvider
    override val appInfoProvider: InitDataProvider get() = initDataProvider
    override fun isDebugMode(): Boolean = debugMode
    override fun isLogEnabled(): Boolean = logEnabled
    override fun isPolicyAgreed(): Boolean = policyAgreed
    override fun useHttps(): Boolean = super.useHttps()
    override fun setDebugMode(enable: Boolean) {
        this.debugMode = enable
    }
    private var adController: CustomAdController? = null
    override fun setTheme(theme: Theme) {
        this.theme = theme
    }
    private var theme = Theme()
    override fun getTheme() = theme
    private var adProvider: AdProvider? = null
    private var cachedMacAddress: String? = null
    /**
     * Returns null until policy is agreed. A non-empty controller value wins; otherwise the first
     * system lookup is cached, storing "" when it yields null, so later calls return that ""
     * instead of querying again.
     */
    override fun getMacAddress() = if (!policyAgreed) null else adController?.getMacAddress()?.takeIf { it.isNotEmpty() }
        ?: cachedMacAddress
        ?: (MacAddressUtil.getMacAddress(application) ?: "").also { cachedMacAddress = it }

    private var cachedOaid: String? = null
    /**
     * Follows the same order as getMacAddress: the policy gate, then a non-empty controller value,
     * then a cached lookup that stores "" on null.
     */
    override fun getOaid() = if (!policyAgreed) null else adController?.getOaid()?.takeIf { it.isNotEmpty() }
        ?: cachedOaid
        ?: (SysInfoUtil.getOaid(application) ?: "").also { cachedOaid = it }


    private var cachedImei: String? = null
    /**
     * Unlike the MAC and OAID getters, this is gated on the read-phone-state permission rather
     * than on policy agreement; caching works the same way.
     */
    override fun getImei() = if (!PermissionUtil.hasReadPhoneStatePermission(application)) null
    else adController?.getImei()?.takeIf { it.isNotEmpty() }
        ?: cachedImei
        ?: (SysInfoUtil.getImei(application) ?: "").also { cachedImei = it }

    override fun setCustomAdController(controller: CustomAdController) {
        this.adController = controller
    }

    override fun context(): Context {
        return application
    }

    override fun getAdProvider() = adProvider

    private val apiClient: Api = MkmpApiImpl()

    override fun api(): Api = apiClient

    /**
     * Prefers a non-empty current address, then a non-empty geo city, and last the IP city, which
     * may itself be null or empty.
     */
    override fun geoAddress(): String? {
        return AppUtils.currentAddress?.takeIf { it.isNotEmpty() }
            ?: AppUtils.currentGeoCity?.takeIf { it.isNotEmpty() }
            ?: AppUtils.currentIpCity
    }

    override fun onAppToBackground() {
        onForeground = false
        EventBus.getDefault().post(ON_APP_BACK_TO_BACKGROUND)
        // Records when the app left the foreground; onAppBackFromBackground measures the time away
        // from this value.
        lastBackgroundTime = System.currentTimeMillis()
    }

    private var lastBackgroundTime = 0L
    override fun onAppBackFromBackground() {
        // The splash event fires only when ads may show, the app was marked as in the background,
        // and more than 120000 ms have passed. Away for 121 s posts it; away for 60 s does not.
        if (canAdShow() && !onForeground && System.currentTimeMillis() - lastBackgroundTime > 120000) {
            EventBus.getDefault().post(ON_SHOW_SPLASH_AD)
        }
        lastBackgroundTime = System.currentTimeMillis()
        onForeground = true
        EventBus.getDefault().post(ON_APP_ENTER_FOREGROUND)
    }

    override fun canAdShow(): Boolean {
        try {
            val adShowCtrl = adController?.adShowCtrl()
            // An overriding controller decides alone. Otherwise all of these must hold: the
            // controller allows it (true when there is no controller), config showAd is not false
            // (a missing config counts as allowed), the user is not VIP, and ad info canShow is
            // exactly true, so missing ad info blocks ads. Any exception yields false.
            return if (adShowCtrl?.override() == true) adController?.adShowCtrl()?.canShow() == true
            else {
                val adInfo = AppUtils.appInfo?.ad
                val ctrlCanShow = adController?.adShowCtrl()?.canShow() ?: true
                (ctrlCanShow && AppUtils.appConfig?.showAd != false && AppUtils.isVip.not() && adInfo?.canShow == true)
            }
        } catch (ignore: Exception) {
            return false
        }
    }

    override fun isProgrammaticAdsEnabled(): Boolean = adController?.isProgrammaticAdsEnabled() ?: true
    override fun isPersonalAdsEnabled(): Boolean = adController?.isPersonalAdsEnabled() ?: true

    override fun canUseStorage(): Boolean = adController?.canUseStorage() ?: PermissionUtil.hasStoragePermission(application)
    override fun canReadAppList(): Boolean = adController?.canReadAppList() ?: true
    override fun canReadLocation(): Boolean = adController?.canReadLocation() ?: PermissionUtil.hasLocationPermission(application)
    /**
     * Without a controller, this needs API level below 30 and a non-empty MAC. It therefore also
     * performs and caches the MAC lookup, and it returns false before policy agreement.
     */
    override fun canReadMacAddress(): Boolean = adController?.canReadMacAddress() ?: (android.os.Build.VERSION.SDK_INT < 30 && getMacAddress()
        .isNullOrEmpty()
        .not())

    /**
     * Without a controller, this needs the permission, API level below 29 and a non-empty IMEI
     * from getImei.
     */
    override fun canReadPhoneState(): Boolean = adController?.canReadPhoneState()
        ?: (PermissionUtil.hasReadPhoneStatePermission(application) && android.os.Build.VERSION.SDK_INT < 29 && getImei()
            .isNullOrEmpty()
            .not())

    override fun supportMultiProcess(): Boolean = adController?.supportMultiProcess() ?: false
    override fun canUseAndroidId(): Boolean = adController?.canUseAndroidId() ?: true

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted to the main looper, so the config fetch runs on the main thread.
     */
    private val refreshConfigTask = Runnable { fetchAppConfig() }

    /**
     * Synchronized because the lookups in locateByIp answer through separate callbacks. Empty
     * names, names already contained in the current city, and names with disallowed characters are
     * rejected. The rest are merged: with current "AB", a new "B" stops at the first check, "ABC"
     * replaces the current name, and "C" becomes "ABC"; a name already contained after cleaning is
     * dropped.
     */
    @Synchronized
    private fun updateIpCity(ip: String?, cityParam: String?) {
        if (cityParam.isNullOrEmpty() || AppUtils.currentIpCity?.contains(cityParam) == true || !cityParam.isValidCityName()) {
            return
        }
        var city = cityParam.processCityName()
        AppUtils.currentIpCity?.let {
            if (!city.contains(it)) {
                if (it.contains(city)) {
                    return
                }
                city = it + city
            }
        }
        AppUtils.currentIpCity = city

        // Each accepted update pushes the config fetch back to 1 s after the latest one, so bursts
        // of answers cause a single fetch; a name the merge drops leaves a pending fetch as it is.
        handler.removeCallbacks(refreshConfigTask)
        handler.postDelayed(refreshConfigTask, 1000)
        LogUtil.d(TAG, "IP定位：${AppUtils.currentIpCity}")
        // Only IPv4 answers are cached, keyed by IP, and the merged city is stored rather than the
        // raw answer. The lookup that passes a null IP is never cached.
        if (IPGeoUtil.isValidIp4Address(ip)) {
            cacheIpLocation(ip!!, AppUtils.currentIpCity!!)
        }
    }

    private fun cacheIpLocation(ip: String, location: String) {
        // The key is "ip__" followed by the IP, the same key decodeLocation reads.
        getMMKV().encode("$IP_TAG_$ip", location)
    }

    private fun fetchAppConfig() {
        // runCatching drops any exception from the request, so a failed refresh only skips its log
        // line.
        runCatching {
            apiClient.getAppConfig(true)
        }.onSuccess {
            LogUtil.d(TAG, "查询AppConfig配置，当前IP定位：${AppUtils.currentIpCity}")
        }
    }

    private fun fetchAppInfo(application: Application) {
        apiClient.getAppInfo(object : RespDataCallback<AppInfo> {
            // Init completion is reported before the ad provider is attempted. With null data, or
            // before policy agreement, initAdProvider builds nothing, and submitPolicyAgreed later
            // tries again from AppUtils.appInfo or a new fetch.
            override fun onResponse(success: Boolean, code: Int, message: String, data: AppInfo?) {
                initDataProvider.onInitComplete(InitResult(success, code, message))
                initAdProvider(data, application)
            }
        })
    }

    private fun decodeLocation(ip: String): String? {
        // Returns null when nothing is cached for this IP; apply logs the value and passes it
        // through unchanged.
        return getMMKV().decodeString("${IP_TAG_}$ip").apply {
            LogUtil.d(TAG, "缓存的定位。IP = $ip，地址 = $this")
        }
    }

    /**
     * Starts every lookup at once without waiting. Answers arrive in any order, and each one
     * passes through updateIpCity, so the merged name depends on arrival order. The cached entry
     * for the client IP is fed in as one more answer.
     */
    override fun locateByIp() {
        IPGeoUtil.getClientIp { ip ->
            LogUtil.d(TAG, "IP：$ip")
            ip?.let {
                IPGeoUtil.getGeoBaidu(it) { city ->
                    updateIpCity(ip, city)
                }
                IPGeoUtil.getGeoIpCn(it) { city ->
                    updateIpCity(ip, city)
                }
                IPGeoUtil.getGeoIpShuDi(it) { city ->
                    updateIpCity(ip, city)
                }
                updateIpCity(ip, decodeLocation(it))
            }
        }
        IPGeoUtil.getGeoCip("") { ip, city ->
            updateIpCity(ip, city)
        }
        IPGeoUtil.getGeoPconline("") { ip, city ->
            updateIpCity(ip, city)
        }
        IPGeoUtil.getGeoUseragentInfo("") { ip, city ->
            updateIpCity(ip, city)
        }
        IPGeoUtil.getGeoLovehhy { city ->
            updateIpCity(null, city)
        }
    }

    override fun setLogEnabled(enable: Boolean) {
        logEnabled = enable
        LogUtil.setLogLevel(if (enable) 62 else 1)
    }

    /**
     * Order matters: the application and provider must be stored before getMMKV and fetchAppInfo
     * run, since both read them. The first-run time is written only when none is stored (read as
     * 0).
     */
    override fun initialize(application: Application, key: String, provider: InitDataProvider) {
        BaseInit.initialize(application)
        apiClient.initialize(application, key)
        this.application = application
        this.initDataProvider = provider
        if (appFirstRunTimestamp() <= 0L) getMMKV().encode(KEY_FIRST_RUN, System.currentTimeMillis())
        fetchAppInfo(application)
    }

    override fun submitPolicyAgreed(supportMultiProcess: Boolean) {
        // Set first, so initAdProvider and the identifier getters see agreement even when the
        // method returns early.
        this.policyAgreed = true
        BaseInit.initialize(application)
        val currentProcessName = AppUtils.getCurrentProcessName(application)
        LogUtil.d(TAG + "-API", "初始化，当前进程：$currentProcessName")
        // In a secondary process without multi-process support, only BaseInit runs; tools, ads and
        // location are skipped.
        if (supportMultiProcess.not() && currentProcessName != application.packageName) {
            return
        }
        ToolsInit.initialize(application)
        if (logEnabled) {
            ToolsInit.enableLog()
        }
        if (debugMode) {
            ToolsInit.enableDebug()
        }
        SysInfoUtil.getOaid(application)
        // Reuses loaded app info if present and otherwise requests it. Either way the provider is
        // built at most once, because initAdProvider checks adProvider.
        AppUtils.appInfo
            ?.apply { initAdProvider(this, application) }
            ?: run {
                fetchAppInfo(application)
            }

        locateByIp()
    }

    override fun getLocationOption(): LocationOption = locationOption


    private val locationOption = LocationOption()
    override fun getMMKV(): MMKV = initDataProvider.mmkv()

    override fun appFirstRunTimestamp(): Long = getMMKV().decodeLong(KEY_FIRST_RUN, 0L)

    private fun initAdProvider(appInfo: AppInfo?, application: Application) {
        // Locked on this, so the fetchAppInfo callback and submitPolicyAgreed cannot both build a
        // provider.
        synchronized(this) {
            if (policyAgreed && appInfo?.ad != null && adProvider == null) {
                val ad = appInfo.ad
                // 处理华为广告
                var enableAccounts = ad?.accounts.orEmpty()
                // Removals go to a copy, so the original list is iterated unchanged while accounts
                // are filtered out.
                val adAccounts = ArrayList(enableAccounts)
                enableAccounts = adAccounts
                // An account is dropped when its platform is "huawei" and the device lacks
                // support. It is also dropped when versionCode is at least latestVersion (0 when
                // missing) and the platform is not supported.
                appInfo.ad?.accounts?.forEach { acc ->
                    if ((acc.platform == "huawei" && AdUtil.isSupportHuaweiAd(application)
                            .not()) || (AppUtils.versionCode >= appInfo.latestVersion ?: 0 && appInfo.isAccountSupported(
                            acc
                        ).not())
                    ) {
                        adAccounts.remove(acc)
                    }
                }
                ad?.apply {
                    // In debug mode, debug accounts from the controller replace the filtered list,
                    // and their ids are joined into availableAccounts: ids "a", null and "b" give
                    // "a,,b".
                    if (isDebugMode()) {
                        adController?.adAccountsInDebug?.let { debugAccounts ->
                            enableAccounts = debugAccounts
                            var availableAccounts = ""
                            debugAccounts.forEach {
                                if (availableAccounts.isNotEmpty()) {
                                    availableAccounts += ","
                                }
                                availableAccounts += (it.id ?: "")
                            }
                            appInfo.ad?.config?.availableAccounts = availableAccounts
                        }
                    }
                    // The filtered or debug list is written back into the ad info before
                    // AdProvider receives it.
                    accounts = enableAccounts
                }

                adProvider = AdProvider(application, getMMKV(), this, appInfo.ad!!, AppUtils.channel)
            }
        }
    }

    /**
     * A missing or empty supportedAdPlatforms list accepts every platform.
     */
    private fun AppInfo.isAccountSupported(acc: AdAccount): Boolean {
        supportedAdPlatforms?.forEach {
            if (it == acc.platform) {
                return true
            }
        }
        return supportedAdPlatforms.isNullOrEmpty()
    }

    /**
     * Removes spaces, "#", "——", "_" and "-", then requires every remaining character to be an
     * ideograph in U+4E00–U+9FA5 or an ASCII letter or digit: "A-1" passes and "A.1" fails. A
     * string that is empty after removal passes.
     */
    private fun String.isValidCityName(): Boolean {
        val city = replace(" ", "")
            .replace("#", "")
            .replace("——", "")
            .replace("_", "")
            .replace("-", "")
        val regex1 = Regex("[\\u4E00-\\u9FA5]+")
        val regex2 = Regex("^[A-Za-z0-9]+$")
        var validCount = 0
        for (element in city) {
            val s = element.toString()
            if (regex1.matches(s) || regex2.matches(s)) {
                validCount++
            }
        }
        return city.length == validCount
    }

    /**
     * Strips a fixed set of substrings and all spaces. It runs after validation, so it does not
     * change which names are accepted, only what is merged and stored.
     */
    private fun String.processCityName() = replace("电信", "")
        .replace("联通", "")
        .replace("移动", "")
        .replace("中国", "")
        .replace("省", "")
        .replace("市", "")
        .replace(" ", "")

    private companion object {
        const val TAG = "MKMP"
        const val IP_TAG_ = "ip__"
        const val KEY_FIRST_RUN = "mkmp_first_run_timestamp"
        // These three strings are the events posted on the default EventBus by the foreground and
        // background handlers.
        const val ON_SHOW_SPLASH_AD = "galbedex.lib.ACTION_ON_SHOW_SPLASH_AD"
        const val ON_APP_ENTER_FOREGROUND = "galbedex.lib.ACTION_ON_APP_ENTER_FOREGROUND"
        const val ON_APP_BACK_TO_BACKGROUND = "galbedex.lib.ACTION_ON_APP_BACK_TO_BACKGROUND"
    }
}
