/*
 * Declares the app-level server calls: config and app info, login, token and account handling,
 * feedback, push alias removal, user info, trial counters, goods and consumables, notifications
 * and orders. Every method reports through a callback instead of a return value. Several callbacks
 * are nullable or default to null, letting callers fire a request without waiting on it.
 */
package galbedex.lib.net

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
import galbedex.lib.net.callback.Callback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.ResultCallback

interface GeneralApi {
    /**
     * Both parameters have defaults, so getAppConfig() with no arguments is valid and means force
     * = false with no callback.
     */
    fun getAppConfig(force: Boolean = false, callback: Callback? = null)
    fun getAppInfo(callback: RespDataCallback<AppInfo>? = null)
    /**
     * Unlike getAppInfo, this callback has no default, so callers must pass it or null explicitly.
     */
    fun getSecretKey(callback: RespDataCallback<String>?)

    fun preLoginCheck(loginName: String, callback: RespDataCallback<PreLoginCheckData>)
    fun isUserExists(loginName: String, callback: RespCallback)
    fun loginByPassword(
        loginName: String,
        pwd: String,
        autoRegister: Boolean,
        callback: RespDataCallback<LoginRespData>?
    )

    /** Logs in, registering the account when it doesn't exist yet. */
    fun loginByPassword(loginName: String, pwd: String, callback: RespDataCallback<LoginRespData>?) =
        loginByPassword(loginName, pwd, true, callback)

    fun loginByToken(callback: ResultCallback)
    /**
     * checkOnly has no default here, unlike force in getAppConfig.
     */
    fun checkTokenExpires(checkOnly: Boolean, callback: ResultCallback? = null)
    fun changePassword(oldPwd: String, newPwd: String, callback: RespCallback)
    fun resetPasswordByCode(loginName: String, pwd: String, code: String, callback: RespCallback)
    /**
     * Both this and logout default the callback to null.
     */
    fun deleteAccount(callback: RespCallback? = null)
    fun logout(callback: RespCallback? = null)

    fun submitFeedback(feedback: Feedback, callback: RespCallback)
    /**
     * withoutRegId is nullable and may be passed as null.
     */
    fun deleteJPushAlias(alias: String, withoutRegId: String?, callback: RespCallback?)

    // 获取用户信息
    fun getUserInfo(force: Boolean, callback: RespDataCallback<UserInfo>)

    // 查询用已使用次数（试用）
    fun queryTriedTimes(type: Int, callback: RespDataCallback<Int>)

    // 增加已使用次数（试用）
    fun increaseTriedTimes(type: Int, callback: RespCallback?)

    fun getAppGoodsList(callback: RespDataCallback<List<AppGoods>>)

    fun getActualGoodsList(
        appGoodsId: Int,
        chipName: String,
        specType: Int,
        callback: RespDataCallback<List<ActualGoods>>
    )

    fun queryUserConsumables(appGoodsId: Int, callback: RespDataCallback<UserConsumables>)

    /**
     * id is nullable while appGoodsId and consumeDays are required; the callback carries an Int
     * result.
     */
    fun consumeUserConsumables(
        id: Int?,
        appGoodsId: Int,
        consumeDays: Int,
        callback: RespDataCallback<Int>
    )

    fun queryUnreadNotifications(page: Int, size: Int, callback: RespDataCallback<MyPage<MyNotification>>)
    /**
     * Takes one id, while markNotificationAsRead below takes a list of ids in a single call.
     */
    fun markMessageRead(id: Int, callback: RespCallback?)
    fun markNotificationAsRead(idList: List<Int>, callback: RespCallback?)

    fun placeOrder(
        goodsId: Int,
        actualGoodsId: Boolean,
        payMethod: Int,
        supportH5: Boolean,
        autoPay: Boolean,
        useOriginPrice: Boolean,
        useCoupon: Boolean,
        callback: RespDataCallback<OrderData>
    )

    /**
     * Takes no callback, so the caller learns nothing of the outcome.
     */
    fun cancelOrder(orderNo: String)

    /**
     * The order status arrives as a raw String rather than as a typed entity.
     */
    fun queryOrderStatus(orderNo: String, callback: RespDataCallback<String>)

    fun queryBaiduCloudAppInfo(type: String, callback: RespDataCallback<BaiduCloudApp>)
}
