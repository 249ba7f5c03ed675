/*
 * Implements the Api interface around shared encryption state, forwarding most calls to two helper
 * objects that are both built with this instance. Account, order, notification and app-info calls
 * go to GeneralApiImpl, while initialization and the generic HTTP verbs go to BaseApiImpl.
 * setupEncryption recovers an RSA public key from a secret string, using a key taken from the
 * package name's MD5. It then creates or reuses a random AES key, RSA-encrypts it and derives the
 * IV from it. encryptBody and decryptResponse then use that same key and IV for request and
 * response bodies.
 */
package galbedex.lib.net.impl

import commons.lib.base.util.EncryptUtils
import common.android.base.util.LogUtil
import android.content.Context
import com.google.gson.Gson
import java.security.SecureRandom
import galbedex.lib.entity.ActualGoods
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.BaiduCloudApp
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.Feedback
import galbedex.lib.entity.MyNotification
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.PreLoginCheckData
import galbedex.lib.entity.UserConsumables
import galbedex.lib.entity.UserInfo
import galbedex.lib.net.Api
import galbedex.lib.net.callback.Callback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.utils.AppUtils
import galbedex.lib.utils.SecretUtil
import okhttp3.ResponseBody
import retrofit2.Converter

class MkmpApiImpl : Api {
    var useTestServer = false // 是否是测试服务器
    var serverBaseUrl: String = "" // 服务器域名
    val gson = Gson() // Json解析器
    var aesKey = "" // AES密钥
    /**
     * An empty value means encryption is not set up, and encryptBody checks exactly this field to
     * decide whether to run setup first.
     */
    var encryptedAesKey = "" // RSA加密后的AES密钥
    /**
     * This is set to the AES key reversed, so a key beginning "ab" and ending "xy" gives an IV
     * beginning "yx" and ending "ba".
     */
    var aesIv = "" // AES的IV
    var rsaPublicKey = "" // RSA公钥
    /**
     * setupEncryption resets this to zero after each successful setup; nothing in this class
     * increments it.
     */
    var rsaFailCount = 0 // RSA解密失败的次数
    var callTimeoutSeconds = 20 // 接口超时时间，单位：秒

    /**
     * Both helpers are created after the fields above, so those fields already hold their initial
     * values when each helper receives this.
     */
    private val baseApi = BaseApiImpl(this) // 基本API
    private val userApi = GeneralApiImpl(this) // 用户相关API


    // 生成随机AES密钥
    private fun generateRandomKey(): String {
        val str = StringBuilder()
        val alphabet = "abcdefghijklmnopqrstuvwxyz0123456789"
        // The loop stops once the key has exactly 16 characters.
        while (str.length < 16) {
            // Each draw of 0 to 499 is reduced modulo the 36-character alphabet, so 437 gives 437
            // % 36 = 5, which appends 'f'.
            str.append(alphabet[SecureRandom().nextInt(500) % alphabet.length])
        }
        return str.toString()
    }

    // 确保AES密钥存在，不存在则生成
    private fun ensureAesKey(): String {
        // The unlocked check skips locking once a key exists. The second check under the lock
        // stops two threads from both generating keys, with one overwriting the other.
        if (aesKey.isEmpty()) {
            // setupEncryption is @Synchronized on this same object, so calling ensureAesKey from
            // inside it re-enters a lock the thread already holds.
            synchronized(this) {
                if (aesKey.isEmpty()) {
                    aesKey = generateRandomKey()
                }
            }
        }
        return aesKey
    }

    fun <T> decryptResponse(clazz: Class<T>, body: String): T {
        // This reads aesKey and aesIv as they stand and never triggers setup, so it depends on an
        // earlier successful setupEncryption.
        return SecretUtil.aesDecrypt(body, aesKey, aesIv).let {
            gson.fromJson(it, clazz)
        }
    }

