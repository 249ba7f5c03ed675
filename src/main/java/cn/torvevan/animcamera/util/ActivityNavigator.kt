/*
 * Central launcher for the app's screens, plus a few dialogs for utilities, update checks and the
 * about box. Most open helpers either pass an activity class to startActivityIfAllowed or build an
 * Intent with extras for startIntentIfAllowed. Both skip the launch when
 * ActivityStack.findActivity returns non-null for the target class name, so an already-open screen
 * is not started twice. openLogin and openMain add task handling for non-Activity contexts.
 * checkUpdate chains an API callback, a confirm dialog and a download progress dialog on the UI
 * thread.
 */
package cn.torvevan.animcamera.util

import app.commons.base.util.ToastUtils
import a.d.a.e.ScreenUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import cn.torvevan.animcamera.AppKeys
import cn.torvevan.animcamera.BuildConfig
import cn.torvevan.animcamera.entity.ImageInfo
import cn.torvevan.animcamera.ui.WebViewActivity
import cn.torvevan.animcamera.ui.album.AlbumActivity
import cn.torvevan.animcamera.ui.album.ViewImageActivity
import cn.torvevan.animcamera.ui.anim.AnimGenerateActivity
import cn.torvevan.animcamera.ui.anim.AnimGuideActivity
import cn.torvevan.animcamera.ui.filter.FilterActivity
import cn.torvevan.animcamera.ui.login.LoginActivity
import cn.torvevan.animcamera.ui.main.CameraActivity
import cn.torvevan.animcamera.ui.main.MainActivity
import cn.torvevan.animcamera.ui.pay.PayActivity
import cn.torvevan.animcamera.ui.settings.AccountCenterActivity
import cn.torvevan.animcamera.ui.settings.FeedbackActivity
import cn.torvevan.animcamera.ui.settings.PermissionMgrActivity
import cn.torvevan.animcamera.ui.settings.PrivacySettingsActivity
import cn.torvevan.animcamera.ui.settings.SettingsActivity
import cn.torvevan.animcamera.ui.splash.SplashActivity
import cn.torvevan.animcamera.ui.splash.SplashAdActivity
import com.github.commons.base.ActivityStack
import com.github.pelrivio.login.LoginManager
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.helper.UpgradeHelper2
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils

object ActivityNavigator {
    /**
     * Extra keys shared with the launched screens. EXTRA_URI is used by openAnimGenerate and
     * openFilter, EXTRA_TARGET_CLASS_NAME by openAlbum, and EXTRA_IMAGE_INFO by openViewImage.
     * Changing a value breaks whichever side reads it.
     */
    const val EXTRA_URI = "uri"
    const val EXTRA_TARGET_CLASS_NAME = "target_class_name"
    const val EXTRA_IMAGE_INFO = "image_info"

    fun openAccountCenter(context: Context) {
        startActivityIfAllowed(context, AccountCenterActivity::class.java)
    }

    /**
     * With no targetClassName the plain class launch is used. Otherwise the name rides along as an
     * extra, and both paths share the already-open check.
     */
    fun openAlbum(context: Context, targetClassName: String? = null) {
        if (targetClassName == null) {
            startActivityIfAllowed(context, AlbumActivity::class.java)
        } else {
            startIntentIfAllowed(
                context,
                Intent(context, AlbumActivity::class.java).apply {
                    putExtra(EXTRA_TARGET_CLASS_NAME, targetClassName)
                }
            )
        }
    }

    fun openAnimGenerate(context: Context, uri: Uri) {
        startIntentIfAllowed(
            context,
            Intent(context, AnimGenerateActivity::class.java).apply {
                putExtra(EXTRA_URI, uri)
            }
        )
    }

    fun openAnimGuide(context: Context) {
        startActivityIfAllowed(context, AnimGuideActivity::class.java)
    }

    fun openCamera(context: Context) {
        startActivityIfAllowed(context, CameraActivity::class.java)
    }

    fun openFeedback(context: Context) {
        startActivityIfAllowed(context, FeedbackActivity::class.java)
    }

    fun openFilter(context: Context, uri: Uri) {
        startIntentIfAllowed(
            context,
            Intent(context, FilterActivity::class.java).apply {
                putExtra(EXTRA_URI, uri)
            }
        )
    }

