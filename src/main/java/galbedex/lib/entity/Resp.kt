package galbedex.lib.entity

/**
 * The envelope of every server reply: a code (200 = success) and a message; subclasses add data.
 */
open class Resp {
    var code: Int = -1
    var msg: String = ""

    val isSuccessful: Boolean get() = code == SUCCESS

    /** The login has run out: the user must log in again. */
    val isTokenExpired: Boolean get() = code == TOKEN_EXPIRED

    /** The server did not accept the token; it is checked again before giving up. */
    val isTokenInvalid: Boolean get() = code == TOKEN_INVALID

    companion object {
        const val SUCCESS = 200
        const val TOKEN_EXPIRED = 311
        const val TOKEN_INVALID = 312
    }
}

class StringResp : Resp() { var data: String? = null }

class IntResp : Resp() { var data: Int? = null }

class AppInfoResp : Resp() { var data: AppInfo? = null }

class AppConfigResp : Resp() { var data: AppConfig? = null }

class LoginResp : Resp() { var data: LoginRespData? = null }

class UserInfoResp : Resp() { var data: UserInfo? = null }

class PreLoginCheckResp : Resp() { var data: PreLoginCheckData? = null }

class AppGoodsResp : Resp() { var data: List<AppGoods>? = null }

class ActualGoodsResp : Resp() { var data: List<ActualGoods>? = null }

class OrderResp : Resp() { var data: OrderData? = null }

class UserConsumablesResp : Resp() { var data: UserConsumables? = null }

class BaiduCloudAppResp : Resp() { var data: BaiduCloudApp? = null }

class MsgResp : Resp() { var data: MyPage<Msg>? = null }
