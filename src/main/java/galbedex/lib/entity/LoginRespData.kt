package galbedex.lib.entity

/**
 * What a login answers: the token and the user.
 */
class LoginRespData {
    var tokenInfo: TokenInfo? = null
    var userInfo: UserInfo? = null
}

class TokenInfo {
    var token: String? = null
    /** Epoch milliseconds after which the token is no longer accepted. */
    var expiration: Long? = null
}

class UserInfo {
    var id: String? = null
    var username: String? = null
    /** Epoch milliseconds the VIP membership runs to; null or past = not VIP. */
    var vipExpires: Long? = null
}

/** The server's answer before a login; no screen reads its fields. */
class PreLoginCheckData

/** The user's consumable goods; no screen reads their fields. */
class UserConsumables

/** A Baidu cloud app's keys; no screen reads their fields. */
class BaiduCloudApp
