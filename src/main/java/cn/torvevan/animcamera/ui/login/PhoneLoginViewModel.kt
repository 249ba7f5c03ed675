/*
 * Backs a phone-number-and-password login form. The view writes into account and password, then
 * calls refreshLoginEnabled to recompute loginEnabled, and calls login to send the credentials
 * through the MKMP API. loading is set to true for the request and cleared in both branches of the
 * callback. A successful login stores an auto_login flag and then posts an Event to loginSuccess.
 */
package cn.torvevan.animcamera.ui.login

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class PhoneLoginViewModel : BaseViewModel() {
    val account = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val loginEnabled = MutableLiveData(false)
    val loginSuccess = MutableLiveData<Event<Unit>>()

    fun refreshLoginEnabled() {
        // True only when the account passes the phone-number check, the password is non-empty and
        // no request is running; a null loading counts as not running. Nothing here observes these
        // values, so callers must call this after each change to account, password or loading.
        loginEnabled.value = (AppUtils.isPhoneNumRight(account.value) && !TextUtils.isEmpty(password.value) && loading.value != true)
    }

    fun login() {
        // login checks only for emptiness, not phone format. The two early returns guarantee that
        // the !! calls below never meet a null account or password.
        if (TextUtils.isEmpty(account.value)) {
            ToastUtils.showShort("请输入账号")
            return
        }
        if (TextUtils.isEmpty(password.value)) {
            ToastUtils.showShort("请输入密码")
            return
        }
        loading.value = true
        MKMP.getInstance().api().loginByPassword(account.value!!, password.value!!, object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, resp: LoginRespData?) {
                if (success) {
                    // Written before loginSuccess is posted, so an observer that reads auto_login
                    // already finds true.
                    MKMP.getInstance().getMMKV().encode("auto_login", true)
                    loading.value = false
                    loginSuccess.value = Event(Unit)
                } else {
                    loading.value = false
                    ToastUtils.showShort(msg)
                }
            }
        })
    }
}
