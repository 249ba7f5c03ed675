/*
 * Turns a photo passed in by Uri into a cartoon-style image using one of two ImageHandler
 * conversions, shows the result, and saves it to the shared Pictures collection. onCreate decodes
 * and orientation-corrects the source bitmap once. Every tab switch through tabMode then reruns
 * startGeneration on that same bitmap, and handleResult stores the output in resultBitmap. The
 * download button goes through checkSaveAllowed, which picks a direct save, the pay screen, or a
 * reward ad whose callbacks call saveImage. A separate full-screen ad flow is armed by an EventBus
 * action and shown on the next onResume through the pending flags and fullVideoReady, while
 * canGoBack blocks the back button during ad display.
 */
package cn.torvevan.animcamera.ui.anim

import android.content.ContentValues
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.AnimGenerateActivityBinding
import cn.torvevan.animcamera.ui.pay.PayActivity
import cn.torvevan.animcamera.util.ActivityNavigator
import cn.torvevan.animcamera.util.AppConfig2
import cn.wandersnail.commons.util.d0_2
import cn.wandersnail.commons.util.IOUtils
import cn.wandersnail.commons.util.ImageUtils
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtils
import com.bumptech.glide.Glide
import com.brivania.cartoonportrait.handler.ImageHandler
import com.tencent.mmkv.MMKV
import app.dialog.ActivityDialog
import app.dialog.LoadingDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random
import galbedex.lib.MKMP
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import ads.FullVideoAdOption
import ad.AdLoadParams
import org.freesdk.easyads.base.BaseAd
import org.freesdk.easyads.RewardAdListener
import org.freesdk.easyads.AdListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnimGenerateActivity : BaseBindingActivity<AnimGenerateViewModel, AnimGenerateActivityBinding>() {
    /**
     * Read from the "uri" intent extra; onCreate finishes the activity when it is absent.
     */
    private var imageUri: Uri? = null
    /**
     * Holds the ad passed to the reward callback onLoaded, so it can be destroyed before the next request
     * and in onDestroy.
     */
    private var rewardAd: BaseAd? = null
    private var fullVideoAd: BaseAd? = null
    /**
     * Set by showFullVideoAd when an ad should appear on the next resume; handleResumeAd consumes
     * and clears both flags.
     */
    private var pendingSplash = false
    private var pendingInst = false
    /**
     * True from the full-video request until callback onLoadFinished or onFailed, so a second request is not started
     * meanwhile.
     */
    private var fullVideoLoading = false
    /**
     * Set true when a full-video request starts and cleared by callback onFailed or by handleResumeAd;
     * onResume shows fullVideoAd only while it is true.
     */
    private var fullVideoReady = false
    /**
     * Decoded, rotation-corrected input that every startGeneration reuses; recycled in onDestroy.
     */
    private var sourceBitmap: Bitmap? = null
    private var resultBitmap: Bitmap? = null
    /**
     * False while an interstitial or full-video ad is being shown, so onBackPressed ignores the
     * press.
     */
    private var canGoBack = true
    private val loadingDialog by lazy { createLoadingDialog() }

    override fun getViewModelClass() = AnimGenerateViewModel::class.java

    override fun useLightMode() = false

    override fun getLayoutId() = R.layout.anim_generate_activity

    /**
     * The close button also routes here, so it is blocked by canGoBack too.
     */
    override fun onBackPressed() {
        if (canGoBack) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 非会员且有付费或广告时禁止截屏
        if (!AppUtils.isVip() && (AppConfig2.isPayEnabled() || MKMP.getInstance().canShowAd()) && !d0_2.y(this)) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        }

        imageUri = intent.getParcelableExtra("uri")
        val uri = imageUri ?: run {
            finish()
            return
        }
        // Guard keeps a recreated activity from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.closeImageView.setOnClickListener {
            onBackPressed()
        }
        Glide.with(this).load(uri).into(binding.imageView)
        binding.downloadTextView.setOnClickListener {
            // Non-VIP users in charge mode go through the gating in checkSaveAllowed; everyone
            // else saves immediately.
            val showIapSplash = !AppUtils.isVip() && AppUtils.isCharge()
            if (showIapSplash) {
                checkSaveAllowed()
            } else {
                saveImage()
            }
        }
        // This stream is used only to get the rotation value and is then passed to IOUtils.closeQuietly; each
        // decode below opens a fresh stream.
        val orientationStream = contentResolver.openInputStream(uri)
        // The result is used as degrees for postRotate; 0 means the image is decoded unchanged.
        val rotate = ImageUtils.readPictureDegree(orientationStream)
        IOUtils.closeQuietly(orientationStream)
        // 按图片方向旋转
        if (rotate != 0) {
            val bmpTmp = contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
            val matrix = Matrix()
            matrix.postRotate(rotate.toFloat())
            try {
                // For example, a 90-degree turn makes a 4000x3000 bitmap 3000x4000; if this
                // throws, the activity finishes without generating.
                sourceBitmap = Bitmap.createBitmap(bmpTmp, 0, 0, bmpTmp.width, bmpTmp.height, matrix, true)
            } catch (t: Throwable) {
                ToastUtils.showShort("图片经过旋转，不支持生成")
                finish()
                return
            }
            // The temporary is recycled only when createBitmap returned a different object, so
            // sourceBitmap is never recycled here.
            if (bmpTmp != sourceBitmap) {
                bmpTmp.recycle()
            }
        } else {
            sourceBitmap = contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
        }
        // 设置初始选中状态
        binding.womanTextView.isSelected = true
        binding.text2dView.setOnClickListener {
            // Tapping the tab that is already active is ignored, so the same conversion is not
            // rerun.
            if (viewModel.tabMode.value != 1) {
                viewModel.tabMode.value = 1
                startGeneration()
            }
        }
        binding.womanTextView.setOnClickListener {
            if (viewModel.tabMode.value != 0) {
                viewModel.tabMode.value = 0
                startGeneration()
            }
        }

        // 观察 tabMode 变化，切换选中状态
        viewModel.tabMode.observe(this) { mode ->
            binding.womanTextView.isSelected = mode == 0
            binding.text2dView.isSelected = mode == 1
        }

        // First conversion uses whatever mode tabMode starts with.
        startGeneration()
    }

    private fun startGeneration() {
        // The photo is loaded into the view again before the previous result is recycled, and
        // download stays hidden until handleResult reports a new success.
        Glide.with(this).load(imageUri).into(binding.imageView)
        resultBitmap?.takeIf { !it.isRecycled }?.recycle()
        binding.downloadTextView.visibility = View.GONE

        // Without a source bitmap the method only makes sure the dialog is closed.
        val src = sourceBitmap ?: run {
            loadingDialog.dismiss()
            return
        }
        loadingDialog.setMessage("生成中...")
        loadingDialog.show()

        // Mode 0 calls convertToCartoonByRealistic and mode 1 calls convert2D with false; both
        // report through handleResult.
        when (viewModel.tabMode.value) {
            0 -> ImageHandler.getInstance().convertToCartoonByRealistic(src) { code, bmp -> handleResult(code, bmp) }
            1 -> ImageHandler.getInstance().convert2D(src, false) { code, bmp -> handleResult(code, bmp) }
        }
    }

    private fun createLoadingDialog(): LoadingDialog {
        return LoadingDialog(this)
    }

    /**
     * Only code 1 stores a result and reveals the download button; codes 0, -1 and any other value
     * show a message and leave download hidden.
     */
    private fun handleResult(code: Int, bitmap: Bitmap?) {
        when (code) {
            0 -> ToastUtils.showShort("未检测到人脸")
            -1 -> ToastUtils.showShort("图像读取失败")
            1 -> {
                // Success is taken to always come with a bitmap; a null one here would throw.
                resultBitmap = bitmap!!
                // A preview load of the source still under way must not cover the result.
                Glide.with(this).clear(binding.imageView)
                binding.imageView.setImageBitmap(bitmap)
                binding.downloadTextView.visibility = View.VISIBLE
            }
            else -> ToastUtils.showShort("生成失败")
        }
        loadingDialog.dismiss()
    }

    /**
     * Branch order matters: VIP first, then trial with ads, then pay or no-ads. Example: non-VIP,
     * showTrial false, payment disabled, ads allowed makes the third condition false, so
     * showWatchAdDialog runs.
     */
    private fun checkSaveAllowed() {
        when {
            // VIP用户直接保存
            AppUtils.isVip() -> saveImage()
            // 开启试用且允许展示广告：看广告后获取保存机会
            AppUtils.getAppConfig()?.showTrial == true && MKMP.getInstance().canShowAd() -> {
                if (AppConfig2.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) {
                    // 支持VIP时，弹出选择框
                    AlertDialog.Builder(this)
                        .setMessage("要保存图片可以通过以下方式：\n1、开通会员，无使用限制，无广告。（推荐）\n2、观看视频广告，每完整观看一次获得一次机会。")
                        .setPositiveButton("开通会员") { _, _ -> ActivityNavigator.startActivityIfAllowed(this, PayActivity::class.java) }
                        .setNegativeButton("取消", null)
                        .setNeutralButton("观看广告") { _, _ -> showRewardAd() }
                        .show()
                } else {
                    // 不支持VIP，直接走广告流程
                    showWatchAdDialog()
                }
            }
            // 支持VIP或不能展示广告
            ((AppConfig2.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) || !MKMP.getInstance().canShowAd()) -> {
                if (AppConfig2.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) {
                    // 支持VIP，跳转支付页
                    ActivityNavigator.startActivityIfAllowed(this, PayActivity::class.java)
                } else {
                    // 不支持VIP且不能展示广告，直接保存
                    saveImage()
                }
            }
            else -> showWatchAdDialog()
        }
    }

    /**
     * Chooses between a splash ad, an interstitial, and requesting a full-video ad, spacing each
     * kind by 10 minutes (600000 ms) using timestamps stored in MMKV.
     */
    private fun showFullVideoAd() {
        val ad = fullVideoAd
        if (ad != null && ad.isReady()) {
            // 广告已准备好，不再请求
            return
        }

        // 判断广告类型，随机
        val splashFirst = Random().nextBoolean()
        // A missing key reads as 0, so the elapsed time counts as long enough.
        var lastTime = MMKV.defaultMMKV().decodeLong("main_splash_ad_showing_millis")
        if ((System.currentTimeMillis() - lastTime) > 10 * 60 * 1000 && splashFirst) {
            pendingSplash = true
            pendingInst = false
            fullVideoReady = false
            return
        }

        lastTime = MMKV.defaultMMKV().decodeLong("main_inst_ad_showing_millis")
        // 判断时间
        if ((System.currentTimeMillis() - lastTime) > 10 * 60 * 1000 && !fullVideoLoading) {
            pendingInst = false
            pendingSplash = false
            fullVideoLoading = true
            // Set at request time so the next onResume tries to show whatever ad callback onLoaded
            // stores.
            fullVideoReady = true

            // 销毁上一个广告
            fullVideoAd?.destroy()
            fullVideoAd = null

            val builder = FullVideoAdOption()
            builder.setShowLoading(true)
            builder.setLoadingDialog(ActivityDialog(this))
            builder.setMuted(true)

            // 请求全屏视频广告
            builder.setListener(object : AdListener() {
                // Destroys the ad, clears fullVideoAd and restores back navigation.
                override fun onClosed(ad: BaseAd) {
                    ad.destroy()
                    loadingDialog.dismiss()
                    canGoBack = true
                    fullVideoAd = null
                }

                // Records the interstitial timestamp that the 10-minute check above reads.
                override fun onShown(ad: BaseAd) {
                    canGoBack = true
                    loadingDialog.dismiss()
                    MMKV.defaultMMKV().encode("main_inst_ad_showing_millis", System.currentTimeMillis())
                }

                // Resets every flag so a later call can request again.
                override fun onFailed(ad: BaseAd?) {
                    ad?.destroy()
                    canGoBack = true
                    fullVideoAd = null
                    fullVideoReady = false
                    fullVideoLoading = false
                }

                override fun onClicked(ad: BaseAd) {
                    loadingDialog.dismiss()
                }

                override fun onLoadFinished(ad: BaseAd) {
                    fullVideoLoading = false
                }

                // Storing the ad here is what lets handleResumeAd show it.
                override fun onLoaded(ad: BaseAd) {
                    fullVideoAd = ad
                }
            })

            AdHelper.showFullVideo(this, builder)
        } else {
            // 回到页面时再展示
            pendingInst = true
        }
    }

    /**
     * Does nothing without a result. Below API 29 it writes a file under the public Pictures
     * folder; from 29 on it inserts a MediaStore row with a relative path.
     */
    private fun saveImage() {
        val bitmap = resultBitmap ?: return
        if (Build.VERSION.SDK_INT < 29) {
            // Android 9及以下
            val fileName = StringBuilder()
                .append("AnimCamera_")
                .append(SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(System.currentTimeMillis()))
                .append(".jpg")
                .toString()
            val savedFile = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                AppUtils.getAppName() + "/动漫化/" + fileName
            )
            // Creates the whole Pictures/<app name>/动漫化 chain on first save.
            if (!savedFile.parentFile!!.exists()) {
                savedFile.parentFile!!.mkdirs()
            }
            loadingDialog.show()
            loadingDialog.setMessage("保存中...")
            // JPEG compression at quality 100 runs on the shared executor; scanning and the
            // message run back on the UI thread.
            MyApplication.getInstance().executor.execute {
                ImageUtils.toFile(bitmap, savedFile, 100, Bitmap.CompressFormat.JPEG)
                runOnUiThread {
                    loadingDialog.dismiss()
                    // Scanning registers the new file so gallery apps can see it.
                    MediaScannerConnection.scanFile(
                        this,
                        arrayOf(savedFile.absolutePath),
                        arrayOf("image/jpg"),
                        null
                    )
                    ToastUtils.showShort("图片已保存至：内部存储/Pictures/" + AppUtils.getAppName() + "/动漫化/" + fileName)
                }
            }
        } else {
            // Android 10及以上
            val fileName = StringBuilder()
                .append("AnimCamera_")
                .append(SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(System.currentTimeMillis()))
                .toString()
            val contentValues = ContentValues()
            // 设置保存图片的名称
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            if (Build.VERSION.SDK_INT >= 29) {
                // 保存图片的路径
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + AppUtils.getAppName() + "/动漫化")
            }
            // 设置保存的图片格式
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG")
            try {
                // If insert or openOutputStream returns null, the method ends without any message.
                val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                if (uri != null) {
                    val fos = contentResolver.openOutputStream(uri)
                    if (fos != null) {
                        loadingDialog.show()
                        loadingDialog.setMessage("保存中...")
                        // The stream is written, flushed and closed on the executor.
                        MyApplication.getInstance().executor.execute {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                            fos.flush()
                            fos.close()
                            ToastUtils.showShort("图片已保存至：内部存储/Pictures/" + AppUtils.getAppName() + "/动漫化/" + fileName + ".jpg")
                            runOnUiThread {
                                loadingDialog.dismiss()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Covers failures from insert and openOutputStream.
                Logger.e("AnimGenerateActivity", "保存失败：" + Log.getStackTraceString(e))
                ToastUtils.showShort("保存失败")
            }
        }
    }

    /**
     * Releases both ads, unregisters from EventBus and recycles both bitmaps before the base
     * teardown.
     */
    override fun onDestroy() {
        fullVideoAd?.destroy()
        rewardAd?.destroy()
        EventBus.getDefault().unregister(this)
        sourceBitmap?.takeIf { !it.isRecycled }?.recycle()
        resultBitmap?.takeIf { !it.isRecycled }?.recycle()
        super.onDestroy()
    }

    /**
     * Delivered on the main thread; only this exact action string arms the full-video flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        if (action == "io.aegon.vibrate.ACTION_ON_PAY_PAGE_OPENED") {
            showFullVideoAd()
        }
    }

    override fun onResume() {
        super.onResume()
        // VIP users never see resume-time ads.
        if (!AppUtils.isVip()) {
            handleResumeAd()
        }
    }

    /**
     * Queued splash or interstitial takes priority over the full-video ad, and back navigation is
     * blocked for 1000 ms after showing it.
     */
    private fun handleResumeAd() {
        val ad: BaseAd? = fullVideoAd

        if (pendingSplash || pendingInst) {
            // 如果待展示广告，则展示
            ActivityNavigator.openSplashAd(this)
            canGoBack = false
            binding.closeImageView.postDelayed({
                canGoBack = true
            }, 1000)
            pendingSplash = false
            pendingInst = false
            return
        }

        // 没有待展示的全屏视频广告则返回
        if (!fullVideoReady || ad == null) {
            return
        }
        // Cleared before showing so the next resume does not show the same ad again.
        fullVideoReady = false
        canGoBack = false
        loadingDialog.show()
        if (ad.isReady()) {
            ad.show()
        } else {
            // 如果广告没有准备好，延迟显示
            MyApplication.getInstance().executor.execute {
                val start = System.currentTimeMillis()
                while (System.currentTimeMillis() - start < 3000 && !ad.isReady()) {
                    Thread.sleep(50)
                }
                runOnUiThread{
                    if (ad.isReady()) {
                        ad.show()
                    }
                }
            }
        }
        // 3秒后恢复交互
        binding.closeImageView.postDelayed({
            canGoBack = true
            loadingDialog.dismiss()
        }, 3000)
    }

    /**
     * Destroys any earlier reward ad first. Callbacks onRewardVerified and onVideoCompleted each save the image and destroy
     * the ad, onFailed (no ad) saves nothing, onClosedEarly explains that the ad was not finished, and onLoaded keeps the ad for onDestroy.
     */
    private fun showRewardAd() {
        rewardAd?.destroy()
        val builder = AdLoadParams()
        builder.setShowLoading(true)
        builder.setLoadingDialog(ActivityDialog(this))
        builder.setListener(object : RewardAdListener {
            override fun onRewardVerified(ad: BaseAd) {
                saveImage()
                ad.destroy()
            }

            override fun onFailed(ad: BaseAd?) {
                ad?.destroy()
            }

            override fun onVideoCompleted(ad: BaseAd) {
                saveImage()
                ad.destroy()
            }

            override fun onClosedEarly(ad: BaseAd) {
                AlertDialog.Builder(this@AnimGenerateActivity)
                    .setMessage("未看完广告，无法保存图片")
                    .setPositiveButton("确定", null).show()
            }

            override fun onLoaded(ad: BaseAd) {
                rewardAd = ad
            }
        })
        AdHelper.showReward(this, builder)
    }

    /**
     * The positive button starts showRewardAd; the negative button only closes the dialog.
     */
    private fun showWatchAdDialog() {
        AlertDialog.Builder(this@AnimGenerateActivity)
            .setMessage("需要完整观看完一次视频广告才可获取一次保存图片机会")
            .setPositiveButton("观看广告") { _: DialogInterface?, _: Int ->
                showRewardAd()
            }
            .setNegativeButton("取消", null).show()
    }
}
