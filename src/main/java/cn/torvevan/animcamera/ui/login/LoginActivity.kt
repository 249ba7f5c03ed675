/*
 * Runs the phone login screen. It binds LoginViewModel to the layout and observes its LiveData to
 * show or dismiss one shared loading dialog. Every input change is forwarded to the view model so
 * it can re-evaluate its state, and phone changes are also validated here. A successful login
 * opens the main screen and finishes this activity. The agreement line toggles its checked state,
 * and its two embedded links open the agreement or policy pages.
 */
package cn.torvevan.animcamera.ui.login

import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.LoginActivityBinding
import app.dialog.LoadingDialog
import cn.torvevan.animcamera.util.ActivityNavigator
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.ui.span.NoUnderlineSpan
import galbedex.lib.utils.AppUtils

class LoginActivity : BaseBindingActivity<LoginViewModel, LoginActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.login_activity
    }

    override fun getViewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    /**
     * Both the code-sending and logging-in observers share this one dialog, so either flag turning
     * false dismisses it even if the other is still true.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        setupAgreementText()
        // These filters only cap length, at 6 characters for the code and 11 for the phone. They
        // do not restrict which characters can be typed.
        binding.codeEdit.filters = arrayOf(InputFilter.LengthFilter(6))
        binding.phoneEdit.filters = arrayOf(InputFilter.LengthFilter(11))
        viewModel.loginSuccessEvent.observe(this, EventObserver {
            ActivityNavigator.openMain(this)
            finish()
        })
        viewModel.sendingCode.observe(this) { onSendingCodeChanged(this, it) }
        viewModel.loggingIn.observe(this) { onLoggingInChanged(this, it) }
        viewModel.phone.observe(this) { onPhoneChanged(this, it) }
        viewModel.code.observe(this) { onCodeChanged(this, it) }
        viewModel.account.observe(this) { onAccountChanged(this, it) }
        viewModel.agreementChecked.observe(this) { onAgreementChanged(this, it) }
        binding.subtitleText.setOnClickListener {
            ActivityNavigator.startActivityIfAllowed(this, ResetPasswordActivity::class.java)
        }

        MyApplication.getInstance().initMobSdk()
    }

    override fun useLightMode(): Boolean {
        return false
    }

    override fun useFullScreenMode(): Boolean {
        return true
    }

    private fun setupAgreementText() {
        binding.titleText.setOnClickListener {
            // The !! throws if agreementChecked has no value yet, so the view model must set it
            // before the title can be tapped.
            val checked = viewModel.agreementChecked.value!!
            viewModel.agreementChecked.value = !checked
        }
        val builder = SpannableStringBuilder()
        val str = "我已阅读并同意隐私政策和用户协议"
        builder.append(str)
        val agreementSpan: NoUnderlineSpan = object : NoUnderlineSpan() {
            override fun onClick(widget: View) {
                ActivityNavigator.openWebView(this@LoginActivity, AppUtils.getAgreementUrl(), "用户协议")
            }
        }
        val policySpan: NoUnderlineSpan = object : NoUnderlineSpan() {
            override fun onClick(widget: View) {
                ActivityNavigator.openWebView(this@LoginActivity, AppUtils.getPolicyUrl(), "隐私政策")
            }
        }

        val agreementTitle = "用户协议"
        // Span bounds come from indexOf on the text above. The agreement title starts at 12 in the
        // 16-character string, giving the span 12 to 16, and the policy title gives 7 to 11. If
        // either title stopped appearing in the text, start would be -1 and setSpan would throw.
        var start = str.indexOf(agreementTitle)
        builder.setSpan(agreementSpan, start, start + agreementTitle.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        val policyTitle = "隐私政策"
        start = str.indexOf(policyTitle)
        builder.setSpan(policySpan, start, start + policyTitle.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        binding.titleText.setText(builder)
        // Without LinkMovementMethod, taps on the text would not reach the spans' onClick
        // handlers.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Each call only changes the shared dialog's message and visibility. A null value is treated
     * like false.
     */
    private fun onSendingCodeChanged(activity: LoginActivity, sending: Boolean?) {
        if (sending == true) {
            activity.loadingDialog.setMessage("正在发送验证码...")
            activity.loadingDialog.show()
        } else {
            activity.loadingDialog.dismiss()
        }
    }

    private fun onLoggingInChanged(activity: LoginActivity, loggingIn: Boolean?) {
        if (loggingIn == true) {
            activity.loadingDialog.setMessage("登录中...")
            activity.loadingDialog.show()
        } else {
            activity.loadingDialog.dismiss()
        }

    }

    /**
     * onInputChanged runs first in either case. A valid number then goes through onPhoneNumRight,
     * while an invalid one sets phoneNumRight to false directly.
     */
    private fun onPhoneChanged(activity: LoginActivity, phone: String?) {
        activity.viewModel.onInputChanged()
        if (AppUtils.isPhoneNumRight(phone)) {
            activity.viewModel.onPhoneNumRight()
        } else {
            activity.viewModel.phoneNumRight.value = false
        }
    }

    /**
     * Code, account and agreement changes only ask the view model to recompute through
     * onInputChanged, and the new value is not used here.
     */
    private fun onCodeChanged(activity: LoginActivity, code: String?) {
        activity.viewModel.onInputChanged()

    }

    private fun onAccountChanged(activity: LoginActivity, account: String?) {
        activity.viewModel.onInputChanged()
    }

    private fun onAgreementChanged(activity: LoginActivity, agreed: Boolean?) {
        activity.viewModel.onInputChanged()
    }
}
