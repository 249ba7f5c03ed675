/*
 * Holds the state for password login: the UI writes phone and password, and login checks both
 * before it calls the login API. LoginCallback clears loading and, on success, stores an
 * auto_login flag and reloads the app config before it emits loginSuccess. On failure it emits the
 * server message as errorMessage.
 */
package com.github.pelrivio.login

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel

open class LoginByPasswordViewModel : BaseViewModel() {

    val phone = MutableLiveData<String>()
    val password = MutableLiveData<String>()

    val loading = MutableLiveData<Boolean>()
    val loginSuccess = MutableLiveData<Event<Unit>>()
    val errorMessage = MutableLiveData<Event<String>>()
    val phoneEmpty = MutableLiveData<Event<Unit>>()

    /**
     * Checks run in order: an empty phone emits phoneEmpty, and an empty password emits
     * errorMessage. loading becomes true only after both pass, so the callback always has a
     * spinner to clear.
     */
    fun login(rememberPassword: Boolean) {
        if (TextUtils.isEmpty(phone.value)) {
            phoneEmpty.value = Event(Unit)
            return
        }
        if (TextUtils.isEmpty(password.value)) {
            errorMessage.value = Event("password is empty")
            return
        }
        loading.value = true
        MKMP.instance.api().loginByPassword(
                phone.value!!,
                password.value!!,
                rememberPassword,
                LoginCallback(this))
    }

    class LoginCallback(private val viewModel: LoginByPasswordViewModel) : RespDataCallback<LoginRespData> {
        override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
            // loading is cleared before the branch, so it ends on both success and failure.
            viewModel.loading.value = false
            if (success) {
                MKMP.instance.getMMKV().encode("auto_login", true)
                // after the config has been loaded, login is reported as successful
                MKMP.instance.api().getAppConfig(true) { notifyLoginSuccess(viewModel) }
            } else {
                viewModel.errorMessage.value = Event(msg)
            }
        }

        private fun notifyLoginSuccess(viewModel: LoginByPasswordViewModel) {
            viewModel.loginSuccess.value = Event(Unit)
        }
    }
}
