/*
 * Builds the settings screen as a list of rows, each of which opens a page through
 * ActivityNavigator. These are web pages for the policy, the agreement, the ICP lookup and the
 * personal-info and third-party lists, plus the util, about and update-check screens. The contact
 * email is loaded only for VIP users, from AppUtils.appInfo, into the contactEmail field. That
 * field is what both the email dialog and the clipboard copy use. The ICP label is built from
 * appInfo once, when the screen is created.
 */
package cn.torvevan.animcamera.ui.settings

import android.os.Bundle
import android.view.View
import app.dialog.ConfirmDialog
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.SettingsActivityBinding
import cn.torvevan.animcamera.util.ActivityNavigator
import cn.torvevan.animcamera.util.Utils
import cn.wandersnail.commons.util.UiUtils
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils

/**
 * 设置
 */
class SettingsActivity : BaseSimpleBindingActivity<SettingsActivityBinding>() {

    override fun getLayoutId() = R.layout.settings_activity

    override fun useLightMode() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener {
            onBackClick(this, it)
        }
        binding.utilRow.setOnClickListener {
            onUtilClick(this, it)
        }
        binding.privacyPolicyRow.setOnClickListener {
            onPrivacyPolicyClick(this, it)
        }
        binding.userAgreementRow.setOnClickListener {
            onUserAgreementClick(this, it)
        }
        binding.aboutRow.setOnClickListener {
            onAboutClick(this, it)
        }
        binding.contactEmailRow.setOnClickListener {
            onContactEmailClick(this, it)
        }
        binding.checkUpdateRow.setOnClickListener {
            onCheckUpdateClick(this, it)
        }
        // For users who are not VIP, contactEmail stays null and the email row keeps whatever
        // visibility the layout gives it.
        if (AppUtils.isVip) {
            initContactEmail()
        }
        // The label is set once here, so later changes to appInfo do not update it.
        binding.icpRecordText.text = "ICP备案号：${AppUtils.appInfo?.icpApp} >"
        binding.icpRecordText.setOnClickListener {
            onIcpRecordClick(this, it)
        }
        binding.personalInfoRow.setOnClickListener {
            onPersonalInfoListClick(this, it)
        }
        binding.sdkListRow.setOnClickListener {
            onSdkListClick(this, it)
        }
    }

    /**
     * ICP备案
     */
    private fun onIcpRecordClick(activity: SettingsActivity, v: View) {
        // Only this page passes the extra true argument; the other openWebView calls use the
        // three-argument form.
        ActivityNavigator.openWebView(activity, "https://beian.miit.gov.cn/", "备案查询", true)
    }

    /**
     * 客服邮箱
     */
    private var contactEmail: String? = null

    private fun onContactEmailClick(activity: SettingsActivity, v: View) {
        // The dialog shows contactEmail, and its positive button copies the same field to the
        // clipboard through Utils. setCancelable(false) is applied before show.
        ConfirmDialog(activity)
            .setTitleText("客服邮箱")
            .setContent(contactEmail)
            .setPositiveButton("确定") {
                copyContactEmail(activity, it)
            }.setCancelable(false).show()
    }

    private fun copyContactEmail(activity: SettingsActivity, v: View) {
        Utils.copyToClipboard(activity, "客服邮箱", contactEmail, "已复制到剪贴板")
    }


    private fun onBackClick(activity: SettingsActivity, v: View) {
        activity.finish()
    }

    private fun onUtilClick(activity: SettingsActivity, v: View) {
        // Only this handler passes the activity through UiUtils.getActivityByContext before
        // navigating; the others pass it straight through.
        ActivityNavigator.openUtil(UiUtils.getActivityByContext(activity))
    }

    private fun onPrivacyPolicyClick(activity: SettingsActivity, v: View) {
        ActivityNavigator.openWebView(activity, AppUtils.policyUrl, "隐私政策")
    }

    private fun onUserAgreementClick(activity: SettingsActivity, v: View) {
        ActivityNavigator.openWebView(activity, AppUtils.agreementUrl, "用户协议")
    }

    private fun onAboutClick(activity: SettingsActivity, v: View) {
        ActivityNavigator.openAbout(activity)
    }

    private fun onCheckUpdateClick(activity: SettingsActivity, v: View) {
        ActivityNavigator.checkUpdate(activity)
    }

    private fun onPersonalInfoListClick(activity: SettingsActivity, v: View) {
        ActivityNavigator.openWebView(activity, AppUtils.personalInfoCollectionListUrl, "个人信息收集清单")
    }

    private fun onSdkListClick(activity: SettingsActivity, v: View) {
        ActivityNavigator.openWebView(activity, AppUtils.sdkListUrl, "第三方共享清单")
    }

    private fun initContactEmail() {
        // The email is read from appInfo twice. The row and its text are made visible only when
        // the stored copy is non-empty, so a null appInfo, contact or email leaves both as the
        // layout set them.
        if (!AppUtils.appInfo?.contact?.email.isNullOrEmpty()) {
            contactEmail = AppUtils.appInfo?.contact?.email
            if (!contactEmail.isNullOrEmpty()) {
                binding.contactEmailRow.visibility = View.VISIBLE
                binding.contactEmailText.visibility = View.VISIBLE
            }
        }
    }
}
