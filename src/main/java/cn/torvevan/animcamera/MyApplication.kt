/*
 * Process-wide Application that keeps itself in a static instance and holds the consent flags and
 * the MKMP init result. onCreate initialises MMKV and MKMP, whose InitDataProvider asks adConfigOf
 * for a new anonymous AdConfig. That object's answers depend on policy consent and on how long ago the
 * app was first run. onCreate then restores the stored consent flag and, if it is set, runs
 * onPolicyAgreed, which persists consent, reports it to MKMP and MobSDK, and starts Bugly.
 * initMobSdk is separate and does nothing until consent exists.
 */
package cn.torvevan.animcamera

import android.app.Application
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import cn.torvevan.animcamera.ui.inset.InsetUtils
import cn.wandersnail.commons.util.d0_2
import cn.wandersnail.commons.util.Logger
import com.google.gson.Gson
import com.mob.MobCustomController
import com.mob.MobSDK
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import java.nio.charset.Charset
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import galbedex.lib.MKMP
import galbedex.lib.entity.InitResult
import galbedex.lib.iter.InitDataProvider
import galbedex.lib.utils.AppUtils
import galbedex.lib.utils.SysInfoUtil
import org.freesdk.easyads.AdConfig
import org.freesdk.easyads.EasyAds

class MyApplication : Application() {
    /**
     * 是否已签署隐私协议
     */
    private var policyAgreed = false

    /**
     * 是否已经初始化过MobSDK
     */
    private var sdkInitialized = false

    /**
     * 渠道号
     */
    var channel: String? = null

    /**
     * 用户是否同意接受个性化广告
     */
    private var userAdConsent = false

    /**
     * 初始化数据
     */
    var initResult: InitResult? = null

    /**
     * Shared cached pool: threads are created on demand and reused while idle.
     */
    val executor: ExecutorService = Executors.newCachedThreadPool()

    companion object {

        // Each call builds a fresh config, so longTimeUser is fixed at the moment of that call.
        fun adConfigOf(application: MyApplication): AdConfig {
            return application.createAdConfig()
        }

        // Null or empty ids are skipped, but a whitespace-only id would still be sent.
        private fun applyDeviceId(application: MyApplication, devId: String?) {
            if (devId != null && devId.isNotEmpty()) {
                CrashReport.setDeviceId(application, devId)
            }
        }

        lateinit var instance: MyApplication
            private set

        // Throws if it is called before onCreate has assigned instance.
        @JvmName("requireInstance")
        fun getInstance(): MyApplication {
            return instance
        }

        val gson = Gson()

        @JvmName("requireGson")
        fun getGson(): Gson {
            return gson
        }
    }

    private fun createAdConfig(): AdConfig {
        val app = this
        val installTimestamp = MKMP.getInstance().appFirstRunTimestamp()
        // 1000 * 3600 * 2 = 7,200,000 ms. A first run 3 hours ago gives true, while a timestamp of
        // 0 or less counts as unknown and gives false.
        val longTimeUser =
            installTimestamp > 0 && System.currentTimeMillis() - installTimestamp > 1000 * 3600 * 2 // 两小时以上
        return object : AdConfig {
            // 仅在已同意隐私协议时由b()获取
            private var andrId: String? = null

            /**
             * Re-reads the Android ID on every call once consent exists. It returns true only when
             * consent is given and that ID is null or blank. Before consent, andrId stays null, so
             * getAndroidId returns null.
             */
            override fun b(): Boolean {
                if (app.isPolicyAgreed()) {
                    andrId = SysInfoUtil.getAndroidId(app)
                }
                return app.isPolicyAgreed() && andrId.isNullOrBlank()
            }

            /**
             * Long-time users always get true. Other users get the stored "personal_ads_enabled"
             * value, which defaults to true when it was never written.
             */
            override fun isPersonalAdsEnabled() = longTimeUser || MMKV.defaultMMKV().decodeBool("personal_ads_enabled", true)

            /**
             * k, o and h share the same condition: consent given and the app first run over two
             * hours ago.
             */
            override fun k() = app.isPolicyAgreed() && longTimeUser

            override fun o() = app.isPolicyAgreed() && longTimeUser

            override fun h() = app.isPolicyAgreed() && longTimeUser

            override fun isWxInstalled() = AppUtils.isWXInstalled(app)

            override fun c() = AppUtils.isVip() || MKMP.getInstance().canShowAd()

            override fun getAndroidId() = andrId

            override fun e() = BuildConfig.OPENSDK_VERSION

            override fun getChannel() = channel

            /**
             * appId "123" opens assets/gromore_config_123.json, decoded with the platform default
             * charset. Any failure, such as a missing asset, is logged and returns null.
             */
            override fun getGroMoreLocalConfig(appId: String, sdkVersion: String): String? {
                try {
                    return assets.open("gromore_config_$appId.json").use { input ->
                        val bytes = input.readBytes()
                        String(bytes, Charset.defaultCharset())
                    }
                } catch (e: Throwable) {
                    Logger.w("MyApplication", "缺少相应版本的GroMore本地配置")
                }
                return null
            }

            override fun getWxAppId(): String? {
                val apps = AppUtils.getAppInfo()?.openPlatformApps
                // Uses the appKey of the first open-platform entry whose platform is "WeiXin". If
                // there is no such entry or its key is null, it falls back to the app config's
                // wxAppId.
                return (apps?.find { it.platform == "WeiXin" })?.appKey ?: AppUtils.getAppConfig()?.wxAppId
            }
        }
    }