    /**
     * 设置RSA公钥及AES密钥等加密相关操作
     */
    @Synchronized
    fun setupEncryption(secretKey: String) {
        // An empty secret returns at once and leaves any earlier key, IV and public key in place.
        if (secretKey.isEmpty()) return
        try {
            // 以包名MD5的第8到24位作为密钥，其倒序作为IV，解密出RSA公钥
            val md5 = EncryptUtils.getMD5Code(AppUtils.getPackageName())
            // This takes the 16 characters at indices 8 through 23 of the MD5 string; the reverse
            // of those characters becomes the IV.
            val key = md5.substring(8, 24)
            val sb = StringBuilder(key)
            rsaPublicKey = SecretUtil.aesDecrypt(secretKey, key, sb.reverse().toString())

            // 解密结果为空时抛出Throwable，它不是Exception，不会被下方catch捕获
            if (rsaPublicKey.isEmpty()) throw Throwable()
            // A key that already exists is reused, so only its RSA-wrapped copy and the IV are
            // recomputed.
            ensureAesKey().let { encryptKey ->
                encryptedAesKey = SecretUtil.rsaEncrypt(rsaPublicKey, encryptKey)
                aesIv = StringBuilder(encryptKey).reverse().toString()
            }
            rsaFailCount = 0
            LogUtil.d("MKMP-API", "RSA公钥解密成功，AES秘钥生成成功")
        } catch (e: Exception) {
            LogUtil.e("MKMP-API", "RSA公钥解密失败")
            // All four values are cleared together. A later encryptBody therefore sees an empty
            // encryptedAesKey and retries setup, and ensureAesKey generates a fresh key.
            rsaPublicKey = ""
            encryptedAesKey = ""
            aesIv = ""
            aesKey = ""
        }
    }

    /**
     * AES加密请求体
     */
    fun encryptBody(content: Any): String? {
        if (encryptedAesKey.isEmpty()) {
            // 如果没有加密后的AES密钥，则从AppInfo中获取密钥设置一次
            setupEncryption(AppUtils.getAppInfo()?.secretKey ?: return null)
            // This is the case where setup went through the catch branch and cleared the fields.
            if (encryptedAesKey.isEmpty()) return null // 再次确认是否有加密密钥
        }
        // The content is serialized to JSON with the shared Gson and encrypted with the same key
        // and IV that decryptResponse uses.
        return SecretUtil.aesEncrypt(gson.toJson(content), aesKey, aesIv)
    }

    /**
     * 初始化接口模块
     * @param context 上下文
     */
    override fun initialize(context: Context, key: String) {
        // The key is passed straight to baseApi, and the boolean result is only logged; callers
        // are not told about failure.
        if (baseApi.initialize(context, key)) {
            LogUtil.d("MKMP-API", "API模块初始化成功")
        } else {
            LogUtil.e("MKMP-API", "API模块初始化失败")
        }
    }

    /**
     * 通过用户名和密码登录
     * @param username 用户名
     * @param password 密码
     * @param autoRegister 若用户不存在，是否自动注册
     * @param callback 登录结果
     */
    override fun loginByPassword(
        username: String,
        password: String,
        autoRegister: Boolean,
        callback: RespDataCallback<LoginRespData>?
    ) {
        // This and every following account, order, notification and config method down to
        // getAppConfig forwards its arguments unchanged to userApi.
        userApi.loginByPassword(username, password, autoRegister, callback)
    }

    override fun loginByToken(callback: ResultCallback) {
        userApi.loginByToken(callback)
    }

    override fun getUserInfo(refreshCache: Boolean, callback: RespDataCallback<UserInfo>) {
        userApi.getUserInfo(refreshCache, callback)
    }

    override fun logout(callback: RespCallback?) {
        userApi.logout(callback)
    }

    override fun increaseTriedTimes(type: Int, callback: RespCallback?) {
        userApi.increaseTriedTimes(type, callback)
    }

    override fun queryUserConsumables(goodsId: Int, callback: RespDataCallback<UserConsumables>) {
        userApi.queryUserConsumables(goodsId, callback)
    }

    override fun queryTriedTimes(type: Int, callback: RespDataCallback<Int>) {
        userApi.queryTriedTimes(type, callback)
    }

    override fun consumeUserConsumables(id: Int?, goodsId: Int, num: Int, callback: RespDataCallback<Int>) {
        userApi.consumeUserConsumables(id, goodsId, num, callback)
    }

    override fun changePassword(oldPassword: String, newPassword: String, callback: RespCallback) {
        userApi.changePassword(oldPassword, newPassword, callback)
    }

    override fun deleteAccount(callback: RespCallback?) {
        userApi.deleteAccount(callback)
    }

    override fun getActualGoodsList(
        id: Int,
        name: String,
        type: Int,
        callback: RespDataCallback<List<ActualGoods>>
    ) {
        userApi.getActualGoodsList(id, name, type, callback)
    }

    override fun preLoginCheck(username: String, callback: RespDataCallback<PreLoginCheckData>) {
        userApi.preLoginCheck(username, callback)
    }

    override fun markMessageRead(id: Int, callback: RespCallback?) {
        userApi.markMessageRead(id, callback)
    }

    override fun markNotificationAsRead(ids: List<Int>, callback: RespCallback?) {
        userApi.markNotificationAsRead(ids, callback)
    }

    override fun queryUnreadNotifications(page: Int, size: Int, callback: RespDataCallback<MyPage<MyNotification>>) {
        userApi.queryUnreadNotifications(page, size, callback)
    }

