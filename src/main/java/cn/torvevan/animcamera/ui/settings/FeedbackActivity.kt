/*
 * Collects feedback text and an optional contact, checks the text length and sends both through
 * the MKMP submitFeedback API behind a loading dialog. The dialog is built once in onCreate, with
 * its message set there. It is passed to the submit handler and then to the callback, which closes
 * it and finishes the activity.
 */
package cn.torvevan.animcamera.ui.settings

import android.os.Bundle
import android.view.View
import app.dialog.LoadingDialog
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.FeedbackActivityBinding
import cn.wandersnail.commons.util.ToastUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.Feedback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseSimpleBindingActivity

class FeedbackActivity : BaseSimpleBindingActivity<FeedbackActivityBinding>() {

    override fun getLayoutId() = R.layout.feedback_activity

    override fun useLightMode() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener {
            onBackClick(this, it)
        }
        val dialog = LoadingDialog(this)
        dialog.setMessage("反馈提交中...")
        binding.tvSubmit.setOnClickListener {
            onSubmitClick(this, dialog, it)
        }
    }

    private fun onBackClick(activity: FeedbackActivity, v: View) {
        activity.finish()
    }

    private fun onSubmitClick(activity: FeedbackActivity, dialog: LoadingDialog, v: View) {
        // A null text counts as length 0 in every check below.
        val content = binding.etContent.text?.toString()
        // The accepted length is 10 to 100 characters inclusive. For example, 101 characters stops
        // here and 9 characters stops at the next check.
        if ((content?.length ?: 0) > 100) {
            ToastUtils.showShort("字数超过限制")
            return
        }
        if ((content?.length ?: 0) < 10) {
            ToastUtils.showShort("字数最少10个")
            return
        }
        if ((content?.length ?: 0) > 0) {
            dialog.show()
            val feedback = Feedback()
            feedback.content = content
            // The contact is sent exactly as typed and is not validated, so it may be empty or
            // null.
            feedback.contact = binding.etContact.text?.toString()
            MKMP.getInstance().api().submitFeedback(feedback, SubmitFeedbackCallback(dialog, activity))
        } else {
            ToastUtils.showShort("反馈内容不能为空")
        }
    }

    class SubmitFeedbackCallback(
        private val dialog: LoadingDialog,
        private val activity: FeedbackActivity
    ) : SimpleRespCallback {

        override fun onResponse(success: Boolean, code: Int, msg: String) {
            // Only a successful response ends the screen; a refused one keeps the text for another try.
            dialog.dismiss()
            if (success) {
                ToastUtils.showShort("反馈成功")
                activity.finish()
            } else {
                ToastUtils.showShort("反馈提交失败")
            }
        }
    }
}
