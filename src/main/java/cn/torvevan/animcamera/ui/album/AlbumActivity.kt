/*
 * Shows the device's images in a three-column grid backed by AlbumViewModel and loads more
 * whenever the list is scrolled to its bottom, but only once storage permission is held. When
 * launched with a "target_class_name" extra it becomes a picker: the select button sends the
 * chosen image's URI on to the filter screen or the animation screen through ActivityNavigator.
 * For the animation target it can also take a new photo. openCamera prepares a destination, which
 * is a MediaStore entry from Android 10 and a file in the public Pictures folder before that, and
 * onActivityResult either forwards the photo or removes an abandoned entry. photoUri and photoFile
 * are saved and restored so that this round trip survives recreation.
 */
package cn.torvevan.animcamera.ui.album

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import galbedex.lib.ui.permission.PermissionRequester
import app.commons.base.util.DisplayUtils
import app.commons.base.util.FileUtils
import app.commons.base.util.ToastUtils
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.AlbumActivityBinding
import cn.torvevan.animcamera.ui.anim.AnimGenerateActivity
import cn.torvevan.animcamera.ui.dialog.AlertDialog2
import cn.torvevan.animcamera.ui.filter.FilterActivity
import cn.torvevan.animcamera.util.ActivityNavigator
import cn.torvevan.animcamera.widget.FastScrollGridLayoutManager
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class AlbumActivity : BaseBindingActivity<AlbumViewModel, AlbumActivityBinding>() {
    /**
     * Time of the last tap on the title, used for the double-tap check.
     */
    private var lastClickTime: Long = 0

    override fun useFullScreenMode(): Boolean {
        return true
    }

    override fun useLightMode(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.album_activity
    }

    override fun getViewModelClass() = AlbumViewModel::class.java

    /**
     * There are two separate requesters so that each keeps its own result callback: storage access
     * loads the album, and camera access opens the camera.
     */
    private val storagePermissionsRequester by lazy {
        PermissionRequester(this)
    }
    private val cameraPermissionsRequester by lazy {
        PermissionRequester(this)
    }

    /**
     * Used before Android 10. It builds a file in an app-named subfolder of the public Pictures
     * folder, named AnimCamera_ plus the current time in the yyyyMMddHHmmssS pattern. The file is
     * kept in photoFile for the media scan after capture, and a URI for it is returned.
     */
    private fun createPhotoFileUri(): Uri {
        photoFile = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "${AppUtils.appName}/AnimCamera_${
                SimpleDateFormat(
                    "yyyyMMddHHmmssS",
                    Locale.CHINA
                ).format(System.currentTimeMillis())
            }.jpg"
        )
        // The app's subfolder may not exist yet, and the camera cannot write into a missing
        // folder.
        if (photoFile!!.parentFile!!.exists().not()) {
            photoFile!!.parentFile!!.mkdirs()
        }
        return FileUtils.getUriForFile(photoFile!!, this)
    }

    /**
     * Used from Android 10. It inserts an empty image entry into the shared image collection under
     * Pictures/<app name> and returns its URI for the camera to write into, or null when the
     * insert fails.
     */
    private fun createMediaStoreUri(): Uri? {
        val contentValues = ContentValues()
        contentValues.put(
            MediaStore.Images.Media.DISPLAY_NAME,
            """AnimCamera_${
                SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(System.currentTimeMillis())
            }"""
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/${AppUtils.appName}")
        }
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
    }

    private fun openCamera() {
        // On either path, photoUri is set before the camera starts, because onActivityResult reads
        // it.
        photoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            createMediaStoreUri()
        } else {
            createPhotoFileUri()
        }
        if (photoUri != null) {
            // Any failure to start the capture, such as no app handling the intent, falls through
            // to the same failure toast as a null URI.
            try {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
                return
            } catch (_: Exception) {
            }
        }
        ToastUtils.show("打开相机失败")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                // Before Android 10 the photo is a plain file, so it is scanned to make it appear
                // in the media library; a MediaStore entry needs no scan.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    MediaScannerConnection.scanFile(this, arrayOf(photoFile!!.absolutePath), arrayOf("image/jpg"), null)
                }
                // photoUri comes from openCamera or, after recreation, from the saved state.
                ActivityNavigator.openAnimGenerate(this,photoUri!!)
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A cancelled capture leaves the entry made for it empty, so it is removed.
            photoUri?.let { contentResolver.delete(it, null, null) }
        }
    }

    // The camera may outlive this process, so the destination is kept for its result.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back at the start of onCreate.
        outState.putParcelable("photoUri", photoUri)
        outState.putSerializable("photoFile", photoFile)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored first, so that a capture result arriving after recreation still finds its
        // destination.
        photoUri = savedInstanceState?.getParcelable("photoUri")
        photoFile = savedInstanceState?.getSerializable("photoFile") as File?
        binding.viewModel = viewModel
        // A null target means browsing mode. Any other target switches the screen to picking mode
        // and gives the list a 50 dp bottom margin, and the camera button appears only when the
        // target is AnimGenerateActivity.
        viewModel.targetClassName.value = intent.getStringExtra("target_class_name")
        if (viewModel.targetClassName.value == null) {
            binding.titleText.text = "相册"
        } else {
            binding.titleText.text = "选择图片"
            (binding.imageList.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = DisplayUtils.dpToPx(50f)
            if (viewModel.targetClassName.value == AnimGenerateActivity::class.java.name) binding.takePhotoImage.visibility = View.VISIBLE
        }
        binding.closeImage.setOnClickListener {
            finish()
        }
        // Three columns, with title rows taking all three spans, so each group of images starts on
        // a new row.
        val layoutManager = FastScrollGridLayoutManager(this, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {
                // Assumes the list is already loaded whenever the layout manager asks for a span
                // size, since the positions come from that list.
                val item = viewModel.images.value!![position]
                // Items of type 1 take the whole row
                return if (item.type == ImageAdapter.VIEW_TYPE_TITLE) {
                    3
                } else {
                    1
                }
            }
        }
        binding.imageList.layoutManager = layoutManager
        binding.imageList.adapter = ImageAdapter(viewModel)
        binding.imageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the bottom is reached. The loading check
                // keeps repeated scroll events at the bottom from starting overlapping loads.
                if (!recyclerView.canScrollVertically(1) && viewModel.loading.value != true) {
                    viewModel.loadAlbum(this@AlbumActivity)
                }
            }
        })
        // The camera opens only when nothing was denied; a denial leaves the screen as it is.
        cameraPermissionsRequester.setCallback { deniedList ->
            if (deniedList.isEmpty()) {
                openCamera()
            }
        }
        binding.takePhotoImage.setOnClickListener {
            val permissionsList = arrayListOf(CAMERA)
            // Without camera permission, an explanation dialog comes first and the system request
            // is made only after the user agrees. Because the dialog is not cancelable, the user
            // has to pick one of its buttons.
            if (cameraPermissionsRequester.hasPermissions(permissionsList).not()) {
                AlertDialog2(this)
                    .setMessage("应用需要使用相机进行相片拍摄，是否同意应用获取相机权限？")
                    .setPositiveButton(
                        "同意"
                    ) {
                        cameraPermissionsRequester.requestPermissions(permissionsList)
                    }
                    .setNegativeButton("不同意", null).setCancelable(false).show()
            } else {
                openCamera()
            }
        }
        // A quick second tap on the title scrolls back to the top
        binding.titleText.setOnClickListener {
            // lastClickTime is updated on every tap. Taps at 0 ms and 400 ms therefore scroll (400
            // < 600), while taps at 0 ms and 700 ms do not.
            if (System.currentTimeMillis() - lastClickTime < 600) {
                binding.imageList.smoothScrollToPosition(0)
            }
            lastClickTime = System.currentTimeMillis()
        }
        binding.selectButton.setOnClickListener {
            // Nothing happens when no image is selected or the image has no URI. The
            // FilterActivity target opens the filter screen, and every other target, including
            // none, opens the animation screen.
            viewModel.getSelectedImage()?.uri?.let {
                if (viewModel.targetClassName.value == FilterActivity::class.java.name) {
                    ActivityNavigator.openFilter(this,it)
                } else {
                    ActivityNavigator.openAnimGenerate(this,it)
                }
            }
        }
        val permissionsList = arrayListOf(WRITE_EXTERNAL_STORAGE)
        // When storage access is already granted, the album loads after a 300 ms delay and the
        // permission dialog is skipped.
        if (storagePermissionsRequester.hasPermissions(permissionsList)) {
            binding.closeImage.postDelayed({ viewModel.loadAlbum(this) }, 300)
            return
        }
        // The callback is registered before the dialog can trigger a request, so the result has a
        // handler. Declining in the dialog closes the screen.
        storagePermissionsRequester.setCallback { deniedList ->
            if (deniedList.isEmpty()) {
                viewModel.loadAlbum(this@AlbumActivity)
            }
        }
        AlertDialog2(this)
            .setMessage("应用需要获取存储权限，用来获取图库中图片")
            .setNegativeButton("拒绝") { finish() }
            .setPositiveButton("申请权限") { storagePermissionsRequester.requestPermissions(permissionsList) }
            .show()
    }

    /**
     * photoFile is set only on the pre-Android 10 path; photoUri is set on both paths.
     */
    private var photoFile: File? = null
    private var photoUri: Uri? = null
    companion object {
        /**
         * Tags the capture request so that onActivityResult can tell its result apart.
         */
        private const val REQUEST_IMAGE_CAPTURE = 100

        /**
         * Called by data binding whenever the bound images list changes. It does not hand the list
         * to the adapter; it tells the adapter to rebind every row.
         */
        @BindingAdapter(requireAll = false, value = ["images"])
        @JvmStatic
        fun updateAdapter(
            recyclerView: RecyclerView, data: List<ImageAdapter.ImageItem>
        ) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