    override fun resetPasswordByCode(username: String, password: String, code: String, callback: RespCallback) {
        userApi.resetPasswordByCode(username, password, code, callback)
    }

    override fun isUserExists(username: String, callback: RespCallback) {
        userApi.isUserExists(username, callback)
    }

    override fun getAppGoodsList(callback: RespDataCallback<List<AppGoods>>) {
        userApi.getAppGoodsList(callback)
    }

    override fun getAppInfo(callback: RespDataCallback<AppInfo>?) {
        userApi.getAppInfo(callback)
    }

    override fun getSecretKey(callback: RespDataCallback<String>?) {
        userApi.getSecretKey(callback)
    }

    override fun deleteJPushAlias(alias: String, withoutRegId: String?, callback: RespCallback?) {
        userApi.deleteJPushAlias(alias, withoutRegId, callback)
    }

    override fun placeOrder(
        goodsId: Int,
        actualGoodsId: Boolean,
        payMethod: Int,
        supportH5: Boolean,
        autoPay: Boolean,
        useOriginPrice: Boolean,
        useCoupon: Boolean,
        callback: RespDataCallback<OrderData>
    ) {
        userApi.placeOrder(goodsId, actualGoodsId, payMethod, supportH5, autoPay, useOriginPrice, useCoupon, callback)
    }

    override fun cancelOrder(orderId: String) {
        userApi.cancelOrder(orderId)
    }

    override fun queryOrderStatus(orderId: String, callback: RespDataCallback<String>) {
        userApi.queryOrderStatus(orderId, callback)
    }

    override fun queryBaiduCloudAppInfo(type: String, callback: RespDataCallback<BaiduCloudApp>) {
        userApi.queryBaiduCloudAppInfo(type, callback)
    }

    override fun submitFeedback(feedback: Feedback, callback: RespCallback) {
        userApi.submitFeedback(feedback, callback)
    }

    override fun checkTokenExpires(checkOnly: Boolean, callback: ResultCallback?) {
        userApi.checkTokenExpires(checkOnly, callback)
    }

    override fun getAppConfig(force: Boolean, callback: Callback?) {
        userApi.getAppConfig(force, callback)
    }

    /**
     * Like the two setters below, this only stores the value; nothing in this class reads it.
     */
    override fun setBaseUrl(url: String) {
        this.serverBaseUrl = url
    }

    override fun setTestServer(enabled: Boolean) {
        this.useTestServer = enabled
    }

    override fun setCallTimeout(seconds: Int) {
        this.callTimeoutSeconds = seconds
    }

    /**
     * This is the same Gson instance that encryptBody and decryptResponse use.
     */
    override fun gson(): Gson {
        return gson
    }

    /**
     * The generic GET, DELETE and POST variants down to postJsonBody all delegate to baseApi,
     * which decodes responses with the supplied converter.
     */
    override fun <T> get(path: String, converter: Converter<ResponseBody, T>, callback: com.github.jalvovia.t.ResponseCallback<T>) {
        baseApi.get(path, converter, callback)
    }

    override fun <T> get(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>, callback: com.github.jalvovia.t.ResponseCallback<T>) {
        baseApi.get(path, params, converter, callback)
    }

    override fun <T> delete(path: String, converter: Converter<ResponseBody, T>, callback: com.github.jalvovia.t.ResponseCallback<T>) {
        baseApi.delete(path, converter, callback)
    }

    override fun <T> delete(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>, callback: com.github.jalvovia.t.ResponseCallback<T>) {
        baseApi.delete(path, params, converter, callback)
    }

    override fun <T> delete(path: String, body: String, converter: Converter<ResponseBody, T>, callback: com.github.jalvovia.t.ResponseCallback<T>) {
        baseApi.delete(path, body, converter, callback)
    }

    override fun <T> post(path: String, converter: Converter<ResponseBody, T>, callback: com.github.jalvovia.t.ResponseCallback<T>) {
        baseApi.post(path, converter, callback)
    }

    override fun <T> postForm(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>, callback: com.github.jalvovia.t.ResponseCallback<T>) {
        baseApi.postForm(path, params, converter, callback)
    }

    override fun <T> postJsonBody(path: String, body: String, converter: Converter<ResponseBody, T>, callback: com.github.jalvovia.t.ResponseCallback<T>) {
        baseApi.postJsonBody(path, body, converter, callback)
    }

    /**
     * Get方式下，将参数集合转为URL里的参数形式
     */
    override fun toGetParams(params: Map<String, Any>): String {
        // Parameter-to-query conversion is done entirely by baseApi.
        return baseApi.toGetParams(params)
    }
}