    /**
     * Starting an activity from a non-Activity context, such as an application context, requires
     * FLAG_ACTIVITY_NEW_TASK. That branch also finishes every activity in ActivityStack first, so
     * login opens onto an empty stack. From an Activity, nothing is finished and the flag stays
     * unset.
     */
    fun openLogin(context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
        if (context !is Activity) {
            ActivityStack.getInstance().finishAll()
            ScreenUtils.getActivity(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startIntentIfAllowed(context, intent)
    }

    /**
     * Same non-Activity handling as openLogin: every stacked activity is finished and the main
     * screen starts in a new task.
     */
    fun openMain(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        if (context !is Activity) {
            ActivityStack.getInstance().finishAll()
            ScreenUtils.getActivity(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startIntentIfAllowed(context, intent)
    }

    fun openPay(context: Activity) {
        startActivityIfAllowed(context, PayActivity::class.java)
    }

    fun openPermissionManager(context: Context) {
        startActivityIfAllowed(context, PermissionMgrActivity::class.java)
    }

    fun openSettings(context: Context) {
        startActivityIfAllowed(context, SettingsActivity::class.java)
    }

    fun openSplashAd(context: Context) {
        // This also returns when findActivity gives a result for SplashActivity.
        // startActivityIfAllowed then does the same check for SplashAdActivity.
        if (ActivityStack.getInstance().findActivity(SplashActivity::class.java.name) != null) return
        startActivityIfAllowed(context, SplashAdActivity::class.java)
    }

    fun openViewImage(context: Context, info: ImageInfo) {
        startIntentIfAllowed(
            context,
            Intent(context, ViewImageActivity::class.java).apply {
                putExtra(EXTRA_IMAGE_INFO, info)
            }
        )
    }

    /**
     * The title and url keys are literals rather than constants, so they must match the receiving
     * side exactly. canOpenInBrowser defaults to false.
     */
    fun openWebView(context: Context, url: String, title: String, canOpenInBrowser: Boolean = false) {
        startIntentIfAllowed(
            context,
            Intent(context, WebViewActivity::class.java).apply {
                putExtra("title", title)
                putExtra("url", url)
                putExtra(AppKeys.canOpenInBrowser, canOpenInBrowser)
            }
        )
    }

    /** 退出登录后：打开登录页，调用方关闭其余界面 */
    fun onLogout(activity: Activity) {
        openLogin(activity)
    }

    /**
     * Clears the login state before navigating. Because an Activity is passed, openLogin skips
     * finishAll, so the caller still has to close the remaining screens.
     */
    fun logout(activity: Activity) {
        LoginManager.logout()
        onLogout(activity)
    }

    /** 更多功能：账号、反馈、隐私设置与权限管理 */
    fun openUtil(activity: Activity) {
        // Item order fixes the which index: 0 is account center, 1 feedback, 2 privacy settings,
        // and any other index, in practice 3, goes to permission management.
        val items = arrayOf("账号中心", "意见反馈", "隐私设置", "权限管理")
        AlertDialog.Builder(activity).setItems(items) { _, which ->
            when (which) {
                0 -> openAccountCenter(activity)
                1 -> openFeedback(activity)
                // Privacy settings has no open helper of its own, so it goes straight through the
                // guarded launch.
                2 -> startActivityIfAllowed(activity, PrivacySettingsActivity::class.java)
                else -> openPermissionManager(activity)
            }
        }.show()
    }

    /** 检查更新：与启动页相同的升级流程，没有新版本时提示已是最新 */
    fun checkUpdate(activity: Activity) {
        // The response may arrive off the main thread, so all dialog and toast work is posted with
        // runOnUiThread.
        MKMP.getInstance().api().getAppInfo(object : RespDataCallback<AppInfo> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: AppInfo?) {
                activity.runOnUiThread {
                    // The success flag is not consulted. A non-null data is used, otherwise the
                    // stored AppUtils.appInfo. If neither carries upgradeInfo, or hasNew is false,
                    // the user sees the already-latest toast, including after a failed request.
                    val helper = (data ?: AppUtils.appInfo)?.upgradeInfo?.let { UpgradeHelper2(activity, it) }
                    if (helper == null || !helper.hasNew()) {
                        ToastUtils.show("当前已是最新版本")
                        return@runOnUiThread
                    }
                    AlertDialog.Builder(activity).setTitle("发现新版本")
                        .setMessage(helper.upgradeInfo.description ?: "是否马上更新？")
                        .setNegativeButton("暂不", null)
                        .setPositiveButton("更新") { _, _ ->
                            val progressDialog = AlertDialog.Builder(activity).setTitle("正在更新").setCancelable(false).show()
                            helper.download(object : UpgradeHelper2.DownloadCallback {
                                override fun onProgress(progress: Int) {
                                    // Progress is shown as a percentage; for example, 42 displays
                                    // 下载进度：42%.
                                    progressDialog.setMessage("下载进度：$progress%")
                                }

                                override fun onFail(msg: String) {
                                    progressDialog.dismiss()
                                    ToastUtils.show("更新失败")
                                }
                            })
                        }.show()
                }
            }
        })
    }

    /** 关于：应用名称与版本 */
    fun openAbout(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(AppUtils.appName)
            .setMessage("版本：${BuildConfig.VERSION_NAME}")
            .setPositiveButton("确定", null)
            .show()
    }

    /** 目标界面未打开时才启动 */
    fun startIntentIfAllowed(
        context: Context,
        intent: Intent,
    ) {
        // An implicit intent has no component, so the method returns without launching anything or
        // reporting it.
        val className = intent.component?.className ?: return
        // The launch happens only when findActivity returns null for the target class name. Otherwise
        // the call does nothing and reports nothing.
        if (ActivityStack.getInstance().findActivity(className) == null) context.startActivity(intent)
    }

    fun startActivityIfAllowed(
        context: Context,
        activityClass: Class<*>,
    ) {
        // Builds a plain intent with no extras or flags. The check uses the class's full name, the
        // same key the intent-based helpers pass to findActivity.
        if (ActivityStack.getInstance().findActivity(activityClass.name) == null) {
            context.startActivity(Intent(context, activityClass))
        }
    }

    fun startActivityForResultIfAllowed(activity: Activity, intent: Intent, requestCode: Int) {
        // Same guard as startIntentIfAllowed, but it launches with startActivityForResult, so the
        // result returns to the given activity under requestCode. Implicit intents are dropped
        // without notice.
        val className = intent.component?.className ?: return
        if (ActivityStack.getInstance().findActivity(className) == null) {
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
