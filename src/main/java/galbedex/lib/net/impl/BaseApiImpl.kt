/*
 * Sends the app's HTTP requests through the jalvovia HttpClient and wraps some of them in
 * encryption. Each request method first builds a new config: the timeout and key header come from
 * the shared MkmpApiImpl, the common and signing headers are added, and the base URL is resolved
 * from the test flag and any custom server address. postWithCallback and deleteWithCallback
 * encrypt the body through the api object. They also decrypt responses whose Encrypted header is
 * "true" and start a key refresh when the server returns code 328 or 313. Header names, base URLs
 * and endpoint paths come from the native library that the companion object loads.
 */
package galbedex.lib.net.impl

import common.android.base.util.LogUtil
import android.content.Context
import android.os.Build
import com.google.gson.Gson
import java.net.URLEncoder
import galbedex.lib.MKMP
import galbedex.lib.entity.Resp
import galbedex.lib.entity.StringResp
import galbedex.lib.net.BaseApi
import galbedex.lib.net.callback.AbstractRespCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response

/**
 * 基类 API 实现
 *
 * 提供：
 * 1. 统一实现 get/post/delete 请求
 * 2. 请求路径方法，供子类 Impl 调用
 */
open class BaseApiImpl(private val api: MkmpApiImpl) : BaseApi {
    /**
     * Header names come from native code, so the Kotlin side holds no literal header keys; the
     * values are added in createRequestConfig.
     */
    private external fun headerAppId(): String

    private external fun headerAppName(): String

    private external fun headerVersion(): String

    private external fun headerVersionName(): String

    private external fun headerChannel(): String

    private external fun headerModel(): String

    private external fun headerBrand(): String

    private external fun headerManufacturer(): String

    private external fun headerClientId(): String

    /**
     * Native code writes the signing headers into the map. This runs before the common headers are
     * added, so a common header that uses the same key replaces the signed value.
     */
    private external fun fillHeaderSign(headers: HashMap<String, String>)

    /**
     * 构造公共请求配置（公共请求头 + 签名请求头）
     */
    private fun createRequestConfig(): com.github.jalvovia.RequestConfig {
        // A new config is built for every request, so changes to the api's timeout, key or token
        // take effect on the next call.
        val config = com.github.jalvovia.RequestConfig().apply {
            timeout = api.callTimeoutSeconds
        }

        val headers = HashMap<String, String>()
        fillHeaderSign(headers)
        config.headers = headers

        // 公共请求头
        headers[headerAppId()] = AppUtils.getPackageName()
        // The app name is URL-encoded as UTF-8 so that non-ASCII characters fit in a header value;
        // URLEncoder also turns spaces into "+".
        headers[headerAppName()] = URLEncoder.encode(AppUtils.getAppName().toString(), "utf-8")
        headers[headerVersion()] = AppUtils.getVersionCode().toString()
        headers[headerVersionName()] = AppUtils.getVersionName()
        headers[headerChannel()] = AppUtils.getChannel()
        headers[headerModel()] = Build.MODEL
        headers[headerBrand()] = Build.BRAND
        headers[headerManufacturer()] = Build.MANUFACTURER
        // The client id header is sent only when an OAID exists and is non-empty; the token header
        // below follows the same rule.
        MKMP.getInstance().getOaid()?.takeIf { it.isNotEmpty() }?.let { headers[headerClientId()] = it }
        // 用户 Token
        AppUtils.getToken()?.takeIf { it.isNotEmpty() }?.let { headers["token"] = it }
        // 加密密钥
        if (api.encryptedAesKey.isNotEmpty()) {
            // Encrypt-Key is added only when the api holds a non-empty encrypted AES key, that is,
            // after setupEncryption has produced one.
            headers["Encrypt-Key"] = api.encryptedAesKey
        }
        return config
    }

    /**
     * The query string is appended straight to the path. For example, path "/a" with params {x=1,
     * y=2} becomes base + "/a?x=1&y=2".
     */
    override fun <T> get(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>,
                         callback: com.github.jalvovia.t.ResponseCallback<T>) {
        val requestConfig = createRequestConfig()
        com.github.jalvovia.HttpClient.newGetRequest<T>().setConfig(requestConfig)
            .setUrl(resolveBaseUrl() + path + toGetParams(params))
            .setConverter(converter)
            .subscribe(callback)
    }

