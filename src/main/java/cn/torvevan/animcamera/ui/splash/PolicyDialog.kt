/*
 * Shows a modal policy dialog sized to the screen, whose body text comes from setContent with
 * bracketed titles turned into links that open web pages through ActivityNavigator. The two
 * buttons close the dialog and then report the user's choice through listener, which does nothing
 * until a caller assigns it. tvContent only receives text and link handling when setContent is
 * called.
 */
package cn.torvevan.animcamera.ui.splash

import a.d.a.e.ScreenUtils
import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import cn.torvevan.animcamera.databinding.PolicyDialogBinding
import cn.torvevan.animcamera.util.ActivityNavigator
import com.github.widget.f.BaseDialog
import galbedex.lib.ui.span.NoUnderlineSpan
import galbedex.lib.utils.AppUtils

/**
 * 隐私政策弹窗
 */
class PolicyDialog(
    activity: Activity,
    private val binding: PolicyDialogBinding = PolicyDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<PolicyDialog>(activity, binding.root) {

    // 回调
    var listener: (Boolean) -> Unit = {}

    /**
     * Sized relative to ScreenUtils.getScreenWidth() and getScreenHeight(); for example, 1080 and
     * 2400 give 918 by 1680.
     */
    init {
        setSize(
            (ScreenUtils.getScreenWidth() * 0.85).toInt(),
            (ScreenUtils.getScreenHeight() * 0.7).toInt(),
        )

        // Each button dismisses before invoking listener: tvCancel reports false and tvOk true.
        binding.tvCancel.setOnClickListener {
            dismiss()
            listener(false)
        }

        binding.tvOk.setOnClickListener {
            dismiss()
            listener(true)
        }
    }

    fun setContent(text: String) {
        val ssb = SpannableStringBuilder()
        // Only an empty string falls back to the built-in notice; whitespace-only text is shown as
        // given.
        val content = text.ifEmpty {
            """为向您提供更好的服务，我们可能会收集您的个人信息，并承诺将根据您的意愿和相关法律，严格保管并谨慎使用您的个人信息。我们使用的一些第三方SDK会在静默或后台情况下获取您的设备信息，如设备标识符（IMEI、IDFA、Android ID、MAC、OAID、IMSI等相关信息）、应用信息（应用崩溃信息、通知开关状态、软件列表等相关信息）、设备参数及系统信息（设备类型、设备型号、操作系统及硬件相关信息）。获取这些信息的SDK名称和其具体使用目的，以及其他隐私相关信息使用情况我们已在《隐私政策》和《用户协议》中说明，请在使用本应用前认真阅读。
阅读后如果同意我们的政策，请点击下方“同意”按钮开始我们的服务；否则点击“不同意”退出应用，我们不会收集任何您的信息。"""
        }
        ssb.append(content)

        // Each span looks up the activity when clicked and opens its URL from AppUtils with a
        // fixed page title.
        val agreementSpan = object : NoUnderlineSpan() {
            override fun onClick(widget: View) {
                ActivityNavigator.openWebView(this@PolicyDialog.getActivity(), AppUtils.getAgreementUrl(), "用户协议")
            }
        }

        val privacySpan = object : NoUnderlineSpan() {
            override fun onClick(widget: View) {
                ActivityNavigator.openWebView(this@PolicyDialog.getActivity(), AppUtils.getPolicyUrl(), "隐私政策")
            }
        }

        // Only the first match is linked; the end is start plus 6, the length of the bracketed
        // title, so the brackets are clickable too. With no match the title stays plain text.
        val agreementStart = content.indexOf("《用户协议》")
        if (agreementStart >= 0) {
            ssb.setSpan(agreementSpan, agreementStart, agreementStart + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        // Same first-match and length-6 rule as the agreement title.
        val policyStart = content.indexOf("《隐私政策》")
        if (policyStart >= 0) {
            ssb.setSpan(privacySpan, policyStart, policyStart + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        binding.tvContent.text = ssb
        // Touches on the spans only reach their onClick with this movement method set.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }
}
