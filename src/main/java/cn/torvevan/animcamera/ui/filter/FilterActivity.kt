/*
 * Loads the image given in the "uri" extra on a background executor, rotates it when its reported
 * degree is nonzero, keeps it as originalBitmap and shows it. Picking a filter sets the view
 * model's selectedItem, whose observer draws originalBitmap through a FilterRenderer on a
 * TakeFilterPictureController surface, and the controller's callback stores the output as
 * filteredBitmap. The download button saves filteredBitmap as a JPEG under Pictures: at once for
 * VIP users, otherwise after a reward ad or a membership prompt. The saved flag lets back
 * navigation offer to save unsaved output, and onDestroy recycles both bitmaps.
 */
package cn.torvevan.animcamera.ui.filter

import android.content.ContentValues
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.opengl.GLES20
import android.opengl.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ActivityDialog
import app.dialog.ConfirmDialog
import app.dialog.LoadingDialog
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.FilterActivityBinding
import cn.torvevan.animcamera.filter.FilterFactory
import cn.torvevan.animcamera.gl.AssetUtils
import cn.torvevan.animcamera.gl.EglHelper
import cn.torvevan.animcamera.gl.FilterRenderer
import cn.torvevan.animcamera.util.ActivityNavigator
import cn.torvevan.animcamera.util.AppConfig2
import cn.wandersnail.commons.util.d0_2
import cn.wandersnail.commons.util.ImageUtils
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import java.io.File
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import ad.AdLoadParams
import galbedex.lib.MKMP
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import org.freesdk.easyads.base.BaseAd
import org.freesdk.easyads.RewardAdListener

class FilterActivity : BaseBindingActivity<FilterViewModel, FilterActivityBinding>() {
    /**
     * Created lazily on first access; the Android Q save path dismisses it from the UI thread once
     * writing ends.
     */
    private val saveDialog by lazy {
        LoadingDialog(this)
    }
    /**
     * Written from the loader thread and null until loading ends, which is why the selection
     * observer ignores picks made before then.
     */
    private var originalBitmap: Bitmap? = null
    /**
     * Latest filter output; each new result recycles the previous one, so only one filtered bitmap
     * is kept. It is null until a filter other than the first is applied, and again once the first
     * entry (the original) is chosen.
     */
    private var filteredBitmap: Bitmap? = null
    /**
     * Set to true once a save completes; onBackPressed checks it together with filteredBitmap.
     */
    private var saved = false

    override fun useLightMode() = false

    override fun getLayoutId() = R.layout.filter_activity

    override fun getViewModelClass() = FilterViewModel::class.java


    companion object {
        /**
         * Bound to the layout's "items" attribute: any list change just asks the attached adapter
         * to rebind everything, because FilterAdapter reads its data from the view model itself.
         * It returns quietly when no adapter is set yet.
         */
        @BindingAdapter("items", requireAll = false)
        @JvmStatic
        fun updateAdapter(recyclerView: RecyclerView, data: List<FilterAdapter.FilterItem>) {
            (recyclerView.adapter ?: return).notifyDataSetChanged()
        }
    }

