/*
 * Keeps the app configuration cached in MMKV and refreshed from the MKMP API, and also offers
 * clipboard and watermark helpers. getAppConfig reuses a stored config for up to an hour when its
 * channel and version match; otherwise it requests a fresh one, which persistAppConfigAndNotify
 * stores. refreshAppConfig repeats that request every half second for up to a minute. The private
 * configLoaded flag is shared state: either path sets it, isConfigLoaded and hasPremiumAccess read
 * it, and nothing here resets it to false.
 */
package cn.torvevan.animcamera.util

import app.commons.base.util.ToastUtils
import common.android.base.util.LogUtil
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import cn.torvevan.animcamera.MyApplication
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.utils.AppUtils
import kotlin.math.sqrt

object Utils {
    /**
     * Becomes true once a config is taken from cache or persisted after a fetch; it is never
     * cleared in this object.
     */
    private var configLoaded = false

    fun getAppConfig(callback: () -> Unit = {}) {
        // A missing timestamp decodes as 0, so diff is huge and the cache is skipped.
        val lastTime = MMKV.defaultMMKV().decodeLong("no_need_get_config_time")
        val diff = System.currentTimeMillis() - lastTime

        // 一小时内优先使用缓存的配置
        val usedCache = if (diff < (3600 * 1000)) {
            val config = MMKV.defaultMMKV().decodeString("app_config")
            try {
                val appConfig = MyApplication.gson.fromJson(config, AppConfig::class.java)
                // A stored config is trusted only when its channel and version equal the running
                // app's. A mismatch deletes it so the next call fetches anew, while a parse
                // exception returns false without deleting anything.
                if (appConfig != null && appConfig.channel == AppUtils.channel && appConfig.version == AppUtils.versionCode) {
                    configLoaded = true
                    AppUtils.saveAppConfig(appConfig)
                    LogUtil.d("Util", "使用缓存配置：$config")
                    true
                } else {
                    MMKV.defaultMMKV().removeValueForKey("app_config")
                    false
                }
            } catch (e: Throwable) {
                false
            }
        } else {
            false
        }
        // usedCache is true only after configLoaded was set, so a cache hit calls back at once and
        // skips the network.
        if (configLoaded && usedCache) {
            callback()
            return
        }
        // Captured before the request: a fetched config is persisted only if a geo or IP city was
        // already known at this moment.
        val hasCity =
            !AppUtils.currentGeoCity.isNullOrEmpty() || !AppUtils.currentIpCity.isNullOrEmpty()

        MKMP.getInstance().api().getAppConfig(true) {
            persistAppConfigAndNotify(hasCity, callback)
        }
    }

    private fun persistAppConfigAndNotify(
        hasCity: Boolean,
        callback: () -> Unit
    ) {
        val cfg = AppUtils.appConfig
        // Without a city or a config nothing is stored and configLoaded keeps its value, yet
        // callback still runs. Callers therefore need isConfigLoaded to learn the outcome.
        if (hasCity && cfg != null) {
            configLoaded = true
            // Writing the timestamp here starts the one-hour cache window that getAppConfig
            // checks.
            MMKV.defaultMMKV().encode("no_need_get_config_time", System.currentTimeMillis())
            MMKV.defaultMMKV().encode("app_config", MyApplication.gson.toJson(cfg))
        }
        callback()
    }

