/*
 * Extends password login with an SMS-code password reset. onCreate starts a one-second timer that
 * reads the last send time from MMKV, sets canResend and emits countdown. checkUserAndSendCode
 * confirms the user exists and then calls the subclass's sendSmsCode. The subclass must pass the
 * SMS SDK result to postResult, which turns it into LiveData events on the main thread.
 * resetPassword checks its inputs and calls the reset API. onDestroy stops the timer and calls
 * release.
 */
package com.github.pelrivio.login

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.smssdk.SMSSDK
import com.github.commons.base.entity.AbstractTimer
import common.android.base.util.LogUtil
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.utils.AppUtils
import org.json.JSONObject

abstract class ResetPhonePasswordViewModel : LoginByPasswordViewModel() {

    /**
     * Starts false and only the timer changes it, so sending is blocked until the first tick.
     */
    private var canResend = false
    val code = MutableLiveData<String>()
    val userNotExists = MutableLiveData<Event<Unit>>()

    val countdown = MutableLiveData<Event<Int>>()
    val passwordEmpty = MutableLiveData<Event<Unit>>()
    val codeEmpty = MutableLiveData<Event<Unit>>()
    val rateLimited = MutableLiveData<Event<Unit>>()

    /**
     * It is an inner class, so each tick writes this view model's canResend and countdown.
     */
    inner class SmsCountdownTimer : AbstractTimer(true) {
        override fun onTick() {
            val now = System.currentTimeMillis()
            // If no send time is stored, MMKV's default of 0 makes the elapsed time huge, so a
            // resend is allowed.
            val smsLastSendTime = MKMP.instance.getMMKV().decodeLong("sms_last_send_time")
            // Seconds since the last sent code. For example, a code sent 61 500 ms ago gives 61,
            // which allows a resend. A resend is allowed from 60 on.
            val elapsedSeconds = (now - smsLastSendTime) / 1000
            canResend = elapsedSeconds >= 60
            // Emits the seconds elapsed, not the seconds remaining, so the UI must work out the
            // remaining wait.
            countdown.value = Event(elapsedSeconds.toInt())
        }
    }

    private val smsTimer = SmsCountdownTimer()
    val sendingCode = MutableLiveData<Boolean>()

    val resetLoading = MutableLiveData<Boolean>()
    val smsSent = MutableLiveData<Event<Boolean>>()
    val resetSuccess = MutableLiveData<Event<Unit>>()
    val resetError = MutableLiveData<Event<String>>()

    /**
     * Returns silently while canResend is false, and an invalid phone emits phoneEmpty. After a
     * successful user check, sendingCode stays true until postResult clears it.
     */
    fun checkUserAndSendCode() {
        if (!canResend) return
        if (AppUtils.isPhoneNumRight(phone.value)) {
            sendingCode.value = true
            MKMP.instance.api().isUserExists(phone.value!!, object : RespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    if (success) {
                        sendSmsCode(phone.value!!)
                    } else {
                        sendingCode.value = false
                        userNotExists.value = Event(Unit)
                    }
                }
            })
        } else {
            phoneEmpty.value = Event(Unit)
        }
    }

    /**
     * 需要派发结果：[ResetPhonePasswordViewModel.postResult]
     */
    abstract fun sendSmsCode(phone: String)

    /**
     * Checks the phone, then the code, then the password. The first one that fails emits its own
     * event and stops, so at most one event is emitted per call.
     */
    fun resetPassword() {
        if (!AppUtils.isPhoneNumRight(phone.value)) {
            phoneEmpty.value = Event(Unit)
            return
        }
        if (TextUtils.isEmpty(code.value)) {
            codeEmpty.value = Event(Unit)
            return
        }
        if (TextUtils.isEmpty(password.value)) {
            passwordEmpty.value = Event(Unit)
            return
        }
        resetLoading.value = true
        MKMP.instance.api().resetPasswordByCode(phone.value!!, password.value!!, code.value!!, object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                resetLoading.value = false
                if (success) {
                    // The stored password is cleared before resetSuccess is emitted.
                    AppUtils.clearPassword()
                    resetSuccess.value = Event(Unit)
                } else {
                    resetError.value = Event(msg)
                }
            }
        })
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The timer starts before the subclass's initialize runs.
        smsTimer.start(0L, 1000L)
        initialize()
    }

    /**
     * 处理短信发送结果，在主线程更新状态
     *
     * @param requestCode 短信回调类型，2为获取验证码
     * @param resultCode 结果值，-1为成功
     * @param data 数据实体值
     */
    protected fun postResult(requestCode: Int, resultCode: Int, data: Any?) {
        // The SDK may call this off the main thread, and setting a MutableLiveData value must
        // happen on the main thread, so the whole handler is posted.
        Handler(Looper.getMainLooper()).post {
            // An error is handled before requestCode is checked, so it is reported for any request
            // type.
            if (data is Throwable) { // error
                sendingCode.value = false
                try {
                    // The message is parsed as JSON with an int "status". If the message is null,
                    // the post ends with sendingCode already false. A parse failure is printed
                    // and reported as a failed send.
                    val obj = JSONObject(data.message ?: return@post)
                    LogUtil.log("LoginViewModel", "mob error: $obj")
                    // Each listed status goes to one event. For example, 467 emits only
                    // rateLimited and no smsSent. Any unlisted status takes the else branch and
                    // emits smsSent false.
                    when (obj.getInt("status")) {
                        457, 603 -> phoneEmpty.value = Event(Unit)
                        467 -> rateLimited.value = Event(Unit)
                        468 -> codeEmpty.value = Event(Unit)
                        463, 464, 465, 472, 477, 478 -> smsSent.value = Event(false)

                        else -> {
                            LogUtil.log("LoginViewModel", "Mob平台受限了")
                            smsSent.value = Event(false)
                        }
                    }
                } catch (t: Exception) {
                    t.printStackTrace()
                    smsSent.value = Event(false)
                }
                return@post
            }

            // Any other requestCode without an error is ignored and leaves sendingCode unchanged.
            if (requestCode == SMSSDK.EVENT_GET_VERIFICATION_CODE) { // send code
                sendingCode.value = false
                // Saving the send time makes the next tick compute about 0 seconds, which sets
                // canResend false again for 60 seconds.
                if (resultCode == SMSSDK.RESULT_COMPLETE) { // 获取验证码成功
                    // 记录发送时间，用于重发倒计时
                    MKMP.instance.getMMKV().encode(
                            "sms_last_send_time",
                            System.currentTimeMillis())
                }

                // Emits false when resultCode is anything other than RESULT_COMPLETE.
                smsSent.value = Event(resultCode == SMSSDK.RESULT_COMPLETE)
            }
        }
    }

    /**
     * Initialize
     */
    abstract fun initialize()

    /**
     * Release resources
     */
    abstract fun release()

    override fun onDestroy(owner: LifecycleOwner) {
        // The timer is stopped before release, so no tick writes LiveData during cleanup.
        smsTimer.stop()
        release()
    }
}
