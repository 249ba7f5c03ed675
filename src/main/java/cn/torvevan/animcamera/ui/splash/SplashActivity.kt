/*
 * Runs the launch sequence: it gets the app config and app info, shows a policy dialog on first
 * use, then loads a splash ad and tries auto-login in parallel. The ad callback and the login
 * callback each set a flag and call tryEnterMain, which goes on only once both flags are set, and
 * only once in all. It then checks for an upgrade and, unless an update is forced or chosen, opens
 * the login or main screen and finishes. The shared handler holds delayed work, which onDestroy
 * clears.
 */
package cn.torvevan.animcamera.ui.splash

import sdk.ad.common.config.AdIds
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.SplashActivityBinding
import app.dialog.LoadingDialog
import cn.torvevan.animcamera.util.ActivityNavigator
import cn.torvevan.animcamera.util.Utils
import com.github.fendarel.ad.SplashAd
import com.github.pelrivio.login.LoginManager
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.helper.AdHelper
import galbedex.lib.helper.UpgradeHelper2
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils

class SplashActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {
    private var splashAd: SplashAd? = null
    /**
     * adFinished and loginChecked are the two gates for tryEnterMain; upgradeHandled stops a later
     * call from repeating the upgrade check or the navigation.
     */
    private var adFinished: Boolean = false
    private var loginChecked: Boolean = false
    /**
     * Set from the auto-login result; navigateToMain reads it to pick the login screen over the
     * main screen.
     */
    private var notLoggedIn: Boolean = false
    private var upgradeHandled: Boolean = false
    private val loadDialog: LoadingDialog by lazy { LoadingDialog(this) }
    /**
     * Main-looper handler for the delayed ad load and the app-info retries, so they run on the UI
     * thread and onDestroy can drop any still pending.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getLayoutId() = R.layout.splash_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.getAppConfig {
            MyApplication.getInstance().initMobSdk()
        }
        binding.textView.text = "正在初始化..."
        // On first launch the loading dialog covers the app-info fetch. The policy dialog shows
        // only after that fetch, with text from the fetched info, or empty text if every attempt
        // failed. Declining closes the activity; agreeing records consent and starts the ad and
        // login with the longer delay.
        if (!MyApplication.getInstance().isPolicyAgreed()){
            loadDialog.show()
            val policyDialog = PolicyDialog(this)
            policyDialog.listener = {
                if (it) {
                    MyApplication.getInstance().onPolicyAgreed()
                    showAdAndAutoLogin(true)
                } else {
                    finish()
                }
            }
            // Not cancelable, so the user must agree or decline.
            policyDialog.setCancelable(false)
            fetchAppInfo(0) { appInfo ->
                loadDialog.dismiss()
                policyDialog.setContent(appInfo?.policyDialogContent ?: "")
                policyDialog.show()
            }
        } else {
            // With consent already given, the ad and login start after the fetch whether or not it
            // returned data.
            fetchAppInfo(0) {
                showAdAndAutoLogin(false)
            }
        }
    }

    private fun tryEnterMain() {
        // Both callbacks call this, and whichever finishes second passes the check. For example,
        // if login ends first, loginChecked is true but adFinished is false, so nothing happens
        // until the ad callback calls again.
        if (adFinished && loginChecked && !upgradeHandled) {
            upgradeHandled = true
            // upgrade info from appInfo, read here: on a cold start it arrives after onCreate
            val helper = AppUtils.appInfo?.upgradeInfo?.let { UpgradeHelper2(this, it) }
            if (helper != null) {
                val info = helper.upgradeInfo
                val hasNew = helper.hasNew()
                if (hasNew) {
                    val dialog = AlertDialog.Builder(this)
                        .setTitle("发现新版本")
                    // A forced update offers only exit or update; an optional one lets the user
                    // skip to the next screen.
                    if (info.force == true) {
                        dialog.setMessage("很遗憾，当前版本已不可用，必须立即更新。")
                            .setNegativeButton("退出") { _, _ ->
                                finish()
                            }
                    } else {
                        dialog.setMessage("是否马上更新？")
                            .setNegativeButton("暂不") { _, _ ->
                                navigateToMain()
                            }
                    }
                    dialog.setPositiveButton("更新") { _, _ ->
                        val progressDialog = AlertDialog.Builder(this)
                            .setTitle("正在更新")
                            .setCancelable(false)
                            .show()
                        // The progress dialog can't be dismissed, and only onFail adds a dialog,
                        // which closes the activity.
                        helper.download(object : UpgradeHelper2.DownloadCallback {
                            override fun onProgress(progress: Int) {
                                progressDialog.setMessage("下载进度：$progress%")
                            }

                            override fun onFail(msg: String) {
                                AlertDialog.Builder(this@SplashActivity)
                                    .setMessage("更新失败")
                                    .setNegativeButton("关闭") { _, _ ->
                                        finish()
                                    }
                                    .setCancelable(false)
                                    .show()
                            }
                        })
                    }.setCancelable(false).show()
                } else {
                    navigateToMain()
                }
            } else {
                navigateToMain()
            }
        }
    }

    private fun fetchAppInfo(attempt: Int, callback: (AppInfo?) -> Unit) {
        // Attempts run 0, 1, 2, and each null response schedules the next attempt 100 ms later. If
        // all three requests return no data, the call with attempt 3 makes no request and passes
        // null, so the callback runs once either way.
        if (attempt >= 3) {
            callback(null)
            return
        }
        MKMP.getInstance().api().getAppInfo(object : RespDataCallback<AppInfo> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: AppInfo?) {

                if (data != null) {
                    callback(data)
                } else {
                    // 重试
                    if (attempt < 3) {
                        handler.postDelayed({
                            fetchAppInfo(attempt + 1, callback)
                        }, 100L)
                    }
                }
            }
        })
    }

    private fun navigateToMain() {
        if (notLoggedIn) {
            ActivityNavigator.openLogin(this)
        } else {
            ActivityNavigator.openMain(this)
        }
        // Finishing takes the splash off the back stack once the next screen opens.
        finish()
    }

    private fun showAdAndAutoLogin(needDialogDelay: Boolean) {
        Utils.refreshAppConfig()
        // The ad loads 1500 ms after the policy dialog and 500 ms otherwise; login starts at once
        // without waiting for the ad.
        val adDelay = if (needDialogDelay) 1500L else 500L
        handler.postDelayed({ loadSplashAd() }, adDelay)
        tryAutoLogin()
    }

    private fun loadSplashAd() {
        // The first callback keeps the ad so the lifecycle overrides can forward to it; the second
        // marks the ad done and tries to move on.
        AdHelper.loadAndShowSplashAd(
            this, binding.container,
            AdIds.getSplashAdId(), false, 5000,
            { result -> splashAd = result.ad; },
            {
                adFinished = true
                tryEnterMain()
            })
    }

    private fun tryAutoLogin() {
        LoginManager.autoLogin { success ->
            // success=false: 应跳转到登录页
            loginChecked = true
            notLoggedIn = !success
            // The login flags are set first; tryEnterMain then waits for the app config callback.
            Utils.getAppConfig {
                tryEnterMain()
            }
        }
    }

    override fun onDestroy() {
        splashAd?.destroy()
        // Drops a pending ad load or fetch retry so it can't run after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes these keys, so back can't leave the splash screen.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // splashAd stays null until an ad loads, so these forwards do nothing before then.
        splashAd?.onActivityPause()
    }

    override fun onRestart() {
        super.onRestart()
        splashAd?.onActivityRestart()
    }

    override fun onResume() {
        super.onResume()
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }
}
