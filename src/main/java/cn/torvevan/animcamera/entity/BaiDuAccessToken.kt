/*
 * Holds an access token and its lifetime, which Gson fills from snake_case JSON keys.
 */
package cn.torvevan.animcamera.entity

import com.google.gson.annotations.SerializedName

class BaiDuAccessToken {
    @SerializedName("access_token")
    var accessToken: String? = null
    @SerializedName("expires_in")
    var expiresIn: Int? = null
    /**
     * Has no serialized name, so Gson matches it by field name; it stays 0 until set.
     */
    var expiresTime: Long = 0
}