    private fun loopGetAppConfig(lastTime: Long) {
        // Stops once configLoaded is true or 60 s have passed since lastTime. Each attempt
        // schedules the next one 500 ms after its callback, so a call at t=0 keeps retrying until
        // about t=60 s.
        if (!configLoaded && (System.currentTimeMillis() - lastTime) < 60 * 1000) {
            getAppConfig {
                // 递归
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    Runnable { loopGetAppConfig(lastTime) },
                    500
                )
            }
        }
    }

    /** 复制到剪切板 */
    fun copyToClipboard(context: Context, name: String, content: String?, toastStr: String) {
        // Null content returns without a toast, while a missing clipboard service still shows the
        // toast.
        if (content == null) return
        val clipboard =
            context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip: ClipData = ClipData.newPlainText(name, content)
        clipboard?.setPrimaryClip(clip)
        ToastUtils.show(toastStr)
    }

    /**
     * 给图片添加水印
     */
    fun addWatermark(
        context: Context,
        bitmap: Bitmap,
        watermarkStr: String,
        color: Int,
        isSmall: Boolean
    ): Bitmap? {
        val width = bitmap.width
        val height = bitmap.height
        var textSize: Float
        var margin: Float
        // Sizes are in sp and dp: 18sp text with 25dp spacing when small, 54sp and 75dp otherwise,
        // each converted to pixels for the current display.
        if (isSmall) {
            textSize = 18f
            margin = 25f
        } else {
            textSize = 54f
            margin = 75f
        }
        val textSizePixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            textSize, context.resources.displayMetrics
        )
        val marginPixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            margin,
            context.getResources().getDisplayMetrics()
        )
        // This is the diagonal of a square on the longer side. For width 1000 and height 600 it
        // gives sqrt(2,000,000) ≈ 1414, the side of the area tiled so the rotated grid covers the
        // image.
        val longerSideSquared: Int = if (width > height) width * width else height * height
        val canvasHypotenuse = sqrt((longerSideSquared * 2).toDouble()).toInt()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val textBoundsRect = Rect()
        paint.setTextSize(textSizePixels)
        paint.getTextBounds(watermarkStr, 0, watermarkStr.length, textBoundsRect)
        val textWidth = textBoundsRect.width();
        val textHeight = textBoundsRect.height()
        // The output is a new bitmap of the same size; the source bitmap is only drawn from.
        var result: Bitmap? = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(result)
            val rectSrc = Rect(0, 0, bitmap.width, bitmap.height)
            val rectDst = Rect(0, 0, width, height)
            val bitmapPaint = Paint()
            bitmapPaint.setDither(true)
            bitmapPaint.setFilterBitmap(true)
            canvas.drawBitmap(bitmap, rectSrc, rectDst, bitmapPaint)
            canvas.drawColor(Color.TRANSPARENT)
            paint.setColor(color)
            // Alpha 127 makes the text about half transparent over the picture.
            paint.setAlpha(127)
            paint.setDither(true)
            paint.setFilterBitmap(true)
            if (width > height) {
                // Moves the origin before the -45 degree rotation. For a 1000×600 image with
                // margin m, this translates by (-414 - m, 414 + m).
                canvas.translate(
                    (width - canvasHypotenuse - marginPixels),
                    (canvasHypotenuse - width + marginPixels)
                )
            } else {
                canvas.translate(
                    (height - canvasHypotenuse - marginPixels),
                    (canvasHypotenuse - height + marginPixels)
                )
            }
            canvas.rotate(-45f)
            var textX = 0
            while (textX <= canvasHypotenuse) {
                var textY = 0
                var yTimes = 0
                while (textY <= canvasHypotenuse) {
                    // 解决斜45度后水印排版问题
                    if (yTimes % 2 == 0) {
                        canvas.drawText(watermarkStr, textX.toFloat(), textY.toFloat(), paint)
                    } else {
                        canvas.drawText(
                            watermarkStr,
                            (textWidth / 2 + textX).toFloat(),
                            textY.toFloat(),
                            paint
                        )
                    }
                    // Rows step by text height plus margin and columns by text width plus margin,
                    // each truncated to Int.
                    textY = (textY + marginPixels + textHeight).toInt()
                    yTimes++
                }
                textX = (textX + textWidth + marginPixels).toInt()
            }
            canvas.save()
        } catch (e: OutOfMemoryError) {
            // An OutOfMemoryError while drawing recycles the partial bitmap, and the method then
            // returns null.
            if (result != null && !result.isRecycled()) {
                result.recycle()
                result = null
            }
        }
        return result
    }

    /** appConfig是否获取成功了 */
    fun isConfigLoaded(): Boolean {
        return configLoaded
    }

    /** 配置已加载时 isCharge 或 isVip 即可，否则需 isVip */
    fun hasPremiumAccess(): Boolean {
        // Before the config loads only isVip counts; afterwards isCharge also grants access. For
        // example, isCharge true with isVip false gives false until configLoaded becomes true.
        return if (configLoaded) {
            AppUtils.isCharge || AppUtils.isVip
        } else {
            AppUtils.isVip
        }
    }

    /** 刷新AppConfig */
    fun refreshAppConfig() {
        // Starts the one-minute retry window at the current time.
        loopGetAppConfig(System.currentTimeMillis())
    }
}