    /**
     * Prompts only when there is filtered output that has not been saved; "yes" runs the download
     * button's handler, which may save at once or start the ad or VIP flow, and then leaves.
     */
    override fun onBackPressed() {
        if (filteredBitmap != null && !saved) {
            ConfirmDialog(this).setContent("是否保存生成的图片？")
                .setPositiveButton("是") {
                    binding.ivDownload.performClick()
                    super.onBackPressed()
                }.setNegativeButton("否") {
                    super.onBackPressed()
                }.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // Non-VIP users who can be shown ads get FLAG_SECURE, which blocks screenshots and screen
        // recording of this window; a true d0_2.y(this) exempts them.
        if (!AppUtils.isVip() && (AppConfig2.canWatchAd() || MKMP.getInstance().canShowAd()) && !d0_2.y(
                this
            )
        ) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        val uri = intent.getParcelableExtra<Uri>("uri")
        // Without a uri there is nothing to filter, so the activity closes before any listener or
        // loader is set up.
        if (uri == null) {
            finish()
            return
        }
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // Decoding and rotation run off the main thread; the result is shown through
        // runOnUiThread.
        MyApplication.instance.executor.execute {
            //先得到屏幕的宽和高
            val screenWh = UiUtils.getDisplayScreenResolution(this)
            //得到图片方向
            val degree = ImageUtils.readPictureDegree(contentResolver.openInputStream(uri))
            //压缩并获取Bitmap对象
            val bitmap = ImageUtils.getBitmap(contentResolver, uri, screenWh[0], screenWh[1])
            if (degree != 0) {
                //旋转
                val rotated = ImageUtils.rotate(bitmap, degree)
                // The unrotated bitmap is recycled at once, so only the upright copy stays in
                // memory.
                bitmap.recycle()
                originalBitmap = rotated
            } else {
                originalBitmap = bitmap
            }

            runOnUiThread {
                binding.iv.setImageBitmap(originalBitmap)
            }
        }

        //选择滤镜
        viewModel.selectedItem.observe(this) { item ->
            if (originalBitmap != null) {
                // The non-null assertion holds because the adapter's click handler only ever
                // assigns a FilterItem.
                applyFilter(item!!)
            }
        }

        // VIP users save directly. If AppConfig2.canWatchAd() is true, the reward ad is shown
        // straight away. Otherwise, when the app config enables showTrial or d0_2.y(this) holds,
        // the user chooses between an ad and membership; if neither holds, the VIP page opens.
        binding.ivDownload.setOnClickListener {
            val config = AppUtils.getAppConfig()
            if (AppUtils.isVip()) {
                saveImage()
            } else {
                if (AppConfig2.canWatchAd()) {
                    showRewardAd()
                } else {
                    if (config?.showTrial == true || d0_2.y(
                            this
                        )
                    ) {
                        ConfirmDialog(this).setTitleText("温馨提示")
                            .setContent("推荐开通会员，可无限制保存。\n当然您也可以看广告获取一次保存机会。")
                            .setNegativeButton("看广告") {
                                showRewardAd()
                            }.setPositiveButton("开通会员") {
                                ActivityNavigator.openPay(this)
                            }.show()
                    } else {
                        ActivityNavigator.openPay(this)
                    }
                }
            }
        }

        // Horizontal strip of filter thumbnails; the adapter takes items and selection straight
        // from the view model.
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = FilterAdapter(viewModel)
    }

    /**
     * Called from the LiveData observer, so it runs on the main thread and does all GL setup,
     * drawing and teardown synchronously for every selection.
     */
    private fun applyFilter(item: FilterAdapter.FilterItem) {
        // The first entry of R.array.filter_title stands for the unfiltered image, so choosing it
        // shows originalBitmap again without GL and drops the earlier output, which is no longer
        // what is shown, so neither download nor back saves it.
        if (item.name == resources.getStringArray(R.array.filter_title)[0]) {
            binding.iv.setImageBitmap(originalBitmap)
            filteredBitmap?.recycle()
            filteredBitmap = null
            return
        }
        originalBitmap?.let { rawBitmap ->
            val controller = TakeFilterPictureController(object :
                TakeFilterPictureController.BitmapCallback {
                override fun onCaptured(bitmap: Bitmap) {
                    binding.iv.setImageBitmap(bitmap)
                    // Recycles the old output only while it is still alive, so it is never
                    // recycled twice.
                    if (filteredBitmap?.isRecycled == false) {
                        filteredBitmap?.recycle()
                    }
                    filteredBitmap = bitmap
                }
            })

            // The controller is sized to the source image, so its surface matches the output's
            // pixel size.
            controller.initReader(rawBitmap.width, rawBitmap.height, 1)
            //准备GL环境
            val eglHelper = EglHelper()
            eglHelper.initialize()
            eglHelper.createContext()
            controller.surface?.let { eglHelper.createWindowSurface(it) }
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glEnable(GLES20.GL_CULL_FACE)

            val filterRenderer = FilterRenderer(this)
            //设置滤镜
            filterRenderer.setFilter(FilterFactory.createFilter(item.name))
            //将原图像创建为2D纹理
            filterRenderer.setTexture(AssetUtils.createTexture(rawBitmap), false)

            val modelMatrix = FloatArray(16)
            Matrix.setIdentityM(modelMatrix, 0)
            filterRenderer.setSize(rawBitmap.width, rawBitmap.height)
            val viewMatrix = FloatArray(16)
            // The eye sits at z=3 looking at the origin with +y up. With the orthographic box
            // spanning -1..1 in x and y and depth 1..10, the plane z=0 lies at depth 3, and x and
            // y from -1 to 1 fill the whole viewport.
            Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 3f, 0f, 0f, 0f, 0f, 1f, 0f)
            val projectionMatrix = FloatArray(16)
            Matrix.orthoM(
                projectionMatrix, 0,
                -1.0f, 1.0f, -1.0f, 1.0f,
                1.0f, 10.0f
            )

            // 设置viewport为图像的像素尺寸：
            GLES20.glViewport(0, 0, rawBitmap.width, rawBitmap.height)

            // 计算mvpMatrix
            val mvpMatrix = FloatArray(16)
            // Projection times view; modelMatrix is identity, so leaving it out changes nothing.
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0)

            filterRenderer.setMvpMatrix(mvpMatrix)

            // 绘制
            filterRenderer.draw()
            // 交换缓冲区
            eglHelper.swapBuffers()

            // The renderer is released first, while its context still exists, then the surface,
            // then the context.
            filterRenderer.release()
            eglHelper.destroySurface()
            eglHelper.release()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each bitmap is recycled only if still alive and then cleared.
        if (originalBitmap?.isRecycled == false) {
            originalBitmap?.recycle()
            originalBitmap = null
        }
        if (filteredBitmap?.isRecycled == false) {
            filteredBitmap?.recycle()
            filteredBitmap = null
        }
    }

