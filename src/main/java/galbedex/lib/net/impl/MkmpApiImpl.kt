package galbedex.lib.net.impl

import a.d.a.e.t
import a.d.a.e.x
import android.content.Context
import com.google.gson.Gson
import java.security.SecureRandom
import galbedex.lib.entity.ActualGoods
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.BaiduCloudApp
import galbedex.lib.entity.CallRecord
import galbedex.lib.entity.CompanyFullInfo
import galbedex.lib.entity.Contact
import galbedex.lib.entity.Couple
import galbedex.lib.entity.Friend
import galbedex.lib.entity.LatestLocation
import galbedex.lib.entity.LocationAuthorized
import galbedex.lib.entity.LocationPoint
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.MockMap
import galbedex.lib.entity.MockMapMember
import galbedex.lib.entity.MockMarker
import galbedex.lib.entity.MockPolygon
import galbedex.lib.entity.MockRoute
import galbedex.lib.entity.Msg
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.PanoTokenInfo
import galbedex.lib.entity.PersonalCreditCaseVO
import galbedex.lib.entity.PreLoginCheckData
import galbedex.lib.entity.RealtimeLocation
import galbedex.lib.entity.RemainingDuration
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
    var encryptedAesKey = "" // RSA加密后的AES密钥
    var aesIv = "" // AES的IV
    var rsaPublicKey = "" // RSA公钥
    var rsaFailCount = 0 // RSA解密失败的次数
    var callTimeoutSeconds = 20 // 接口超时时间，单位：秒

    private val baseApi = BaseApiImpl(this) // 基本API
    private val userApi = GeneralApiImpl(this) // 用户相关API
    private val callApi = CallApiImpl(this) // 拨号相关API
    private val locationApi = LocationApiImpl(this) // 定位相关API
    private val vibrateApi = PhoneVibrateApiImpl(this) // 手机震动控制相关API
    private val creditApi = CreditQueryApiImpl(this) // 征信查询相关API
    private val coupleApi = FriendPairApiImpl(this) // 情侣及好友相关API
    private val mockMapApi = MockMapApiImpl(this) // 模拟地图相关API


    // 生成随机AES密钥
    private fun generateRandomKey(): String {
        val str = StringBuilder()
        val registerWord = "abcdefghijklmnopqrstuvwxyz0123456789"
        while (str.length < 16) {
            str.append(registerWord[SecureRandom().nextInt(500) % registerWord.length])
        }
        return str.toString()
    }

    // 确保AES密钥存在，不存在则生成
    private fun ensureAesKey(): String {
        if (aesKey.isEmpty()) {
            synchronized(this) {
                if (aesKey.isEmpty()) {
                    aesKey = generateRandomKey()
                }
            }
        }
        return aesKey
    }

    fun <T> decryptResponse(clazz: Class<T>, body: String): T {
        return SecretUtil.aesDecrypt(body, aesKey, aesIv).let {
            gson.fromJson(it, clazz)
        }
    }

    /**
     * 设置RSA公钥及AES密钥等加密相关操作
     */
    @Synchronized
    fun setupEncryption(secretKey: String) {
        if (secretKey.isEmpty()) return
        try {
            // 以包名MD5的第8到24位作为密钥，其倒序作为IV，解密出RSA公钥
            val md5 = t.l(AppUtils.getPackageName())
            val key = md5.substring(8, 24)
            val sb = StringBuilder(key)
            rsaPublicKey = SecretUtil.aesDecrypt(secretKey, key, sb.reverse().toString())

            // 解密结果为空时抛出Throwable，它不是Exception，不会被下方catch捕获
            if (rsaPublicKey.isEmpty()) throw Throwable()
            ensureAesKey().let { encryptKey ->
                encryptedAesKey = SecretUtil.rsaEncrypt(rsaPublicKey, encryptKey)
                aesIv = StringBuilder(encryptKey).reverse().toString()
            }
            rsaFailCount = 0
            x.d("MKMP-API", "RSA公钥解密成功，AES秘钥生成成功")
        } catch (e: Exception) {
            x.f("MKMP-API", "RSA公钥解密失败")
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
            if (encryptedAesKey.isEmpty()) return null // 再次确认是否有加密密钥
        }
        return SecretUtil.aesEncrypt(gson.toJson(content), aesKey, aesIv)
    }

    /**
     * 初始化接口模块
     * @param context 上下文
     */
    override fun initialize(context: Context, key: String) {
        if (baseApi.initialize(context, key)) {
            x.d("MKMP-API", "API模块初始化成功")
        } else {
            x.f("MKMP-API", "API模块初始化失败")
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
        userApi.loginByPassword(username, password, autoRegister, callback)
    }

    override fun loginByToken(callback: ResultCallback) {
        userApi.loginByToken(callback)
    }

    override fun queryPersonalCredit(
        idCard: String,
        phone: String,
        name: String,
        callback: RespDataCallback<PersonalCreditCaseVO>
    ) {
        creditApi.queryPersonalCredit(idCard, phone, name, callback)
    }

    override fun completePersonalCreditQuery(session: String, callback: RespCallback?) {
        creditApi.completePersonalCreditQuery(session, callback)
    }

    override fun getPersonalCreditAvailableTimes(callback: RespDataCallback<Long>) {
        creditApi.getPersonalCreditAvailableTimes(callback)
    }

    override fun queryCompanyFullInfo(keyword: String, callback: RespDataCallback<CompanyFullInfo>) {
        creditApi.queryCompanyFullInfo(keyword, callback)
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
        callback: RespDataCallback<MutableList<ActualGoods>>
    ) {
        userApi.getActualGoodsList(id, name, type, callback)
    }

    override fun preLoginCheck(username: String, callback: RespDataCallback<PreLoginCheckData>) {
        userApi.preLoginCheck(username, callback)
    }

    override fun markMessageRead(id: Int, callback: RespCallback?) {
        userApi.markMessageRead(id, callback)
    }

    override fun markMessageRead(ids: MutableList<Int>, callback: RespCallback?) {
        userApi.markMessageRead(ids, callback)
    }

    override fun getUnreadMessages(page: Int, size: Int, callback: RespDataCallback<MutableList<Msg>>) {
        userApi.getUnreadMessages(page, size, callback)
    }

    override fun resetPasswordByCode(username: String, password: String, code: String, callback: RespCallback) {
        userApi.resetPasswordByCode(username, password, code, callback)
    }

    override fun isUserExists(username: String, callback: RespCallback) {
        userApi.isUserExists(username, callback)
    }

    override fun getAppGoodsList(callback: RespDataCallback<MutableList<AppGoods>>) {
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
        num: Int,
        supportH5: Boolean,
        forceH5: Boolean,
        useOriginPrice: Boolean,
        testOnly: Boolean,
        callback: RespDataCallback<OrderData>
    ) {
        userApi.placeOrder(goodsId, actualGoodsId, num, supportH5, forceH5, useOriginPrice, testOnly, callback)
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

    override fun submitFeedback(content: String, callback: ResultCallback) {
        userApi.submitFeedback(content, callback)
    }

    override fun checkTokenExpires(checkOnly: Boolean, callback: ResultCallback?) {
        userApi.checkTokenExpires(checkOnly, callback)
    }

    override fun getAppConfig(force: Boolean, callback: Callback?) {
        userApi.getAppConfig(force, callback)
    }

    override fun askIfCanCall(phone: String, callback: RespCallback) {
        callApi.askIfCanCall(phone, callback)
    }

    override fun notifyIfCanCall(fromUserId: String, canCall: Boolean, reason: String?) {
        callApi.notifyIfCanCall(fromUserId, canCall, reason)
    }

    override fun notifyCallEnd(channelId: String, duration: Int) {
        callApi.notifyCallEnd(channelId, duration)
    }

    override fun getPanoTokenInfo(channelId: String, callback: RespDataCallback<PanoTokenInfo>) {
        callApi.getPanoTokenInfo(channelId, callback)
    }

    override fun getCallRemainingDuration(callback: RespDataCallback<RemainingDuration>) {
        callApi.getCallRemainingDuration(callback)
    }

    override fun getCallRecords(page: Int, size: Int, callback: RespDataCallback<MyPage<CallRecord>>) {
        callApi.getCallRecords(page, size, callback)
    }

    override fun getCallContactList(callback: RespDataCallback<MutableList<Contact>>) {
        callApi.getCallContactList(callback)
    }

    override fun addCallContact(name: String, phone: String, callback: RespCallback) {
        callApi.addCallContact(name, phone, callback)
    }

    override fun deleteCallContact(id: Int, callback: RespCallback) {
        callApi.deleteCallContact(id, callback)
    }

    override fun notifyRefuseAnswerCall(targetUserId: String, channelId: String) {
        callApi.notifyRefuseAnswerCall(targetUserId, channelId)
    }

    override fun dial(phone: String, anonymous: Boolean, channelId: String, callback: RespCallback) {
        callApi.dial(phone, anonymous, channelId, callback)
    }

    override fun getLocationAuthorizedList(callback: RespDataCallback<MutableList<LocationAuthorized>>) {
        locationApi.getLocationAuthorizedList(callback)
    }

    override fun requestLocateFriend(username: String, callback: RespCallback) {
        locationApi.requestLocateFriend(username, callback)
    }

    override fun requestFriendCurrentLocation(observedId: String, callback: RespDataCallback<LatestLocation>?) {
        locationApi.requestFriendCurrentLocation(observedId, callback)
    }

    override fun requestUploadLocation(targetId: String, callback: RespCallback?) {
        locationApi.requestUploadLocation(targetId, callback)
    }

    override fun replyLocationRequest(observerId: String, agree: Boolean, callback: RespCallback) {
        locationApi.replyLocationRequest(observerId, agree, callback)
    }

    override fun notifyLocationToHalf(location: RealtimeLocation, callback: RespCallback?) {
        locationApi.notifyLocationToHalf(location, callback)
    }

    override fun uploadCurrentLocation(location: RealtimeLocation, callback: RespCallback?) {
        locationApi.uploadCurrentLocation(location, callback)
    }

    override fun uploadLocationBatch(list: List<LocationPoint>, callback: RespCallback?) {
        locationApi.uploadLocationBatch(list, callback)
    }

    override fun getLatestLocation(userId: String, callback: RespDataCallback<LatestLocation>) {
        locationApi.getLatestLocation(userId, callback)
    }

    override fun getLocationPath(
        userId: String,
        startTime: Long,
        endTime: Long,
        page: Int,
        size: Int,
        callback: RespDataCallback<MutableList<LocationPoint>>
    ) {
        locationApi.getLocationPath(userId, startTime, endTime, page, size, callback)
    }

    override fun getTencentMapWebApiSecretKey(mapKey: String, callback: RespDataCallback<String>) {
        locationApi.getTencentMapWebApiSecretKey(mapKey, callback)
    }

    override fun startVibrate(mode: Int, level: Int, callback: RespCallback?) {
        vibrateApi.startVibrate(mode, level, callback)
    }

    override fun notifyVibrateRunning(callback: RespCallback?) {
        vibrateApi.notifyVibrateRunning(callback)
    }

    override fun notifyVibrateStopped(callback: RespCallback?) {
        vibrateApi.notifyVibrateStopped(callback)
    }

    override fun stopVibrate(callback: RespCallback?) {
        vibrateApi.stopVibrate(callback)
    }

    override fun getCouple(callback: RespDataCallback<Couple>) {
        coupleApi.getCouple(callback)
    }

    override fun bindCouple(username: String, callback: RespCallback) {
        coupleApi.bindCouple(username, callback)
    }

    override fun unbindCouple(coupleId: Int, callback: RespCallback) {
        coupleApi.unbindCouple(coupleId, callback)
    }

    override fun pokeCouple(callback: RespCallback) {
        coupleApi.pokeCouple(callback)
    }

    override fun replyBindCoupleRequest(reqUserId: String, agree: Boolean, callback: RespCallback) {
        coupleApi.replyBindCoupleRequest(reqUserId, agree, callback)
    }

    override fun getFriendList(callback: RespDataCallback<MutableList<Friend>>) {
        coupleApi.getFriendList(callback)
    }

    override fun deleteFriend(id: Int, callback: RespCallback) {
        coupleApi.deleteFriend(id, callback)
    }

    override fun getMockMapList(callback: RespDataCallback<MutableList<MockMap>>) {
        mockMapApi.getMockMapList(callback)
    }

    override fun getMockMap(mapId: Int, callback: RespDataCallback<MockMap>) {
        mockMapApi.getMockMap(mapId, callback)
    }

    override fun createMockMap(name: String, callback: RespDataCallback<MockMap>) {
        mockMapApi.createMockMap(name, callback)
    }

    override fun updateMockMap(mapId: Int, name: String, callback: RespCallback) {
        mockMapApi.updateMockMap(mapId, name, callback)
    }

    override fun deleteMockMap(mapId: Int, callback: RespCallback) {
        mockMapApi.deleteMockMap(mapId, callback)
    }

    override fun getMockMapMemberList(mapId: Int, callback: RespDataCallback<MutableList<MockMapMember>>) {
        mockMapApi.getMockMapMemberList(mapId, callback)
    }

    override fun addMockMapMember(mapId: Int, username: String, callback: RespCallback) {
        mockMapApi.addMockMapMember(mapId, username, callback)
    }

    override fun deleteMockMapMember(mapId: Int, userId: String, callback: RespCallback) {
        mockMapApi.deleteMockMapMember(mapId, userId, callback)
    }

    override fun addMockMapMemberRequest(mapId: Int, username: String, callback: RespCallback) {
        mockMapApi.addMockMapMemberRequest(mapId, username, callback)
    }

    override fun replyMockMapMemberRequest(inviterId: String, agree: Boolean, mapId: Int, callback: RespCallback) {
        mockMapApi.replyMockMapMemberRequest(inviterId, agree, mapId, callback)
    }

    override fun getMockMarkerList(mapId: Int, callback: RespDataCallback<MutableList<MockMarker>>) {
        mockMapApi.getMockMarkerList(mapId, callback)
    }

    override fun addMockMarker(marker: MockMarker, callback: RespCallback) {
        mockMapApi.addMockMarker(marker, callback)
    }

    override fun updateMockMarker(marker: MockMarker, callback: RespCallback) {
        mockMapApi.updateMockMarker(marker, callback)
    }

    override fun deleteMockMarker(markerId: Int, callback: RespCallback) {
        mockMapApi.deleteMockMarker(markerId, callback)
    }

    override fun getMockPolygonList(mapId: Int, callback: RespDataCallback<MutableList<MockPolygon>>) {
        mockMapApi.getMockPolygonList(mapId, callback)
    }

    override fun createMockPolygon(polygon: MockPolygon, callback: RespCallback) {
        mockMapApi.createMockPolygon(polygon, callback)
    }

    override fun updateMockPolygon(polygon: MockPolygon, callback: RespCallback) {
        mockMapApi.updateMockPolygon(polygon, callback)
    }

    override fun deleteMockPolygon(polygonId: Int, callback: RespCallback) {
        mockMapApi.deleteMockPolygon(polygonId, callback)
    }

    override fun getMockRouteList(mapId: Int, callback: RespDataCallback<MutableList<MockRoute>>) {
        mockMapApi.getMockRouteList(mapId, callback)
    }

    override fun createMockRoute(route: MockRoute, callback: RespCallback) {
        mockMapApi.createMockRoute(route, callback)
    }

    override fun updateMockRoute(route: MockRoute, callback: RespCallback) {
        mockMapApi.updateMockRoute(route, callback)
    }

    override fun deleteMockRoute(routeId: Int, callback: RespCallback) {
        mockMapApi.deleteMockRoute(routeId, callback)
    }

    override fun setBaseUrl(url: String) {
        this.serverBaseUrl = url
    }

    override fun setTestServer(enabled: Boolean) {
        this.useTestServer = enabled
    }

    override fun setCallTimeout(seconds: Int) {
        this.callTimeoutSeconds = seconds
    }

    override fun gson(): Gson {
        return gson
    }

    override fun <T> get(path: String, converter: Converter<ResponseBody, T>, callback: com.github.jalvovia.t.d<T>) {
        baseApi.get(path, converter, callback)
    }

    override fun <T> get(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>, callback: com.github.jalvovia.t.d<T>) {
        baseApi.get(path, params, converter, callback)
    }

    override fun <T> delete(path: String, converter: Converter<ResponseBody, T>, callback: com.github.jalvovia.t.d<T>) {
        baseApi.delete(path, converter, callback)
    }

    override fun <T> delete(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>, callback: com.github.jalvovia.t.d<T>) {
        baseApi.delete(path, params, converter, callback)
    }

    override fun <T> delete(path: String, body: String, converter: Converter<ResponseBody, T>, callback: com.github.jalvovia.t.d<T>) {
        baseApi.delete(path, body, converter, callback)
    }

    override fun <T> post(path: String, converter: Converter<ResponseBody, T>, callback: com.github.jalvovia.t.d<T>) {
        baseApi.post(path, converter, callback)
    }

    override fun <T> postForm(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>, callback: com.github.jalvovia.t.d<T>) {
        baseApi.postForm(path, params, converter, callback)
    }

    override fun <T> postJsonBody(path: String, body: String, converter: Converter<ResponseBody, T>, callback: com.github.jalvovia.t.d<T>) {
        baseApi.postJsonBody(path, body, converter, callback)
    }

    /**
     * Get方式下，将参数集合转为URL里的参数形式
     */
    override fun toGetParams(params: Map<String, Any>): String {
        return baseApi.toGetParams(params)
    }
}
