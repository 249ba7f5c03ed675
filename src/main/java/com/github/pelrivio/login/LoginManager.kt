package com.github.pelrivio.login

import galbedex.lib.MKMP
import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.utils.AppUtils

/**
 * The stored login: signs in again with its token at start, and ends it on logout.
 */
object LoginManager {
    /**
     * Answers false at once when no login is stored; else the server's answer to the token login
     * (which stores the renewed login).
     */
    fun autoLogin(callback: (Boolean) -> Unit) {
        if (AppUtils.getToken().isNullOrEmpty()) {
            callback(false)
            return
        }
        MKMP.instance.api().loginByToken(object : ResultCallback {
            override fun onResult(success: Boolean) {
                callback(success)
            }
        })
    }

    /**
     * The server logout request takes the token when it is made, so the stored login is cleared
     * right after, without waiting for the answer.
     */
    fun logout() {
        MKMP.instance.api().logout()
        AppUtils.clearLoginRespData()
        MKMP.instance.getMMKV().remove("auto_login")
    }
}
