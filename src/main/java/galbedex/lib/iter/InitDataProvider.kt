package galbedex.lib.iter

import com.tencent.mmkv.MMKV
import galbedex.lib.entity.InitResult
import galbedex.lib.utils.AppUtils

/**
 * Supplies the storage, channel and version values needed at startup.
 * Channel and version default to the app's BuildConfig fields (APP_CHANNEL, VERSION_NAME,
 * VERSION_CODE) read from [buildConfigClass].
 */
interface InitDataProvider {
    fun mmkv(): MMKV
    fun channel(): String = AppUtils.getStaticFieldValue(buildConfigClass().name, "APP_CHANNEL") ?: ""
    fun versionName(): String = AppUtils.getStaticFieldValue(buildConfigClass().name, "VERSION_NAME") ?: ""
    fun versionCode(): Int = AppUtils.getStaticFieldValue(buildConfigClass().name, "VERSION_CODE")?.toIntOrNull() ?: 0

    /** The ad layer's config (org.freesdk.easyads.AdConfig in the app). */
    fun adConfig(): Any
    fun buildConfigClass(): Class<*>
    fun getSupportedAdRequestTypes(): Set<String>
    fun onInitComplete(result: InitResult)
    fun getAppInfoFiltering(): Set<String>
    fun supportPayMethods(): List<Int>
}