    private fun initCrashReport(debuggable: Boolean) {
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", debuggable)
        // The device id arrives through a callback, so it can be applied after the rest of Bugly
        // setup has finished.
        SysInfoUtil.getDevUniqueId(this) { devId ->
            applyDeviceId(this, devId)
        }
        CrashReport.setDeviceModel(this, Build.MODEL)
        CrashReport.setIsDevelopmentDevice(this, debuggable)
    }

    /**
     * 是否已签署隐私协议
     */
    fun isPolicyAgreed() = policyAgreed

    fun setPolicyAgreed(agreed: Boolean) {
        policyAgreed = agreed
    }

    /**
     * 用户是否同意接受个性化广告
     */
    fun isUserAdConsent() = userAdConsent

    fun setUserAdConsent(consent: Boolean) {
        userAdConsent = consent
    }

    /**
     * 初始化MobSDK
     */
    @Synchronized
    fun initMobSdk() {
        // Runs at most once, and only after consent; calls made before consent do nothing and can
        // be repeated later. If either the configured key or secret is null or empty, the default
        // MobTech app replaces the whole entry.
        if (!sdkInitialized && policyAgreed) {
            var mobTechApp = AppUtils.getAppConfig()?.mobTechApp
            if (mobTechApp?.appKey.isNullOrEmpty() || mobTechApp?.appSecret.isNullOrEmpty()) {
                mobTechApp = AppUtils.getDefaultMobApp()
            }
            MobSDK.init(this, mobTechApp!!.appKey, mobTechApp.appSecret)
            sdkInitialized = true
        }
    }

    fun isDebuggable() = d0_2.y(this)

    /**
     * 隐私协议已同意，相应的初始化工作包括：
     * 1. 向MKMP、MobTech提交隐私授权结果
     * 2. Bugly的初始化
     */
    fun onPolicyAgreed() {
        // The flag is set first so that consent checks made during the following calls already see
        // true. Persisting "policy_shown" makes every later onCreate call this method again
        // automatically.
        policyAgreed = true
        MMKV.defaultMMKV().encode("policy_shown", true)
        val debuggable = isDebuggable()
        MKMP.getInstance().apply {
            setDebugMode(debuggable)
            submitPolicyAgreed(false)
        }
        MobSDK.submitPolicyGrantResult(PrivacyController(), true)
        initCrashReport(debuggable)
    }

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // instance is assigned before any SDK setup, so callbacks made during initialisation can
        // use getInstance.
        instance = this
        InsetUtils.init(this)
        // MMKV must be initialised before the defaultMMKV calls that appear below and inside the
        // provider.
        MMKV.initialize(this)
        MKMP.getInstance().apply {
            setLogEnabled(this@MyApplication.isDebuggable())
            initialize(this@MyApplication, "YOUR_MKMP_APP_ID", object : InitDataProvider {
                override fun adConfig(): AdConfig {
                    return MyApplication.adConfigOf(this@MyApplication)
                }

                override fun buildConfigClass(): Class<*> {
                    return BuildConfig::class.java
                }

                override fun getSupportedAdRequestTypes(): Set<String> {
                    return EasyAds.getSupportedAdRequestTypes().toSet()
                }

                override fun mmkv(): MMKV {
                    return MMKV.defaultMMKV()
                }

                // initResult stays null until MKMP delivers this callback.
                override fun onInitComplete(result: InitResult) {
                    this@MyApplication.initResult = result
                    Logger.d("MKMP-API", "初始化结果: $result")
                }

                override fun getAppInfoFiltering(): Set<String> {
                    return setOf("appUniversalInfo", "appUpdateVersion", "verOnMarket", "openPlatformApps", "customSplashAd", "ipGeoInfo", "adData")
                }

                override fun supportPayMethods(): List<Int> {
                    return com.github.dormedor.PayMethods.SUPPORTED.toList()
                }
            })
        }
        // decodeBool defaults to false, so on the first launch consent stays off until
        // onPolicyAgreed is invoked.
        policyAgreed = MMKV.defaultMMKV().decodeBool("policy_shown")
        if (policyAgreed) {
            onPolicyAgreed()
        }
    }

    /**
     * Passed to MobSDK with the consent result; it refuses both location data and installed-app
     * list collection.
     */
    class PrivacyController : MobCustomController() {
        // 是否允许SDK获取位置信息
        override fun isLocationDataEnable(): Boolean {
            return false
        }

        // 是否允许SDK获取安装列表
        override fun isAppListDataEnable(): Boolean {
            return false
        }
    }
}
