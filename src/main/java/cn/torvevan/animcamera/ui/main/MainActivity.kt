/*
 * Runs the app's home screen: it guards the camera entry behind a camera permission request, shows
 * server notifications as dialogs, and drives several ads whose timing is kept as MMKV timestamps.
 * Ad work happens in two stages. showFullVideoAd, reached from an EventBus action, only sets
 * pending flags or loads an ad without showing it. showPendingAd, called from onResume for non-VIP
 * users, later acts on those flags. Every ad path shares backAllowed to block the back key while
 * an ad is up, and onDestroy releases every held ad and ends the process.
 */
package cn.torvevan.animcamera.ui.main

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.appcompat.app.AlertDialog

import ads.FeedAdOption
import ads.FullVideoAdOption
import ads.InterstitialAdOption

import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.MainActivityBinding
import cn.torvevan.animcamera.util.ActivityNavigator
import cn.torvevan.animcamera.util.AppConfig2
import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils

import com.brivania.cartoonportrait.handler.ImageHandler
import com.tencent.mmkv.MMKV

import app.dialog.ActivityDialog
import app.dialog.ConfirmDialog
import app.dialog.LoadingDialog

import java.util.Random

import kotlin.system.exitProcess

import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.ui.permission.PermissionRequester
import galbedex.lib.utils.AppUtils