    /**
     * Shows a reward ad behind a loading dialog. The callbacks onRewardVerified and onVideoCompleted lead to saveImage, onClosedEarly
     * explains that the ad must be watched to the end, and onLoaded does nothing.
     */
    private fun showRewardAd() {
        val adLoadParams = AdLoadParams()
        adLoadParams.setShowLoading(true)
        adLoadParams.setLoadingDialog(ActivityDialog(this))
        adLoadParams.setListener(object : RewardAdListener {
            override fun onRewardVerified(ad: BaseAd) {
                ad.destroy()
                saveImage()
            }

            override fun onVideoCompleted(ad: BaseAd) {
                ad.destroy()
                saveImage()
            }

            override fun onClosedEarly(ad: BaseAd) {
                AlertDialog.Builder(this@FilterActivity)
                    .setMessage("需要看完广告才能保存图片").setPositiveButton("确定", null)
                    .show()
            }

            override fun onLoaded(ad: BaseAd) {

            }

            // A failed request (ad may be null) grants nothing.
            override fun onFailed(ad: BaseAd?) {
                ad?.destroy()
            }

        })
        AdHelper.showReward(this, adLoadParams)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, for example after returning from the VIP page, so the bound
        // views match the current setting.
        viewModel.canWatchAd.value = AppConfig2.canWatchAd()
    }

    /**
     * 保存图片
     */
    private fun saveImage() {
        // Without output there is nothing to save. The save writes its own copy, so a new filter
        // or leaving the screen may recycle filteredBitmap while the copy is still being written.
        val bitmap = filteredBitmap?.copy(Bitmap.Config.ARGB_8888, false) ?: return
        // Android Q and later insert a MediaStore entry and stream into it. Older versions write a
        // file into the public Pictures folder and then ask the media scanner to index it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // yyyyMMddHHmmss gives 14 digits, and a single S prints the milliseconds unpadded,
                // so names are 15 to 17 digits long.
                val fileName = SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(
                    System.currentTimeMillis()
                )
                val values = ContentValues()
                // 设置文件名
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                // 兼容Android Q和以下版本
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Places the entry in a subfolder of Pictures named after the app, followed by
                    // 滤镜.
                    values.put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/${AppUtils.getAppName()}/滤镜"
                    )
                }
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
                // 执行insert操作，向系统文件夹中添加文件
                // EXTERNAL_CONTENT_URI代表外部存储器，该值不变
                val uri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
                // If insert returns null or no stream opens, the method ends without a message.
                if (uri != null) {
                    // 若生成了uri，则表示该文件添加成功
                    // 使用流将内容写入该uri中即可
                    val outputStream = contentResolver.openOutputStream(uri)
                    if (outputStream != null) {
                        // Compression and closing run on the executor, on the copy taken above; the
                        // stream is closed even when writing fails.
                        MyApplication.instance.executor.execute {
                            outputStream.use {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                                it.flush()
                            }
                            bitmap.recycle()
                            ToastUtils.showShort("图片已保存至：内部存储/Pictures/${AppUtils.getAppName()}/滤镜/${fileName}.jpg")
                            // saved is set from the executor thread, not the UI thread.
                            saved = true
                            runOnUiThread { saveDialog.dismiss() }
                        }
                        return
                    }
                }
            } catch (e: Exception) {
                // Only exceptions thrown on this thread reach here, namely from insert and
                // openOutputStream.
                Logger.e(
                    "FilterActivity",
                    "保存失败：" + Log.getStackTraceString(e)
                )
                ToastUtils.showShort("保存失败")
            }
        } else {
            val fileName = SimpleDateFormat(
                "yyyyMMddHHmmssS",
                Locale.CHINA
            ).format(System.currentTimeMillis()) + ".jpg"
            val file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                AppUtils.getAppName() + "/滤镜/" + fileName
            )
            // Creates the app-named 滤镜 folder under Pictures if it is missing.
            if (!file.parentFile!!.exists()) {
                file.parentFile!!.mkdirs()
            }
            MyApplication.instance.executor.execute {
                ImageUtils.toFile(
                    bitmap,
                    file,
                    100,
                    Bitmap.CompressFormat.JPEG
                )
                bitmap.recycle()
                // The scan and the message run on the UI thread once ImageUtils.toFile has returned; the scan
                // makes the new file visible to gallery apps.
                runOnUiThread {
                    //更新图库
                    MediaScannerConnection.scanFile(
                        this, arrayOf(file.absolutePath),
                        arrayOf("image/jpg"), null
                    )
                    ToastUtils.showShort("图片已保存至：内部存储/Pictures/${AppUtils.getAppName()}/滤镜/${fileName}")
                    saved = true
                }
            }
        }
    }
}