    /**
     * Same as the GET above, but with no query string, so the path must already hold any
     * parameters.
     */
    override fun <T> get(path: String, converter: Converter<ResponseBody, T>,
                         callback: com.github.jalvovia.t.ResponseCallback<T>) {
        val requestConfig = createRequestConfig()
        com.github.jalvovia.HttpClient.newGetRequest<T>().setConfig(requestConfig)
            .setUrl(resolveBaseUrl() + path)
            .setConverter(converter)
            .subscribe(callback)
    }

    /**
     * Plain POST with no body; postWithCallback uses it when the body is null.
     */
    override fun <T> post(path: String, converter: Converter<ResponseBody, T>,
                          callback: com.github.jalvovia.t.ResponseCallback<T>) {
        val requestConfig = createRequestConfig()
        com.github.jalvovia.HttpClient.newPostRequest<T>().setConfig(requestConfig)
            .setUrl(resolveBaseUrl() + path)
            .setConverter(converter)
            .subscribe(callback)
    }

    /**
     * The params go to setParams rather than into a JSON body, so they are sent in whatever form
     * HttpClient gives to request params.
     */
    override fun <T> postForm(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>,
                              callback: com.github.jalvovia.t.ResponseCallback<T>) {
        val requestConfig = createRequestConfig()
        com.github.jalvovia.HttpClient.newPostRequest<T>().setParams(params)
            .setConfig(requestConfig)
            .setUrl(resolveBaseUrl() + path)
            .setConverter(converter)
            .subscribe(callback)
    }

    /**
     * Sends the body as a JSON string; postWithCallback passes the already encrypted body here.
     */
    override fun <T> postJsonBody(path: String, body: String, converter: Converter<ResponseBody, T>,
                                  callback: com.github.jalvovia.t.ResponseCallback<T>) {
        val requestConfig = createRequestConfig()
        com.github.jalvovia.HttpClient.newPostRequest<T>().setConfig(requestConfig)
            .setUrl(resolveBaseUrl() + path)
            .setConverter(converter)
            .setJsonBody(body)
            .subscribe(callback)
    }

    /**
     * DELETE whose params go through setParams, as in postForm.
     */
    override fun <T> delete(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>,
                            callback: com.github.jalvovia.t.ResponseCallback<T>) {
        val requestConfig = createRequestConfig()
        com.github.jalvovia.HttpClient.newDeleteRequest<T>().setParams(params)
            .setConfig(requestConfig)
            .setUrl(resolveBaseUrl() + path)
            .setConverter(converter)
            .subscribe(callback)
    }

    /**
     * DELETE with neither params nor body; deleteWithCallback uses it for a null body.
     */
    override fun <T> delete(path: String, converter: Converter<ResponseBody, T>,
                            callback: com.github.jalvovia.t.ResponseCallback<T>) {
        val requestConfig = createRequestConfig()
        com.github.jalvovia.HttpClient.newDeleteRequest<T>().setConfig(requestConfig)
            .setUrl(resolveBaseUrl() + path)
            .setConverter(converter)
            .subscribe(callback)
    }

    /**
     * DELETE with a JSON string body, used by deleteWithCallback for the encrypted body.
     */
    override fun <T> delete(path: String, body: String, converter: Converter<ResponseBody, T>,
                            callback: com.github.jalvovia.t.ResponseCallback<T>) {
        val requestConfig = createRequestConfig()
        com.github.jalvovia.HttpClient.newDeleteRequest<T>().setConfig(requestConfig)
            .setUrl(resolveBaseUrl() + path)
            .setConverter(converter)
            .setJsonBody(body)
            .subscribe(callback)
    }

    // ==================== 工具方法 ====================

    /**
     * 返回当前 Gson 实例
     */
    fun gson(): Gson = api.gson

    /**
     * 返回当前 API 实例
     */
    protected fun getApi(): MkmpApiImpl = api

