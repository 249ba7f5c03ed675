/*
 * Links the shared reset view model to the SMS SDK. sendSmsCode asks the SDK for a code, and the
 * SDK's callbacks reach onSmsEvent through one handler. initialize and release add and remove that
 * handler, so they must come in pairs.
 */
package cn.torvevan.animcamera.ui.login

import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.github.pelrivio.login.ResetPhonePasswordViewModel

/**
 * Sends the SMS code through MobTech's SMS SDK; its results go to postResult.
 */
open class ResetPasswordViewModel : ResetPhonePasswordViewModel() {
    private val smsHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            onSmsEvent(event, result, data)
        }
    }

    /**
     * LoginViewModel overrides this to catch the code check itself; everything else goes to
     * postResult.
     */
    protected open fun onSmsEvent(event: Int, result: Int, data: Any?) {
        postResult(event, result, data)
    }

    override fun sendSmsCode(phone: String) {
        SMSSDK.getVerificationCode(ZONE, phone)
    }

    override fun initialize() {
        SMSSDK.registerEventHandler(smsHandler)
    }

    override fun release() {
        SMSSDK.unregisterEventHandler(smsHandler)
    }

    companion object {
        /**
         * The zone is passed with the number on every SDK call.
         */
        const val ZONE = "86"
    }
}
