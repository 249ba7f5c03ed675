package cn.torvevan.animcamera.ui.login

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.smssdk.SMSSDK
import cn.wandersnail.commons.util.ToastUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils

/**
 * Login by phone number and SMS code: the code is checked by the SMS SDK, then the account is
 * signed in (registered on first login) on the MKMP server, which stores the login.
 */
class LoginViewModel : ResetPasswordViewModel() {
    val loginSuccessEvent = MutableLiveData<Event<Unit>>()
    val loggingIn = MutableLiveData<Boolean>()
    val account = MutableLiveData<String>()
    val agreementChecked = MutableLiveData(false)
    val phoneNumRight = MutableLiveData(false)
    val loginEnabled = MutableLiveData(false)

    fun onPhoneNumRight() {
        phoneNumRight.value = true
    }

    fun onInputChanged() {
        loginEnabled.value = AppUtils.isPhoneNumRight(phone.value) && !TextUtils.isEmpty(code.value) &&
                agreementChecked.value == true
    }

    fun sendCode() {
        if (!AppUtils.isPhoneNumRight(phone.value)) {
            phoneEmpty.value = Event(Unit)
            return
        }
        sendingCode.value = true
        sendSmsCode(phone.value!!)
    }

    fun loginByCode() {
        if (!AppUtils.isPhoneNumRight(phone.value)) {
            phoneEmpty.value = Event(Unit)
            return
        }
        if (TextUtils.isEmpty(code.value)) {
            codeEmpty.value = Event(Unit)
            return
        }
        if (agreementChecked.value != true) {
            ToastUtils.showShort("请先阅读并同意隐私政策和用户协议")
            return
        }
        loggingIn.value = true
        SMSSDK.submitVerificationCode(ZONE, phone.value!!, code.value!!)
    }

    override fun onSmsEvent(event: Int, result: Int, data: Any?) {
        if (event != SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
            super.onSmsEvent(event, result, data)
            return
        }
        Handler(Looper.getMainLooper()).post {
            if (result == SMSSDK.RESULT_COMPLETE) {
                signIn(phone.value!!)
            } else {
                loggingIn.value = false
                ToastUtils.showShort("验证码错误")
            }
        }
    }

    /**
     * The MKMP library has no login by code: the number, proven by the code, signs in through
     * the password login with auto-register, the number as its password.
     */
    private fun signIn(phone: String) {
        MKMP.instance.api().loginByPassword(phone, phone, true, object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, beanObj: LoginRespData?) {
                loggingIn.value = false
                if (success) {
                    MKMP.instance.getMMKV().encode("auto_login", true)
                    loginSuccessEvent.value = Event(Unit)
                } else {
                    ToastUtils.showShort(msg)
                }
            }
        })
    }
}