    /**
     * 设置 AES 密钥
     */
    protected fun setSecretKey(secretKey: String) {
        // The api object derives and stores the encryption state; createRequestConfig then reads
        // its encryptedAesKey for later requests.
        api.setupEncryption(secretKey)
    }

    /**
     * 刷新加密密钥：累加失败次数，未超过 3 次时向服务器重新获取密钥。
     */
    protected fun refreshSecretKey() {
        // The count is read before it is incremented, so only calls that see 0, 1 or 2 refetch the
        // key. The first three failures each start a getSecretKey request; from the fourth on, the
        // counter only grows.
        val count = api.rsaFailCount
        api.rsaFailCount = count + 1
        if (count < 3) {
            // The refetch goes through the MKMP singleton's api with a null callback, so its
            // result is not reported back here.
            MKMP.getInstance().api().getSecretKey(null)
        }
    }

    /**
     * 正式服基础地址
     */
    protected external fun baseUrl(): String

    /**
     * TEST 测试服基础地址
     */
    protected external fun baseTestUrl(): String

    /**
     * 解析基础地址（考虑 TEST 模式和自定义服务器地址）
     * TEST → 测试服地址；
     * 非 TEST + 自定义地址 → 自定义地址；
     * 非 TEST + 无自定义地址 → 正式服地址。
     */
    protected fun resolveBaseUrl(): String {
        // The test flag wins even when a custom server address is set.
        return if (api.useTestServer) {
            baseTestUrl()
        } else {
            // An empty serverBaseUrl falls back to the production base URL returned by native
            // code.
            api.serverBaseUrl.ifEmpty { baseUrl() }
        }
    }

    /**
     * Each path function returns the endpoint path from native code; subclasses pass it to the
     * request methods, which add it after resolveBaseUrl().
     */
    protected external fun getSecretKeyPath(): String

    protected external fun getAppInfoPath(): String

    protected external fun getAppConfigPath(): String

    protected external fun notifyVibrateRunningPath(): String

    protected external fun notifyVibrateStoppedPath(): String

    protected external fun loginByPasswordPath(): String

    protected external fun resetPasswordByCodePath(): String

    protected external fun changePasswordPath(): String

    protected external fun logoutPath(): String

    protected external fun loginByTokenPath(): String

    protected external fun preLoginCheckPath(): String

    protected external fun checkTokenExpiresPath(): String

    protected external fun deleteAccountPath(): String

    protected external fun feedbackPath(): String

    protected external fun notifyLocationToHalfPath(): String

    protected external fun requestFriendCurrentLocationPath(): String

    protected external fun requestLocateFriendPath(): String

    protected external fun getTencentMapWebApiSecretKeyPath(): String

    protected external fun deleteFriendPath(): String

    protected external fun getCallRemainingDurationPath(): String

    protected external fun askIfCanCallPath(): String

    protected external fun notifyIfCanCallPath(): String

    protected external fun dialPath(): String

    protected external fun notifyCallEndPath(): String

    protected external fun queryPersonalCreditPath(): String

    protected external fun completePersonalCreditQueryPath(): String

    protected external fun getPersonalCreditAvailableTimesPath(): String

    protected external fun increaseTriedTimesPath(): String

    protected external fun queryTriedTimesPath(): String

    protected external fun queryBaiduCloudAppInfoPath(): String

    protected external fun uploadLocationBatchPath(): String

    protected external fun notifyRefuseAnswerCallPath(): String

    protected external fun userExistsPath(): String

    protected external fun startVibratePath(): String

    protected external fun stopVibratePath(): String

    protected external fun queryOrderStatusPath(): String

    protected external fun createMockRoutePath(): String

    protected external fun updateMockRoutePath(): String

    protected external fun deleteMockRoutePath(): String

    protected external fun getMockRouteListPath(): String

    protected external fun createMockMapPath(): String

    protected external fun updateMockMapPath(): String

    protected external fun deleteMockMapPath(): String

    protected external fun getMockMapPath(): String

    protected external fun getMockMapListPath(): String

    protected external fun getMockMapMemberListPath(): String

    protected external fun deleteMockMapMemberPath(): String

