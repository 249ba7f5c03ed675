/*
 * Runs the account screen, where the user can go back, log out or delete the account, with a
 * ConfirmDialog before each of the last two. Logout clears the LoginManager session, passes the
 * activity to ActivityNavigator.onLogout, finishes the screen and calls AppHolder.getInstance().finishActivities with the
 * settings and main activity class names. Deletion shows one shared LoadingDialog and calls the
 * MKMP deleteAccount API. On success it logs out locally and runs the same exit steps one second
 * later through onDeleteSuccess; on failure it only closes the dialog.
 */
package cn.torvevan.animcamera.ui.settings

import android.os.Bundle
import android.view.View
import app.dialog.ConfirmDialog
import app.dialog.LoadingDialog
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.AccountCenterActivityBinding
import cn.torvevan.animcamera.ui.main.MainActivity
import cn.torvevan.animcamera.util.ActivityNavigator
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.util.ToastUtils
import com.github.pelrivio.login.LoginManager
import galbedex.lib.MKMP
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils

/**
 * 账号中心
 */
class AccountCenterActivity : BaseSimpleBindingActivity<AccountCenterActivityBinding>() {

    override fun getLayoutId() = R.layout.account_center_activity

    override fun useLightMode() = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per screen and shared by every delete attempt, so the callback dismisses the
        // same dialog that deleteAccount showed.
        val loadingDlg = LoadingDialog(this)
        binding.backImage.setOnClickListener {
            onBackClick(this, it)
        }
        binding.logoutText.setOnClickListener {
            onLogoutClick(this, it)
        }
        binding.deleteAccountText.setOnClickListener {
            onDeleteAccountClick(this, loadingDlg, it)
        }
    }

    private fun onBackClick(activity: AccountCenterActivity, v: View) {
        activity.finish()
    }

    private fun onLogoutClick(activity: AccountCenterActivity, v: View) {
        ConfirmDialog(activity).setContent("确认退出当前账号吗？")
            .setNegativeButton("取消", null).setPositiveButton("确定", ConfirmDialog.OnClickListener{
                performLogout(activity, it)
            }).show()
    }

    private fun performLogout(
        activity: AccountCenterActivity,
        v: View
    ) {
        LoginManager.logout()
        ActivityNavigator.onLogout(activity)
        activity.finish()
        AppHolder.getInstance().finishActivities(SettingsActivity::class.java.name, MainActivity::class.java.name)
    }

    private fun onDeleteAccountClick(activity: AccountCenterActivity, loadingDlg: LoadingDialog, v: View) {
        // The warning depends on AppUtils.isVip: a paying user is also told that paid privileges
        // will be lost.
        val content = if (AppUtils.isVip) {
            "您当前是付费服务，注销账号将删除所有数据，包括您已付费服务特权，确定要注销账号吗？"
        } else {
            "确认注销账号及你在本应用中的所有数据吗？"
        }
        ConfirmDialog(activity).setContent(
            content
        ).setNegativeButton("取消", null)
            .setPositiveButton("注销", ConfirmDialog.OnClickListener{
                    deleteAccount(loadingDlg, activity, it)
            }).show()
    }

    private fun deleteAccount(loadingDlg: LoadingDialog, activity: AccountCenterActivity, v: View) {
        loadingDlg.setMessage("账号注销处理中...")
        loadingDlg.show()
        // The callback holds the activity and the dialog, so the response is handled on this
        // screen and can close the dialog.
        MKMP.getInstance().api().deleteAccount(DeleteAccountCallback(activity, loadingDlg))
    }

    class DeleteAccountCallback(private val activity: AccountCenterActivity, private val dialog: LoadingDialog) : SimpleRespCallback {

        override fun onResponse(success: Boolean, code: Int, msg: String) {
            if (success) {
                LoginManager.logout()
                // The local session is cleared at once, but the exit steps are posted with a 1000
                // ms delay, so the loading dialog stays up for about a second before
                // onDeleteSuccess runs.
                activity.binding.deleteAccountText.postDelayed(
                    Runnable {
                        onDeleteSuccess(dialog, activity)
                    }, 1000
                )
            } else {
                // On failure the session is kept and the screen stays open; only the dialog is
                // closed before the message call.
                dialog.dismiss()
                ToastUtils.showShort("账号注销失败")
            }
        }
    }
}


/**
 * Top-level so the delayed Runnable can call it. It repeats performLogout's exit steps, but
 * without LoginManager.logout, since the callback has already run it.
 */
private fun onDeleteSuccess(dialog: LoadingDialog, activity: AccountCenterActivity) {
    dialog.dismiss()
    ToastUtils.showShort("账号已注销")
    ActivityNavigator.onLogout(activity)
    activity.finish()
    AppHolder.getInstance().finishActivities(SettingsActivity::class.java.name, MainActivity::class.java.name)
}
