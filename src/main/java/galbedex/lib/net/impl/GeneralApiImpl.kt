/*
 * Wraps a set of backend calls, such as app config, login and session, password, orders, goods,
 * consumables and notifications, behind the GeneralApi interface. Each public method builds a
 * parameter map, either from buildCommonParams or from an empty HashMap, and passes it with a path
 * and a response class to one of the base class's request helpers. It also passes a dedicated
 * AbstractRespCallback subclass that turns the parsed response into the caller's callback shape
 * (Callback, ResultCallback, RespCallback or RespDataCallback). Most of these callbacks forward
 * the raw Retrofit response in onAfterResponse, report isSuccessful, code, msg and data in
 * onSuccess, and report false with code -1 in onError. Some also persist results through AppUtils
 * or post EventBus string events. The three private fields are the only state kept between calls,
 * and they throttle getAppConfig and getAppInfo.
 */
package galbedex.lib.net.impl

import com.github.commons.base.BaseInit
import commons.lib.base.util.EncryptUtils
import common.android.base.util.LogUtil
import commons.lib.base.util.MacAddressUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import galbedex.lib.entity.ActualGoods
import galbedex.lib.entity.ActualGoodsResp
import galbedex.lib.entity.AppConfigResp
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.AppGoodsResp
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.AppInfoResp
import galbedex.lib.entity.BaiduCloudApp
import galbedex.lib.entity.BaiduCloudAppResp
import galbedex.lib.entity.IntResp
import galbedex.lib.entity.LoginResp
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.Feedback
import galbedex.lib.entity.MyNotification
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.MsgResp
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.OrderResp
import galbedex.lib.entity.PreLoginCheckData
import galbedex.lib.entity.PreLoginCheckResp
import galbedex.lib.entity.Resp
import galbedex.lib.entity.StringResp
import galbedex.lib.entity.UserConsumables
import galbedex.lib.entity.UserConsumablesResp
import galbedex.lib.entity.UserInfo
import galbedex.lib.entity.UserInfoResp
import galbedex.lib.net.GeneralApi
import galbedex.lib.net.GsonBodyConverter
import galbedex.lib.net.callback.AbstractRespCallback
import galbedex.lib.net.callback.Callback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class GeneralApiImpl(api: MkmpApiImpl) : BaseApiImpl(api), GeneralApi {

    /**
     * Time in epoch milliseconds when getAppInfo last sent a real request. A call within 2000 ms
     * of it polls the cache instead of sending again. It starts at 0, so the first call always
     * sends, because the current time minus 0 is far above 2000.
     */
    private var lastAppInfoTime = 0L
    /**
     * Stamped when getAppConfig actually sends, not when the response arrives. It only
     * short-circuits later calls when it is combined with appConfigReady.
     */
    private var lastAppConfigTime = 0L
    /**
     * Set to true only by AppConfigCallback, after a successful response with data for a request
     * that carried a non-empty address. Nothing in this class sets it back to false.
     */
    private var appConfigReady = false

    /**
     * 拉取 APP 配置信息
     */
    override fun getAppConfig(force: Boolean, callback: Callback?) {
        // Skips the request when it is not forced, a located config has already been loaded, and
        // the last send was under 60 000 ms ago. The callback still fires at once, so callers see
        // the same signal as after a real fetch. Example: a send at t=0 and a call at t=30 000
        // return early, while a call at t=61 000 sends again.
        if (!force && appConfigReady && System.currentTimeMillis() - lastAppConfigTime < 60 * 1000) {
            callback?.onCallback()
            return
        }
        // Stamped before the request. Because the early return also needs appConfigReady, a first
        // request that fails, or that was sent without a location, does not block the next call.
        lastAppConfigTime = System.currentTimeMillis()
        //计算地址
        var address = AppUtils.getCurrentAddress()
        val params = buildCommonParams()
        // Address rule: an exact address is sent with isExactAddress true. Otherwise the geo city
        // is used, then the IP city, then "", all with isExactAddress false. Example: no exact
        // address, a null geo city and IP city "X" send address "X" with isExactAddress false.
        if (!address.isNullOrEmpty()) {
            params["address"] = AppUtils.getCurrentAddress()!!
            params["isExactAddress"] = true
        } else {
            // When both fallbacks are null the address becomes "". AppConfigCallback then leaves
            // appConfigReady false, so the 60-second skip never applies and every call fetches
            // again.
            address = AppUtils.getCurrentGeoCity() ?: AppUtils.getCurrentIpCity() ?: ""
            params["address"] = address
            params["isExactAddress"] = false
        }
        // The IP city is also sent on its own as geoIp, but only when non-empty. It can equal the
        // address above when the address fell back to the IP city.
        val geoIp = AppUtils.getCurrentIpCity()
        if (!geoIp.isNullOrEmpty()) {
            params["geoIp"] = AppUtils.getCurrentIpCity()!!
        }
        // Wi-Fi state is read through the application context held by BaseInit.
        params["isWifiConnected"] = MacAddressUtil.isWifiConnected(BaseInit.getInstance().getContext())
        // The same params map goes to the callback, so onSuccess can see whether a non-empty
        // address was actually sent.
        postWithCallback(
            getAppConfigPath(),
            params,
            AppConfigResp::class.java,
            AppConfigCallback(params, this, callback, AppConfigResp::class.java)
        )
    }

    /**
     * Handles the config response. On success with data it saves the config, may mark the config
     * ready, and posts the config-updated event. The optional Callback gets onCallback on every
     * outcome (success, server failure and network error), so a caller waiting on it is always
     * resumed.
     */
    private class AppConfigCallback(
        private val params: HashMap<String, Any?>,
        private val impl: GeneralApiImpl,
        private val callback: Callback?,
        respClz: Class<AppConfigResp>
    ) : AbstractRespCallback<AppConfigResp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: AppConfigResp) {
            val data = resp.data
            if (resp.isSuccessful && data != null) {
                // The config is saved before the event below is posted, so subscribers that read
                // AppUtils on the event see the new config.
                AppUtils.saveAppConfig(data)
                // A config fetched without any location is still saved. It just does not mark the
                // config ready, so the next getAppConfig call asks again, possibly with a resolved
                // address.
                if (!params["address"]?.toString().isNullOrEmpty()) {
                    impl.appConfigReady = true
                }
                LogUtil.d("MKMP-API", "APP配置：${impl.gson().toJson(resp.data)}")
                //通知配置已更新
                EventBus.getDefault().post("galbedex.lib.ACTION_ON_APP_CONFIG_UPDATED")
            } else {
                // On a server-side failure the previously saved config and appConfigReady stay as
                // they were; only the log records the message.
                LogUtil.error("MKMP-API", "APP配置获取失败：${resp.msg}")
            }
            // Reached from both branches above, so the caller is released whether or not the
            // config was usable.
            callback?.onCallback()
        }

        override fun onError(t: Throwable) {
            LogUtil.error("MKMP-API", "APP配置获取失败：${t.message ?: t.javaClass.name}")
            callback?.onCallback()
        }
    }

    /**
     * Token 有效性查询
     */
    override fun checkTokenExpires(checkOnly: Boolean, callback: ResultCallback?) {
        get(
            checkTokenExpiresPath(),
            GsonBodyConverter(Resp::class.java),
            CheckTokenExpiresCallback(checkOnly, callback, Resp::class.java)
        )
    }

    /**
     * Reports the token check as a plain boolean. An unsuccessful server answer also posts the
     * forced-offline event unless checkOnly is set. A network error only reports false and never
     * posts that event, so a lost connection does not log the user out.
     */
    private class CheckTokenExpiresCallback(
        private val checkOnly: Boolean,
        private val callback: ResultCallback?,
        respClz: Class<Resp>
    ) : AbstractRespCallback<Resp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            // checkOnly lets a caller probe token validity without triggering the app-wide offline
            // handling that other subscribers perform on this event.
            if (!resp.isSuccessful && !checkOnly) {
                //通知被强制下线
                EventBus.getDefault().post("galbedex.lib.ACTION_ON_FORCED_TO_GO_OFFLINE")
            }
            // The boolean is delivered after the event post, so listeners of the event may run
            // before the caller sees false.
            callback?.onResult(resp.isSuccessful)
        }

        override fun onError(t: Throwable) {
            callback?.onResult(false)
            LogUtil.error("MKMP-API", "token有效性查询失败：${t.message ?: t.javaClass.name}")
        }
    }

    /**
     * 获取用户信息
     */
    override fun getUserInfo(refreshCache: Boolean, callback: RespDataCallback<UserInfo>) {
        // Sends only refreshCache; unlike the login and config calls, no common parameters or
        // location are added here.
        postWithCallback(
            getUserInfoPath(),
            mapOf("refreshCache" to refreshCache),
            UserInfoResp::class.java,
            UserInfoCallback(callback, UserInfoResp::class.java)
        )
    }

    /**
     * On success, copies the fresh user info into the cached login data and saves it again, so
     * later AppUtils.getLoginRespData reads see the update without another login.
     */
    private class UserInfoCallback(
        private val callback: RespDataCallback<UserInfo>,
        respClz: Class<UserInfoResp>
    ) : AbstractRespCallback<UserInfoResp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: UserInfoResp) {
            if (resp.isSuccessful) {
                val loginRespData = AppUtils.getLoginRespData()
                // resp.data can be null even when the response is successful. In that case the
                // cached userInfo is overwritten with null.
                loginRespData?.userInfo = resp.data
                // Nothing is saved when no login is cached (logged out meanwhile).
                loginRespData?.let { AppUtils.saveLoginRespData(it) }
            }
            // The caller is notified after the cache write, with the server's own code and message
            // on both success and failure.
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            // Code -1 is used throughout this class for failures that produced no parsed server
            // response; the exception message, or the class name when there is none, becomes msg.
            callback.onResponse(
                false,
                -1,
                t.message ?: t.javaClass.name,
                null
            )
        }
    }

    /**
     * 登录前的状态检查
     */
    override fun preLoginCheck(username: String, callback: RespDataCallback<PreLoginCheckData>) {
        // The parameters carry the same location fields as getAppConfig plus the username, built
        // by buildPreLoginParams.
        postWithCallback(
            preLoginCheckPath(),
            buildPreLoginParams(username),
            PreLoginCheckResp::class.java,
            PreLoginCheckCallback(callback, PreLoginCheckResp::class.java)
        )
    }

    /**
     * Passes the parsed result through unchanged. The caller decides what the check data means,
     * and a successful response with null data is delivered as is.
     */
    private class PreLoginCheckCallback(
        private val callback: RespDataCallback<PreLoginCheckData>,
        respClz: Class<PreLoginCheckResp>
    ) : AbstractRespCallback<PreLoginCheckResp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: PreLoginCheckResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            LogUtil.error("MKMP-API", "登录前状态查询失败：${t.message ?: t.javaClass.name}")
            // The caller gets a fixed message while the exception detail goes only to the log.
            callback.onResponse(false, -1, "登录前状态查询失败", null)
        }
    }

    /**
     * Uses the same address rule as getAppConfig (exact address, then geo city, then IP city, then
     * "", with isExactAddress), but without the Wi-Fi flag. The returned map is mutable, so
     * callers may add more keys.
     */
    private fun buildPreLoginParams(username: String): HashMap<String, Any?> {
        val params = buildCommonParams()
        //计算地址
        var address = AppUtils.getCurrentAddress()
        if (!address.isNullOrEmpty()) {
            params["address"] = AppUtils.getCurrentAddress()!!
            params["isExactAddress"] = true
        } else {
            address = AppUtils.getCurrentGeoCity() ?: AppUtils.getCurrentIpCity() ?: ""
            params["address"] = address
            params["isExactAddress"] = false
        }
        val geoIp = AppUtils.getCurrentIpCity()
        if (!geoIp.isNullOrEmpty()) {
            params["geoIp"] = AppUtils.getCurrentIpCity()!!
        }
        params["username"] = username
        return params
    }

    /**
     * 用户名密码登录
     */
    override fun loginByPassword(
        username: String, password: String, autoRegister: Boolean,
        callback: RespDataCallback<LoginRespData>?
    ) {
        // Starts from the common parameters, adds credentials, the charge flag, location and
        // autoRegister, then posts. The raw password is handed to the callback, not the hashed
        // one.
        val params = buildCommonParams()

        params["username"] = username
        // Only the EncryptUtils.getMD5Code result of the password goes into the request; the
        // unhashed string is kept for LoginByPasswordCallback.
        params["password"] = EncryptUtils.getMD5Code(password)
        params["isCharge"] = AppUtils.isCharge()
        //地址优先级：精确地址 > 定位城市 > IP城市
        val address = AppUtils.getCurrentAddress()
        if (!address.isNullOrEmpty()) {
            params["address"] = AppUtils.getCurrentAddress()!!
        } else {
            val geoCity = AppUtils.getCurrentGeoCity()
            if (!geoCity.isNullOrEmpty()) {
                params["address"] = AppUtils.getCurrentGeoCity()!!
            } else {
                val ipCity = AppUtils.getCurrentIpCity()
                if (!ipCity.isNullOrEmpty()) {
                    params["address"] = AppUtils.getCurrentIpCity()!!
                }
            }
        }
        val geoIp = AppUtils.getCurrentIpCity()
        if (!geoIp.isNullOrEmpty()) {
            params["geoIp"] = AppUtils.getCurrentIpCity()!!
        }

        // Forwarded as-is; whether an unknown username gets an account is decided by the server.
        params["autoRegister"] = autoRegister

        // The callback receives username and the unhashed password so that they are stored only
        // after a successful login.
        postWithCallback(
            loginByPasswordPath(),
            params,
            LoginResp::class.java,
            LoginByPasswordCallback(username, password, callback, LoginResp::class.java)
        )
    }

    /**
     * Persists the session and credentials on a successful login, then reports to the optional
     * caller callback.
     */
    private class LoginByPasswordCallback(
        private val username: String, private val password: String,
        private val callback: RespDataCallback<LoginRespData>?,
        respClz: Class<LoginResp>
    ) : AbstractRespCallback<LoginResp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: LoginResp) {
            // Needs both a successful flag and non-null data; a success without data is reported
            // to the caller as a failure with null data.
            if (resp.isSuccessful && resp.data != null) {
                // Login data, username and password are all stored before the caller is notified,
                // so code run from the callback can already read the new session.
                AppUtils.saveLoginRespData(resp.data!!)
                AppUtils.saveUsername(username)
                AppUtils.savePassword(password)
                callback?.onResponse(true, resp.code, resp.msg, resp.data)
            } else {
                // The server's code and message are passed through so the caller can tell
                // rejection reasons apart.
                callback?.onResponse(false, resp.code, resp.msg, null)
            }
        }

        override fun onError(t: Throwable) {
            LogUtil.error(
                "MKMP-API", "登录失败：${t.message ?: t.javaClass.name}"
            )
            // Network failures get a fixed message; the exception detail is only logged.
            callback?.onResponse(
                false, -1, "登录失败", null
            )
        }
    }

    /**
     * 使用旧 token 登录，无需用户名密码
     */
    override fun loginByToken(callback: ResultCallback) {
        // Sends no username or password, only the common parameters, the charge flag and location,
        // using the same three-step address rule as loginByPassword, where the address is omitted
        // when all sources are empty.
        val params = buildCommonParams()
        params["isCharge"] = AppUtils.isCharge()
        //地址优先级：精确地址 > 定位城市 > IP城市
        val address = AppUtils.getCurrentAddress()
        if (!address.isNullOrEmpty()) {
            params["address"] = AppUtils.getCurrentAddress()!!
        } else {
            val geoCity = AppUtils.getCurrentGeoCity()
            if (!geoCity.isNullOrEmpty()) {
                params["address"] = AppUtils.getCurrentGeoCity()!!
            } else {
                val ipCity = AppUtils.getCurrentIpCity()
                if (!ipCity.isNullOrEmpty()) {
                    params["address"] = AppUtils.getCurrentIpCity()!!
                }
            }
        }
        val geoIp = AppUtils.getCurrentIpCity()
        if (!geoIp.isNullOrEmpty()) {
            params["geoIp"] = AppUtils.getCurrentIpCity()!!
        }
        postWithCallback(
            loginByTokenPath(),
            params,
            LoginResp::class.java,
            LoginByTokenCallback(callback, LoginResp::class.java)
        )
    }

    /**
     * Reduces a token login to a boolean. Only a successful response with data replaces the stored
     * login data; nothing is cleared on failure.
     */
    private class LoginByTokenCallback(
        private val callback: ResultCallback,
        respClz: Class<LoginResp>
    ) : AbstractRespCallback<LoginResp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: LoginResp) {
            // Same rule as password login: a success flag without data counts as a failed login.
            if (resp.isSuccessful && resp.data != null) {
                AppUtils.saveLoginRespData(resp.data!!)
                callback.onResult(true)
            } else {
                callback.onResult(false)
                LogUtil.error("MKMP-API", "token登录失败：${resp.msg}")
            }
        }

        override fun onError(t: Throwable) {
            callback.onResult(false)
            LogUtil.error("MKMP-API", "token登录失败：${t.message ?: t.javaClass.name}")
        }
    }

    /**
     * 退出登录
     */
    override fun logout(callback: RespCallback?) {
        // Uses the plain post helper with a converter and no parameter map.
        post(
            logoutPath(),
            GsonBodyConverter(Resp::class.java),
            LogoutCallback(callback, Resp::class.java)
        )
    }

    /**
     * Only forwards the server result. No local login data is cleared here, so clearing it is left
     * to the caller.
     */
    private class LogoutCallback(private val callback: RespCallback?, respClz: Class<Resp>) :
        AbstractRespCallback<Resp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            LogUtil.error("MKMP-API", "退出登录失败：${t.message ?: t.javaClass.name}")
            callback?.onResponse(
                false, -1, "退出登录失败"
            )
        }
    }

    /**
     * 提交反馈
     */
    override fun submitFeedback(feedback: Feedback, callback: RespCallback) {
        // Built from an empty map rather than buildCommonParams, so exactly version, channel,
        // content and contact are sent; null fields of the feedback are put in as null values.
        val params = HashMap<String, Any?>()
        params["version"] = AppUtils.getVersionName()
        params["channel"] = AppUtils.getChannel()
        params["content"] = feedback.content
        params["contact"] = feedback.contact
        postWithCallback(
            feedbackPath(),
            params,
            Resp::class.java,
            FeedbackCallback(callback, Resp::class.java)
        )
    }

    private class FeedbackCallback(
        private val callback: RespCallback,
        respClz: Class<Resp>
    ) : AbstractRespCallback<Resp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            // The caller is answered before the result is logged.
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
            LogUtil.d("MKMP-API", "反馈结果：code = ${resp.code}，msg = ${resp.msg}")
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, "反馈失败")
            LogUtil.error("MKMP-API", "反馈失败：${t.message ?: t.javaClass.name}")
        }
    }

    /**
     * 查询用户是否存在
     */
    override fun isUserExists(username: String, callback: RespCallback) {
        // The answer is carried only by isSuccessful, code and msg; how existence maps onto them
        // is fixed by the server, not here.
        postWithCallback(
            userExistsPath(),
            mapOf("username" to username),
            Resp::class.java,
            UserExistsCallback(callback, Resp::class.java)
        )
    }

    private class UserExistsCallback(private val callback: RespCallback, respClz: Class<Resp>) :
        AbstractRespCallback<Resp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            LogUtil.error("MKMP-API", "用户是否存在查询失败：${t.message ?: t.javaClass.name}")
            callback.onResponse(false, -1, "查询失败")
        }
    }

    /**
     * 修改密码
     */
    override fun changePassword(oldPassword: String, newPassword: String, callback: RespCallback) {
        // Both passwords are hashed the same way as at login, so the server compares hashes with
        // hashes; the stored password from loginByPassword is not updated here.
        val params = buildCommonParams()
        params["oldPassword"] = EncryptUtils.getMD5Code(oldPassword)
        params["newPassword"] = EncryptUtils.getMD5Code(newPassword)
        postWithCallback(
            changePasswordPath(),
            params,
            Resp::class.java,
            ChangePasswordCallback(callback, Resp::class.java)
        )
    }

    private class ChangePasswordCallback(
        private val callback: RespCallback,
        respClz: Class<Resp>
    ) : AbstractRespCallback<Resp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            LogUtil.error("MKMP-API", "密码修改失败：${t.message ?: t.javaClass.name}")
            callback.onResponse(false, -1, "密码修改失败")
        }
    }

    /**
     * 重置密码
     */
    override fun resetPasswordByCode(
        username: String, password: String, code: String, callback: RespCallback
    ) {
        // The verification code is sent unchanged and only the new password is hashed.
        val params = buildCommonParams()
        params["username"] = username
        params["code"] = code
        params["password"] = EncryptUtils.getMD5Code(password)
        postWithCallback(
            resetPasswordByCodePath(),
            params,
            Resp::class.java,
            ResetPasswordCallback(callback, Resp::class.java)
        )
    }

    private class ResetPasswordCallback(
        private val callback: RespCallback,
        respClz: Class<Resp>
    ) : AbstractRespCallback<Resp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            LogUtil.error("MKMP-API", "密码重置失败：${t.message ?: t.javaClass.name}")
            callback.onResponse(false, -1, "密码重置失败")
        }
    }

    /**
     * 查询尝试次数
     */
    override fun queryTriedTimes(type: Int, callback: RespDataCallback<Int>) {
        // type is forwarded untouched, and the Int data is passed back even when null.
        postWithCallback(
            queryTriedTimesPath(),
            mapOf("type" to type),
            IntResp::class.java,
            TriedTimesCallback(callback, IntResp::class.java)
        )
    }

    private class TriedTimesCallback(
        private val callback: RespDataCallback<Int>,
        respClz: Class<IntResp>
    ) : AbstractRespCallback<IntResp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: IntResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    /**
     * 增加尝试次数
     */
    override fun increaseTriedTimes(type: Int, callback: RespCallback?) {
        // The callback is optional, so this can be used fire-and-forget.
        postWithCallback(
            increaseTriedTimesPath(),
            mapOf("type" to type),
            Resp::class.java,
            IncreaseTriedTimesCallback(callback, Resp::class.java)
        )
    }

    private class IncreaseTriedTimesCallback(
        private val callback: RespCallback?,
        respClz: Class<Resp>
    ) : AbstractRespCallback<Resp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
        }
    }

    /**
     * 获取加密用的 RSA 公钥
     */
    override fun getSecretKey(callback: RespDataCallback<String>?) {
        get(
            getSecretKeyPath(),
            GsonBodyConverter(StringResp::class.java),
            object : AbstractRespCallback<StringResp>(StringResp::class.java) {

                override fun onAfterResponse(response: Response<ResponseBody>) {
                    callback?.onOriginResponse(response)
                }

                // Only a successful response with a non-empty key changes anything. The key is
                // installed through setSecretKey and, if an AppInfo is cached, written into it and
                // saved; without a cached AppInfo only setSecretKey runs. The caller is always
                // answered with the raw response data, even when it is empty.
                override fun onSuccess(resp: StringResp) {
                    if (resp.isSuccessful) {
                        val secretKey = resp.data
                        if (!secretKey.isNullOrEmpty()) {
                            setSecretKey(secretKey)
                            AppUtils.getAppInfo()?.let {
                                it.secretKey = resp.data//更新缓存
                                AppUtils.saveAppInfo(it)
                            }
                        }
                    }
                    callback?.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
                }

                override fun onError(t: Throwable) {
                    LogUtil.error("MKMP-API", "请求加密RSA公钥查询失败：${t.message ?: t.javaClass.name}")
                    callback?.onResponse(false, -1, "查询失败", null)
                }
            }
        )
    }

    /**
     * 拉取 APP 相关信息
     */
    override fun getAppInfo(callback: RespDataCallback<AppInfo>?) {
        // A local var captured by every lambda and callback below; each path sets it to null after
        // answering, so the later paths find nothing to answer.
        var pendingCallback: RespDataCallback<AppInfo>? = callback
        // A cached AppInfo with a non-empty secret key answers the caller immediately with
        // Resp.SUCCESS. The code below still runs, refreshing or waiting, but without a caller to
        // notify.
        if (AppUtils.getAppInfo()?.secretKey?.isNotEmpty() == true) {
            LogUtil.d("MKMP-API", "使用缓存的应用相关信息 = ${gson().toJson(AppUtils.getAppInfo())}")
            pendingCallback?.onResponse(true, Resp.SUCCESS, "成功", AppUtils.getAppInfo())
            pendingCallback = null
        }
        // When the previous fetch started under 2000 ms ago, no second request is sent and the
        // cache is polled on an IO thread instead. Example: a fetch at t=0 and a call at t=1500
        // wait, while a call at t=2500 sends a new request.
        if (System.currentTimeMillis() - lastAppInfoTime < 2000L) {
            Schedulers.io().scheduleDirect {
                // 等待至获取到 SecretKey 后，响应结果
                val startTime = System.currentTimeMillis()
                var delivered = false
                // Checks every 100 ms for up to 4000 ms, which is about 40 checks. The loop never
                // runs when the cache path above already answered, because pendingCallback is then
                // null.
                while (System.currentTimeMillis() - startTime < 4000 && pendingCallback != null) {
                    val appInfo = AppUtils.getAppInfo()
                    if (appInfo?.secretKey?.isNotEmpty() == true) {
                        // The answer is posted to the main thread, so the caller runs there even
                        // though the polling runs on an IO thread.
                        AndroidSchedulers.mainThread().scheduleDirect {
                            pendingCallback?.onResponse(true, Resp.SUCCESS, "成功", appInfo)
                            pendingCallback = null
                        }
                        LogUtil.d(
                            "MKMP-API",
                            "应用相关信息已保存：${gson().toJson(appInfo)}"
                        )
                        delivered = true
                        break
                    }
                    Thread.sleep(100)
                }
                // After 4000 ms without a key the caller gets a failure with code -1, again on the
                // main thread.
                if (!delivered) {
                    AndroidSchedulers.mainThread().scheduleDirect {
                        pendingCallback?.onResponse(false, -1, "失败", null)
                        pendingCallback = null
                    }
                }
            }
        } else {
            // Stamped before the request, so calls arriving during the next 2000 ms take the
            // polling branch above instead of sending again.
            lastAppInfoTime = System.currentTimeMillis()
            get(
                getAppInfoPath(),
                GsonBodyConverter(AppInfoResp::class.java),
                object : AbstractRespCallback<AppInfoResp>(AppInfoResp::class.java) {

                    override fun onAfterResponse(response: Response<ResponseBody>) {
                        pendingCallback?.onOriginResponse(response)
                        pendingCallback = null
                    }

                    override fun onSuccess(resp: AppInfoResp) {
                        val secretKey = resp.data?.secretKey
                        if (resp.isSuccessful && resp.data != null) {
                            // A non-empty key from the response is installed directly; otherwise
                            // refreshSecretKey is called.
                            if (!secretKey.isNullOrEmpty()) {
                                setSecretKey(secretKey)
                            } else {
                                refreshSecretKey()
                            }
                            // The info is saved even when it has no key. The cache check at the
                            // start of getAppInfo requires a non-empty key, so it will not
                            // short-circuit until a key is present.
                            AppUtils.saveAppInfo(resp.data!!)
                            pendingCallback?.onResponse(true, resp.code, resp.msg, resp.data)
                            LogUtil.d(
                                "MKMP-API",
                                "应用相关信息：${gson().toJson(resp.data)}"
                            )
                        } else {
                            LogUtil.error(
                                "MKMP-API",
                                "应用相关信息获取失败：${resp.msg}"
                            )
                            pendingCallback?.onResponse(false, resp.code, resp.msg, null)
                        }
                        pendingCallback = null
                    }

                    override fun onError(t: Throwable) {
                        // Unlike the other error handlers in this class, a null exception message
                        // becomes "" rather than the class name.
                        pendingCallback?.onResponse(false, -1, t.message ?: "", null)
                        pendingCallback = null
                        LogUtil.error(
                            "MKMP-API",
                            "应用相关信息获取失败：${t.message ?: t.javaClass.name}"
                        )
                    }
                }
            )
        }
    }

    /**
     * 获取会员商品列表
     */
    override fun getAppGoodsList(callback: RespDataCallback<List<AppGoods>>) {
        // Sends no parameter map at all.
        postWithCallback(
            getAppGoodsListPath(),
            null,
            AppGoodsResp::class.java,
            AppGoodsListCallback(callback, AppGoodsResp::class.java)
        )
    }

    private class AppGoodsListCallback(
        private val callback: RespDataCallback<List<AppGoods>>,
        respClz: Class<AppGoodsResp>
    ) : AbstractRespCallback<AppGoodsResp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: AppGoodsResp) {
            // An empty list counts as failure. Example: a successful response with [] is reported
            // as onResponse(false, code, msg, null), so the caller can treat a non-null list as
            // non-empty.
            if (!resp.isSuccessful || resp.data.isNullOrEmpty()) {
                LogUtil.error(
                    "MKMP-API", "会员商品获取失败：${resp.msg}, size = ${resp.data?.size}"
                )
                callback.onResponse(
                    false, resp.code, resp.msg, null
                )
                return
            }
            callback.onResponse(true, resp.code, resp.msg, resp.data!!)
        }

        override fun onError(t: Throwable) {
            LogUtil.error("MKMP-API", "会员商品获取失败：${t.message ?: t.javaClass.name}")
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    /**
     * 获取实体商品列表
     */
    override fun getActualGoodsList(
        id: Int,
        name: String,
        type: Int,
        callback: RespDataCallback<List<ActualGoods>>
    ) {
        // Starts from an empty map, so no common parameters are sent, only name, type and id.
        val params = HashMap<String, Any?>()
        params["name"] = name
        params["type"] = type
        params["id"] = id
        postWithCallback(
            getGoodsListPath(),
            params,
            ActualGoodsResp::class.java,
            ActualGoodsListCallback(callback, ActualGoodsResp::class.java)
        )
    }

    private class ActualGoodsListCallback(
        private val callback: RespDataCallback<List<ActualGoods>>,
        respClz: Class<ActualGoodsResp>
    ) : AbstractRespCallback<ActualGoodsResp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: ActualGoodsResp) {
            // Same rule as the member goods list: a successful but empty list reaches the caller
            // as a failure with null data.
            if (!resp.isSuccessful || resp.data.isNullOrEmpty()) {
                LogUtil.error(
                    "MKMP-API", "商品信息获取失败：${resp.msg}, size = ${resp.data?.size}"
                )
                callback.onResponse(
                    false, resp.code, resp.msg, null
                )
            } else {
                callback.onResponse(true, resp.code, resp.msg, resp.data!!)
            }
        }

        override fun onError(t: Throwable) {
            LogUtil.error("MKMP-API", "商品信息获取失败：${t.message ?: t.javaClass.name}")
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    /**
     * 创建订单
     */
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
        // Built from scratch: channel, version code and the wallet support flags come from
        // AppUtils, while the goods, payment and pricing options come from the caller.
        val params = HashMap<String, Any?>()
        params["appChannel"] = AppUtils.getChannel()
        params["appVersion"] = AppUtils.getVersionCode()
        params["goodsId"] = goodsId
        params["actualGoodsId"] = actualGoodsId
        params["payMethod"] = payMethod
        params["supportWx"] = AppUtils.supportWxPay()
        params["supportAli"] = AppUtils.supportAlipay()
        params["supportH5"] = supportH5
        params["autoPay"] = autoPay
        params["useCoupon"] = useCoupon
        params["useOriginPrice"] = useOriginPrice
        // The full order parameters are logged before sending.
        LogUtil.d("MKMP-API", "下单参数：${gson().toJson(params)}")
        postWithCallback(
            placeOrderPath(),
            params,
            OrderResp::class.java,
            PlaceOrderCallback(callback, OrderResp::class.java)
        )
    }

    private class PlaceOrderCallback(
        private val callback: RespDataCallback<OrderData>,
        respClz: Class<OrderResp>
    ) : AbstractRespCallback<OrderResp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: OrderResp) {
            // A successful response without order data is treated as a failed order, so a non-null
            // data is only ever passed on success.
            if (!resp.isSuccessful || resp.data == null) {
                LogUtil.error(
                    "MKMP-API", "下单失败：${resp.msg}"
                )
                callback.onResponse(
                    false, resp.code, resp.msg, null
                )
            } else {
                callback.onResponse(true, resp.code, resp.msg, resp.data!!)
            }
        }

        override fun onError(t: Throwable) {
            LogUtil.error("MKMP-API", "下单失败：${t.message ?: t.javaClass.name}")
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    /**
     * 查询订单结果
     */
    override fun queryOrderStatus(orderId: String, callback: RespDataCallback<String>) {
        val params = HashMap<String, Any?>()
        params["orderId"] = orderId
        // Sends only the order id; the status string comes back unchanged in data.
        postWithCallback(
            queryOrderStatusPath(),
            mapOf("orderId" to orderId),
            StringResp::class.java,
            OrderStatusCallback(callback, StringResp::class.java)
        )
    }

    private class OrderStatusCallback(
        private val callback: RespDataCallback<String>,
        respClz: Class<StringResp>
    ) : AbstractRespCallback<StringResp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: StringResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    /**
     * 取消订单
     */
    override fun cancelOrder(orderId: String) {
        // Fire-and-forget: there is no caller callback, and the outcome is only written to the
        // log.
        postWithCallback(
            cancelOrderPath(),
            mapOf("orderId" to orderId),
            Resp::class.java,
            CancelOrderCallback(Resp::class.java)
        )
    }

    /**
     * Has no caller to notify and does not override onAfterResponse; success and failure differ
     * only in the log line.
     */
    private class CancelOrderCallback(respClz: Class<Resp>) : AbstractRespCallback<Resp>(respClz) {

        override fun onSuccess(resp: Resp) {
            when {
                resp.isSuccessful -> {
                    LogUtil.d("MKMP-API", "取消订单成功")
                }
                else -> {
                    LogUtil.error("MKMP-API", "取消订单失败：${resp.msg}")
                }
            }
        }

        override fun onError(t: Throwable) {
            LogUtil.error("MKMP-API", "取消订单失败：${t.message ?: t.javaClass.name}")
        }
    }

    /**
     * 查询用户消耗品信息
     */
    override fun queryUserConsumables(goodsId: Int, callback: RespDataCallback<UserConsumables>) {
        postWithCallback(
            queryUserConsumablesPath(),
            mapOf("goodsId" to goodsId),
            UserConsumablesResp::class.java,
            UserConsumablesCallback(callback, UserConsumablesResp::class.java)
        )
    }

    private class UserConsumablesCallback(
        private val callback: RespDataCallback<UserConsumables>,
        respClz: Class<UserConsumablesResp>
    ) : AbstractRespCallback<UserConsumablesResp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: UserConsumablesResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    /**
     * 消耗用户消耗品
     */
    override fun consumeUserConsumables(id: Int?, goodsId: Int, num: Int, callback: RespDataCallback<Int>) {
        // The optional id is left out of the map when it is null, rather than being sent as a null
        // value.
        val params = HashMap<String, Any?>()
        params["goodsId"] = goodsId
        params["num"] = num
        if (id != null) {
            params["id"] = id
        }
        postWithCallback(
            consumeUserConsumablesPath(),
            params,
            IntResp::class.java,
            ConsumeConsumablesCallback(callback, IntResp::class.java)
        )
    }

    private class ConsumeConsumablesCallback(
        private val callback: RespDataCallback<Int>,
        respClz: Class<IntResp>
    ) : AbstractRespCallback<IntResp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: IntResp) {
            // The Int data and the status are forwarded untouched; no local state changes.
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    /**
     * 查询百度云应用信息
     */
    override fun queryBaiduCloudAppInfo(type: String, callback: RespDataCallback<BaiduCloudApp>) {
        // The type string is forwarded as the only parameter and the parsed app data is returned
        // unchanged.
        postWithCallback(
            queryBaiduCloudAppInfoPath(),
            mapOf("type" to type),
            BaiduCloudAppResp::class.java,
            BaiduCloudAppCallback(callback, BaiduCloudAppResp::class.java)
        )
    }

    private class BaiduCloudAppCallback(
        private val callback: RespDataCallback<BaiduCloudApp>,
        respClz: Class<BaiduCloudAppResp>
    ) : AbstractRespCallback<BaiduCloudAppResp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: BaiduCloudAppResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    /**
     * 删除账户
     */
    override fun deleteAccount(callback: RespCallback?) {
        // Uses the plain delete helper with no parameters; the callback only forwards the result
        // and clears no local data.
        delete(
            deleteAccountPath(),
            GsonBodyConverter(Resp::class.java),
            DeleteAccountCallback(callback, Resp::class.java)
        )
    }

    private class DeleteAccountCallback(
        private val callback: RespCallback?,
        respClz: Class<Resp>
    ) : AbstractRespCallback<Resp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            LogUtil.error("MKMP-API", "销户失败：${t.message ?: t.javaClass.name}")
            callback?.onResponse(false, -1, "销户失败")
        }
    }

    /**
     * 删除 JPush Alias
     */
    override fun deleteJPushAlias(alias: String, withoutRegId: String?, callback: RespCallback?) {
        val params = HashMap<String, Any?>()
        params["alias"] = alias
        // Both null and "" leave withoutRegId out of the request; only a non-empty value is sent.
        if (!withoutRegId.isNullOrEmpty()) {
            params["withoutRegId"] = withoutRegId
        }
        // Unlike deleteAccount, this uses the delete variant that carries a parameter map.
        deleteWithCallback(
            deleteJPushAliasPath(),
            params,
            Resp::class.java,
            DeleteJPushAliasCallback(callback, Resp::class.java)
        )
    }

    private class DeleteJPushAliasCallback(
        private val callback: RespCallback?,
        respClz: Class<Resp>
    ) : AbstractRespCallback<Resp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
        }
    }

    /**
     * 拉取消息
     */
    override fun queryUnreadNotifications(
        page: Int, size: Int, callback: RespDataCallback<MyPage<MyNotification>>
    ) {
        // page and size are forwarded unchecked; any paging rules are enforced by the server.
        val params = HashMap<String, Any?>()
        params["page"] = page
        params["size"] = size
        postWithCallback(
            getUnreadMessagesPath(),
            params,
            MsgResp::class.java,
            UnreadMessagesCallback(callback, MsgResp::class.java)
        )
    }

    private class UnreadMessagesCallback(
        private val callback: RespDataCallback<MyPage<MyNotification>>,
        respClz: Class<MsgResp>
    ) : AbstractRespCallback<MsgResp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: MsgResp) {
            callback.onResponse(
                resp.isSuccessful, resp.code, resp.msg, resp.data
            )
        }

        override fun onError(t: Throwable) {
            callback.onResponse(
                false, -1, t.message ?: t.javaClass.name, null
            )
        }
    }

    /**
     * 标记消息已读
     */
    override fun markMessageRead(id: Int, callback: RespCallback?) {
        // A single id is wrapped in a one-element list, so single and bulk marking share one
        // request path.
        markNotificationAsRead(listOf<Int>(id), callback)
    }

    override fun markNotificationAsRead(ids: List<Int>, callback: RespCallback?) {
        // The request body is the list of ids itself rather than a keyed map, and no common
        // parameters are added.
        postWithCallback(
            markMessageReadPath(),
            ids,
            Resp::class.java,
            MarkMessageReadCallback(callback, Resp::class.java)
        )
    }

    private class MarkMessageReadCallback(
        private val callback: RespCallback?,
        respClz: Class<Resp>
    ) : AbstractRespCallback<Resp>(respClz) {

        override fun onAfterResponse(response: Response<ResponseBody>) {
            callback?.onOriginResponse(response)
        }

        /**
         * Only the server's result is forwarded; no local notification state is changed here.
         */
        override fun onSuccess(resp: Resp) {
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
        }
    }
}