    protected external fun replyMockMapMemberRequestPath(): String

    protected external fun updateMockMarkerPath(): String

    protected external fun addMockMarkerPath(): String

    protected external fun getMockMarkerListPath(): String

    protected external fun deleteMockMarkerPath(): String

    protected external fun createMockPolygonPath(): String

    protected external fun updateMockPolygonPath(): String

    protected external fun deleteMockPolygonPath(): String

    protected external fun getMockPolygonListPath(): String

    protected external fun addMockMapMemberPath(): String

    protected external fun addMockMapMemberRequestPath(): String

    protected external fun getUserInfoPath(): String

    protected external fun requestUploadLocationPath(): String

    protected external fun replyLocationRequestPath(): String

    protected external fun getLocationPathPath(): String

    protected external fun getLatestLocationPath(): String

    protected external fun getLocationAuthorizedListPath(): String

    protected external fun getUnreadMessagesPath(): String

    protected external fun markMessageReadPath(): String

    protected external fun deleteJPushAliasPath(): String

    protected external fun uploadCurrentLocationPath(): String

    protected external fun getCallRecordsPath(): String

    protected external fun getCallContactListPath(): String

    protected external fun addCallContactPath(): String

    protected external fun deleteCallContactPath(): String

    protected external fun queryCompanyFullInfoPath(): String

    protected external fun getPanoTokenInfoPath(): String

    protected external fun bindCouplePath(): String

    protected external fun unbindCouplePath(): String

    protected external fun getCouplePath(): String

    protected external fun pokeCouplePath(): String

    protected external fun replyBindCoupleRequestPath(): String

    protected external fun cancelOrderPath(): String

    protected external fun placeOrderPath(): String

    protected external fun getAppGoodsListPath(): String

    protected external fun getFriendListPath(): String

    protected external fun getGoodsListPath(): String

    protected external fun queryUserConsumablesPath(): String

    protected external fun consumeUserConsumablesPath(): String

    /**
     * 构造 GET 请求携带参数
     */
    override fun toGetParams(params: Map<String, Any>): String {
        // The builder starts as "?" and gets "&" before every pair except the first, which is
        // detected by the builder still equalling "?". Keys and values are inserted in their
        // toString form as they are. {a=1, b=x} gives "?a=1&b=x", and an empty map gives just "?".
        val sb = StringBuilder("?")
        params.forEach { (key, value) ->
            if (sb.toString() != "?") {
                sb.append("&")
            }
            sb.append("$key=$value")
        }
        return sb.toString()
    }

    /**
     * 公共请求参数（版本号、渠道号、应用名、包名）
     */
    protected fun buildCommonParams(): HashMap<String, Any?> {
        // The map allows null values, and it holds the raw version code and app name objects
        // rather than strings.
        val params = HashMap<String, Any?>()
        params["version"] = AppUtils.getVersionCode()
        params["channel"] = AppUtils.getChannel()
        params["appName"] = AppUtils.getAppName()
        params["appId"] = AppUtils.getPackageName() // 包名 com.xxx.xxx
        return params
    }

