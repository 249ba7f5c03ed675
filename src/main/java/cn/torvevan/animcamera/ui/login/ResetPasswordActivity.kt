/*
 * Hosts a ResetPasswordViewModel through the base binding activity and only reacts to it. Two
 * loading flags drive one shared dialog, each one-shot event shows a toast, and resetSuccess ends
 * the screen.
 */
package cn.torvevan.animcamera.ui.login

import android.os.Bundle
import app.dialog.LoadingDialog
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.ResetPasswordActivityBinding
import cn.wandersnail.commons.util.ToastUtils
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

/**
 * Phone number, SMS code and a new password: resets the account's password by the code.
 */
class ResetPasswordActivity : BaseBindingActivity<ResetPasswordViewModel, ResetPasswordActivityBinding>() {
    override fun getLayoutId() = R.layout.reset_password_activity

    override fun getViewModelClass() = ResetPasswordViewModel::class.java

    /**
     * Built at its first use, which is after onCreate has run, so the dialog gets a fully created
     * activity.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.backImage.setOnClickListener { finish() }
        // Both flags share this one dialog: whichever flag turns false dismisses it, even if the
        // other flag is still true.
        viewModel.sendingCode.observe(this) { showLoading(it, "正在发送验证码...") }
        viewModel.resetLoading.observe(this) { showLoading(it, "正在重置密码...") }
        viewModel.phoneEmpty.observe(this, EventObserver { ToastUtils.showShort("请输入正确的手机号") })
        viewModel.userNotExists.observe(this, EventObserver { ToastUtils.showShort("该手机号未注册") })
        viewModel.codeEmpty.observe(this, EventObserver { ToastUtils.showShort("请输入正确的验证码") })
        viewModel.passwordEmpty.observe(this, EventObserver { ToastUtils.showShort("请输入新密码") })
        viewModel.rateLimited.observe(this, EventObserver { ToastUtils.showShort("验证码发送过于频繁，请稍后再试") })
        viewModel.smsSent.observe(this, EventObserver { ToastUtils.showShort(if (it) "验证码已发送" else "验证码发送失败") })
        viewModel.resetError.observe(this, EventObserver { ToastUtils.showShort(it) })
        // The toast is shown before finish, so it outlives the screen.
        viewModel.resetSuccess.observe(this, EventObserver {
            ToastUtils.showShort("密码已重置")
            finish()
        })
    }

    /**
     * A null flag (never set) counts as false and dismisses the dialog; dismissing one that is not
     * showing is harmless.
     */
    private fun showLoading(show: Boolean?, message: String) {
        if (show == true) {
            loadingDialog.setMessage(message)
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }
}