import org.freesdk.easyads.base.BaseAd
import org.freesdk.easyads.AdListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>() {
    /**
     * Each ad handle is stored when its listener's onLoaded callback passes it in, and is destroyed when
     * replaced or in onDestroy.
     */
    private var fullVideoAd: BaseAd? = null
    private var feedAd: BaseAd? = null
    private var interstitialAd: BaseAd? = null
    private var splashAd: BaseAd? = null
    /**
     * showFullVideoAd sets these two flags, and showPendingAd reads and clears them on the next
     * resume.
     */
    private var splashAdPending = false
    private var guideAdPending = false
    private val permissionHelper by lazy {
        PermissionRequester(this)
    }
    /**
     * While this is false, onBackPressed ignores the key. Every path that sets it false also
     * schedules a timer or a callback that sets it back to true.
     */
    private var backAllowed = true
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * instAdReady means a load-only full video request was made and its ad should be shown on the
     * next resume. fullVideoRequested blocks a second request until the onLoadFinished or onFailed callback clears it.
     */
    private var instAdReady = false
    private var fullVideoRequested = false
    /**
     * showPendingAd shows this dialog over the screen while the full video ad is brought up.
     * Listener callbacks and a 3 second timer dismiss it.
     */
    private val adLoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun getLayoutId() = R.layout.main_activity

    override fun getViewModelClass() = MainViewModel::class.java

    override fun onBackPressed() {
        if (backAllowed) {
            super.onBackPressed()
        }
    }

    /**
     * Chooses what the next resume will show. Example: with the splash timestamp 11 minutes old
     * and the coin flip true, only splashAdPending is set. Otherwise, if the full video timestamp
     * is over 10 minutes old and no request is in flight, a load-only request starts and
     * instAdReady is set. If neither applies, guideAdPending is set.
     */
    private fun showFullVideoAd() {
        // A full video ad that is already ready is kept for showPendingAd, so no new choice is
        // made.
        if (fullVideoAd?.isReady == true) {
            return
        }
        val splashFirst = Random().nextBoolean()
        // decodeLong returns 0 for a missing key, so on first run the elapsed time is huge and the
        // 10 minute test passes.
        val splashAdShowingTime = MMKV.defaultMMKV().decodeLong("main_splash_ad_showing_millis")
        if (System.currentTimeMillis() - splashAdShowingTime > 10 * 60_000L && splashFirst) { // 距上次展示开屏广告超过10分钟
            splashAdPending = true
            guideAdPending = false
            instAdReady = false
            return
        }
        val interactionAdShowingTime = MMKV.defaultMMKV().decodeLong("main_inst_ad_showing_millis")
        if (System.currentTimeMillis() - interactionAdShowingTime > 10 * 60_000L && !fullVideoRequested) { // 展示全屏视频广告间隔不少于10分钟
            guideAdPending = false
            splashAdPending = false
            fullVideoRequested = true
            instAdReady = true
            // The older handle is destroyed before the new request, so at most one full video ad
            // is held.
            fullVideoAd?.destroy()
            fullVideoAd = null
            AdHelper.showFullVideo(this, FullVideoAdOption().apply {
                setMuted(true)
                setLoadingDialog(ActivityDialog(this@MainActivity))
                // With load only set, the ad is not shown here. showPendingAd shows it later,
                // using the handle stored by onLoaded.
                setLoadOnly(true)
                setListener(object : AdListener() {
                    override fun onShown(ad: BaseAd) {
                        backAllowed = true
                        adLoadingDialog.dismiss()
                        // This stores the time that the 10 minute gap check in this method reads.
                        MMKV.defaultMMKV().encode("main_inst_ad_showing_millis", System.currentTimeMillis())
                    }

                    override fun onClicked(ad: BaseAd) {
                        adLoadingDialog.dismiss()
                    }

                    override fun onClosed(ad: BaseAd) {
                        ad.destroy()
                        adLoadingDialog.dismiss()
                        backAllowed = true
                        fullVideoAd = null
                    }

                    // Clears every flag, so a later pay page event may start a fresh request.
                    override fun onFailed(ad: BaseAd?) {
                        ad?.destroy()
                        backAllowed = true
                        fullVideoAd = null
                        instAdReady = false
                        fullVideoRequested = false
                    }

                    override fun onLoaded(ad: BaseAd) {
                        fullVideoAd = ad
                    }

                    // Clears only the in-flight flag. instAdReady stays true, so showPendingAd
                    // still looks for fullVideoAd.
                    override fun onLoadFinished(ad: BaseAd) {
                        fullVideoRequested = false
                    }
                })
            })
        } else {
            guideAdPending = true
        }
    }

    // 展示信息流广告
    private fun showFeedAd() {
        // The container becomes visible only when onLoaded stores the ad. Every other callback here
        // empties it, hides it and destroys the ad.
        AdHelper.showFeed(this, binding.adContainer, FeedAdOption().apply {
            setWidth(UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(8f))
            setAutoPlay(false)
            setMuted(false)
            setListener(object : AdListener() {
                override fun onLoaded(ad: BaseAd) {
                    feedAd = ad
                    binding.adContainer.visibility = View.VISIBLE
                }

                override fun onShown(ad: BaseAd) {
                    // The size check waits 500 ms after onShown. measure(0, 0) passes UNSPECIFIED specs,
                    // so measuredHeight is the full content height.
                    binding.adContainer.postDelayed({
                        binding.adContainer.measure(0, 0)
                        // The height is capped at 1.2 times UiUtils.getDisplayScreenWidth(). For example, 1080 gives a
                        // cap of 1296 pixels.
                        val maxHeight = UiUtils.getDisplayScreenWidth() * 1.2
                        if (binding.adContainer.measuredHeight > maxHeight) {
                            val lp = binding.adContainer.layoutParams
                            lp.height = maxHeight.toInt()
                            binding.adContainer.layoutParams = lp
                        }
                    }, 500)
                }

                override fun onClosed(ad: BaseAd) {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                    ad.destroy()
                }

                override fun onFailed(ad: BaseAd?) {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                    ad?.destroy()
                }

                override fun onRenderFailed(ad: BaseAd, errMsg: String?) {
                    binding.adContainer.removeAllViews()
                    binding.adContainer.visibility = View.GONE
                    ad.destroy()
                }
            })
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        MyApplication.instance.executor.execute { ImageHandler.getInstance().init(this, "cartoon") }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val lastShowAnimGuideTime = MMKV.defaultMMKV().decodeLong("last_show_anim_guide_time")
        // The guide opens when DateUtils.isSame(5, now, last) returns false, and the stored time is then
        // refreshed. On first run the stored time is 0.
        if (!DateUtils.isSame(5, System.currentTimeMillis(), lastShowAnimGuideTime)) {
            ActivityNavigator.openAnimGuide(this)
            MMKV.defaultMMKV().encode("last_show_anim_guide_time", System.currentTimeMillis())
        }

        // 延迟展示信息流广告
        mainHandler.postDelayed({
            if (AppConfig2.isFeatureEnabled()) { // 功能开启且屏幕高宽比大于16:9时展示
                // Example: 2400 / 1080 ≈ 2.22 passes the check. 1920 / 1080 equals the threshold,
                // so the feed ad is not shown.
                if (UiUtils.getDisplayScreenHeight() / UiUtils.getDisplayScreenWidth().toFloat() > 1.7777778f/*16:9*/) {
                    showFeedAd()
                }
            }
        }, 500)

        binding.topBackground.setOnClickListener {
            ActivityNavigator.openAnimGuide(this)
        }
        // This flag is set only when the user agrees in the dialog below, so a permission result
        // opens the camera only for a request started from that dialog.
        var cameraRequested = false
        permissionHelper.setCallback {
            // An empty result list opens the camera. A non-empty list passes the rejection text to
            // ToastUtils.showShort instead.
            if (it.isEmpty()) {
                if (cameraRequested) {
                    ActivityNavigator.openCamera(this)
                }
            } else {
                ToastUtils.showShort("权限申请被拒绝")
            }
            // The flag is reset after every callback, so a later result cannot reopen the camera.
            cameraRequested = false
        }
        val onClickListener = View.OnClickListener {
            val permissions = mutableListOf(Manifest.permission.CAMERA)
            // If the permission is already held, the camera opens at once. Otherwise a confirm
            // dialog explains the need before the system request.
            if (permissionHelper.hasPermissions(permissions)) {
                ActivityNavigator.openCamera(this)
            } else {
                ConfirmDialog(this).apply {
                    setContent("应用需要使用相机进行相片拍摄，是否同意应用获取相机权限？")
                    setPositiveButton("同意") {
                        permissionHelper.getExplanationDialog().setContent("使用相机进行相片拍摄")
                        permissionHelper.requestPermissions(permissions)
                        cameraRequested = true
                    }
                    setNegativeButton("不同意", null)
                    setCancelable(false)
                    show()
                }
            }
        }
        binding.cameraView.setOnClickListener(onClickListener)
        viewModel.notifications.observe(this) {
            // Each item in a non-empty list opens its own dialog, so several dialogs stack. The
            // read button calls addPendingReadId with notification.id, which must be non-null or
            // the !! throws.
            it?.takeIf { list -> list.isNotEmpty() }?.forEach { notification ->
                AlertDialog.Builder(this).setTitle(notification.title).setMessage(notification.content).setCancelable(false)
                    .setPositiveButton("已读") { _, _ ->
                        viewModel.addPendingReadId(notification.id!!)
                    }
                    .setNegativeButton("关闭", null).apply {
                        // A blank extras string is skipped. Non-blank text is parsed by the
                        // JSONObject constructor, which throws on invalid JSON.
                        notification.extras?.takeIf { str -> str.isNotBlank() }?.let { extras ->
                            val json = JSONObject(extras)
                            val url = json.optString("detailUrl")
                            // A blank detailBtnText falls back to the default label, and a blank
                            // detailUrl adds no neutral button.
                            val content = json.optString("detailBtnText").takeIf { text -> text.isNotBlank() } ?: "查看详情"
                            if (url.isNotBlank()) {
                                setNeutralButton(content) { _, _ ->
                                    if (json.optBoolean("openDetailUrlOutside")) {
                                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                    } else {
                                        ActivityNavigator.openWebView(this@MainActivity, url, "")
                                    }
                                }
                            }
                        }
                    }
                    .show()
            }
        }

        showInterstitialAd()
    }

    /**
     * Ads, the EventBus registration and ImageHandler are released first, because nothing after
     * exitProcess runs.
     */
    override fun onDestroy() {
        feedAd?.destroy()
        interstitialAd?.destroy()
        fullVideoAd?.destroy()
        splashAd?.destroy()
        EventBus.getDefault().unregister(this)
        ImageHandler.getInstance().release()
        super.onDestroy()
        exitProcess(0)
    }

    /**
     * Events arrive on the main thread, so the handlers can set LiveData values and touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        when (action) {
            "galbedex.lib.ACTION_ON_APP_CONFIG_UPDATED" -> { // APP配置修改事件，刷新配置相关的界面
                viewModel.enabledState.value = AppConfig2.isFeatureEnabled()
            }
            "galbedex.lib.ACTION_ON_RELOGIN_REQUIRED" -> { // 登录状态过期事件，退回登录界面
                ActivityNavigator.openLogin(this)
                finish()
            }
            "galbedex.lib.ACTION_ON_SHOW_SPLASH_AD" -> { // 显示开屏广告
                ActivityNavigator.openSplashAd(this)
            }
            "io.aegon.vibrate.ACTION_ON_PAY_PAGE_OPENED" -> {
                // This only chooses or loads an ad. The ad appears when showPendingAd runs on the
                // next onResume.
                showFullVideoAd()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!AppUtils.isVip()) {
            showPendingAd()
        }
    }

    override fun useLightMode() = false

    /**
     * Acts on the choice made by showFullVideoAd. A pending splash or guide takes priority: it
     * opens the splash screen and blocks back for 1 second. Otherwise, if a full video handle
     * exists, the ad is shown now or polled every 50 ms for up to 3 seconds. In both cases the
     * cover dialog and the back block are lifted after 3 seconds.
     */
    private fun showPendingAd() {
        if (splashAdPending || guideAdPending) {
            ActivityNavigator.openSplashAd(this)
            backAllowed = false
            binding.adContainer.postDelayed({
                backAllowed = true
            }, 1000)
            splashAdPending = false
            guideAdPending = false
        } else if (instAdReady) {
            // Copied to a local so the background loop keeps the same handle even if a callback
            // sets the field to null.
            val ad = fullVideoAd
            if (ad != null) {
                // Cleared before showing, so a second resume does not show the same ad again.
                instAdReady = false
                backAllowed = false
                adLoadingDialog.show()
                if (ad.isReady) {
                    ad.show()
                } else {
                    // 最多等待3秒广告就绪
                    MyApplication.instance.executor.execute {
                        val start = System.currentTimeMillis()
                        while (System.currentTimeMillis() - start < 3_000 && !ad.isReady) {
                            Thread.sleep(50)
                        }
                        // show() must run on the UI thread. An ad still not ready after 3 seconds
                        // is not shown, but its handle stays in fullVideoAd.
                        runOnUiThread {
                            if (ad.isReady) {
                                ad.show()
                            }
                        }
                    }
                }

                binding.adContainer.postDelayed({
                    backAllowed = true
                    adLoadingDialog.dismiss()
                }, 3_000)
            }
        }
    }

    /**
     * Returns at once when isUserAdConsent is true. Otherwise it requests a full-screen
     * interstitial and blocks back for 3 seconds, or until onShown, onClosed or onFailed sets backAllowed to true.
     */
    private fun showInterstitialAd() {
        if (MyApplication.instance.isUserAdConsent()) {
            return
        }

        backAllowed = false
        // The earlier handle is destroyed before the new request. The new one is stored by onLoaded so
        // that onDestroy can release it.
        interstitialAd?.destroy()
        binding.adContainer.postDelayed({
            backAllowed = true
        }, 3_000)
        AdHelper.showInterstitial(this, InterstitialAdOption().apply {
            setFullScreen(true)
            setListener(object : AdListener() {
                override fun onLoaded(ad: BaseAd) {
                    interstitialAd = ad
                }

                override fun onShown(ad: BaseAd) {
                    backAllowed = true
                }

                override fun onClosed(ad: BaseAd) {
                    backAllowed = true
                }

                override fun onFailed(ad: BaseAd?) {
                    backAllowed = true
                }
            })
        })
    }
}