    /**
     * POST 请求，带回调（自动处理加密/解密）
     */
    protected fun <T> postWithCallback(
        path: String,
        body: Any?,
        cls: Class<T>,
        callback: AbstractRespCallback<T>
    ) {
        // The request itself is read as a raw String by StringResponseConverter; this wrapper
        // turns that string into the caller's type.
        val wrappedRespCallback = object : AbstractRespCallback<String>(String::class.java) {
            override fun onSuccess(data: String) {
                // 判断回包是否加密
                val isEncrypted = getResponse()?.headers()?.get("Encrypted") == "true"
                val responseBody = if (isEncrypted) {
                    val resp = gson().fromJson(data, StringResp::class.java)
                    parseResponseBody(cls, resp.data!!)
                } else {
                    gson().fromJson(data, cls)
                }
                // 检查是否需要刷新密钥
                if (responseBody is Resp && (responseBody.code == 328 || responseBody.code == 313)) {
                    refreshSecretKey()
                    LogUtil.log(
                        "MKMP-API",
                        if (responseBody.code == 328) "密钥已过期" else "非法请求"
                    )
                    callback.onError(Throwable("请求失败，请重试"))
                } else {
                    // All other results are passed on unchecked; a null from decryption becomes
                    // onSuccess(null).
                    callback.onSuccess(responseBody as T)
                }
            }

            // Transport errors and the raw response go straight to the caller's callback without
            // changes.
            override fun onError(error: Throwable) = callback.onError(error)
            override fun onAfterResponse(response: Response<ResponseBody>) =
                callback.onAfterResponse(response)
        }

        // 用 body 参数
        if (body == null) {
            // A null body means a POST with no body, and no encryption is attempted.
            post(path, com.github.jalvovia.converter.StringResponseConverter(), wrappedRespCallback)
        } else {
            // A null or empty encryption result is reported to the caller at once and starts a key
            // refresh; no request is sent in that case.
            val encryptedBody = api.encryptBody(body)
            if (encryptedBody.isNullOrEmpty()) {
                callback.onError(Throwable("请求发起失败：数据加密失败"))
                refreshSecretKey()
                return
            }
            postJsonBody(path, encryptedBody, com.github.jalvovia.converter.StringResponseConverter(), wrappedRespCallback)
        }
    }

    /**
     * DELETE 请求，带回调（自动处理加密/解密）
     */
    protected fun <T> deleteWithCallback(
        path: String,
        body: Any?,
        cls: Class<T>,
        callback: AbstractRespCallback<T>
    ) {
        // Same decryption and key-failure handling as in postWithCallback, but sent as a DELETE.
        val wrappedRespCallback = object : AbstractRespCallback<String>(String::class.java) {
            override fun onSuccess(data: String) {
                val isEncrypted = getResponse()?.headers()?.get("Encrypted") == "true"
                val responseBody = if (isEncrypted) {
                    val resp = gson().fromJson(data, StringResp::class.java)
                    parseResponseBody(cls, resp.data!!)
                } else {
                    gson().fromJson(data, cls)
                }
                if (responseBody is Resp && (responseBody.code == 328 || responseBody.code == 313)) {
                    refreshSecretKey()
                    LogUtil.log(
                        "MKMP-API",
                        if (responseBody.code == 328) "密钥已过期" else "非法请求"
                    )
                    callback.onError(Throwable("请求失败，请重试"))
                } else {
                    callback.onSuccess(responseBody as T)
                }
            }

            override fun onError(error: Throwable) = callback.onError(error)
            override fun onAfterResponse(response: Response<ResponseBody>) =
                callback.onAfterResponse(response)
        }

        // A null body goes through the two-argument delete overload, with no encryption.
        if (body == null) {
            delete(path, com.github.jalvovia.converter.StringResponseConverter(), wrappedRespCallback)
        } else {
            // Encryption failure is handled the same way as in postWithCallback: error first, then
            // a key refresh, then an early return.
            val encryptedBody = api.encryptBody(body)
            if (encryptedBody.isNullOrEmpty()) {
                callback.onError(Throwable("请求发起失败：数据加密失败"))
                refreshSecretKey()
                return
            }
            // This overload sends the encrypted string as a JSON body on the DELETE.
            delete(path, encryptedBody, com.github.jalvovia.converter.StringResponseConverter(), wrappedRespCallback)
        }
    }

    /**
     * 解析响应体（处理加密响应的解密逻辑）
     *
     * @param responseClass 目标类型的 Class 对象
     * @param encryptedData 回包中被加密的 data 字段
     * @return 解密并解析后的对象
     */
    protected fun <T> parseResponseBody(
        responseClass: Class<T>,
        encryptedData: String
    ): T? = api.decryptResponse(responseClass, encryptedData)

    /**
     * Native initialisation with the Android context and a key; the Boolean result comes from
     * native code.
     */
    external fun initialize(context: Context, key: String): Boolean

    companion object {
        /**
         * Loading api-lib when the class is first initialised makes the native functions available
         * before any request method calls them; if the library is missing, System.loadLibrary
         * throws UnsatisfiedLinkError.
         */
        init {
            System.loadLibrary("api-lib")
        }
    }
}
