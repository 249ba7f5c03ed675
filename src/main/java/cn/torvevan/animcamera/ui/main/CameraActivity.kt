/*
 * Reserves a destination for a new photo, hands it to the system camera app and shows the result.
 * On Android Q and later, onCreate creates a MediaStore entry; on older versions it creates a file
 * under the public Pictures directory. The Uri is kept in photoUri, and on the older path the File
 * is also kept in photoFile, so onActivityResult can load the photo. If no destination can be
 * made, the camera cannot be launched or the capture does not return RESULT_OK, the activity
 * finishes; a cancelled capture also removes the MediaStore entry. Both fields are kept in the saved
 * state, so a screen recreated while the camera is in front waits for that photo instead of making
 * another. The two bottom buttons pass the same photoUri to ActivityNavigator.
 */
package cn.torvevan.animcamera.ui.main

import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.CameraActivityBinding
import cn.torvevan.animcamera.util.ActivityNavigator
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.FileUtils
import com.bumptech.glide.Glide
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 相机
 */
class CameraActivity: BaseSimpleBindingActivity<CameraActivityBinding>() {
    private var photoFile: File? = null
    private var photoUri: Uri? = null


    override fun getLayoutId() = R.layout.camera_activity

    private fun createLegacyPhotoUri(): Uri? {
        // The pattern ends in S, which appends the milliseconds without padding, so two photos
        // taken in the same second still get different names.
        val timeStamp: String = SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(System.currentTimeMillis())
        photoFile = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ), AppUtils.getAppName().toString() + "/相片/AnimCamera_" + timeStamp + ".jpg")
        // Creates the app's folder on first use; mkdirs also creates any missing parent folders.
        if (!photoFile!!.parentFile!!.exists()) {
            photoFile!!.parentFile!!.mkdirs()
        }
        // photoFile was set above so that, on this path, onActivityResult can scan and load the
        // file directly.
        return FileUtils.toUri(photoFile!!, this)
    }

    private fun createScopedPhotoUri(): Uri? {
        val timeStamp: String = SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA).format(System.currentTimeMillis())
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "AnimCamera_$timeStamp")
        // RELATIVE_PATH exists only from Q. onCreate calls this method only in its Q branch, so
        // the check always passes there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + AppUtils.getAppName() + "/相片")
        }
        val mimeType = "image/JPEG"
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        // insert returns null if the provider cannot create the row, and onCreate treats null as
        // failure.
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener {
            finish()
        }
        photoFile = savedInstanceState?.getSerializable("photoFile") as File?
        photoUri = savedInstanceState?.getParcelable("photoUri") ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            createScopedPhotoUri()
        } else {
            createLegacyPhotoUri()
        }
        if (photoUri == null) {
            ToastUtils.showShort("打开相机失败")
            finish()
        } else if (savedInstanceState == null) {
            try {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // EXTRA_OUTPUT makes the camera app write the full image to photoUri; the grant
                // flags give that app access to this Uri.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
            } catch (e: Exception) {
                ToastUtils.showShort("打开相机失败")
                finish()
            }
        } else {
            // Recreated: a photo already taken shows again; one still being taken comes through
            // onActivityResult.
            Glide.with(this).load(photoUri).into(binding.iv)
        }
        // Both buttons use the destination created in onCreate and are wired before any capture
        // result arrives.
        binding.tvAddFilter.setOnClickListener {
            ActivityNavigator.openFilter(this, photoUri!!)
        }
        binding.tvGenerateAnim.setOnClickListener {
            ActivityNavigator.openAnimGenerate(this, photoUri!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode decides the outcome: any result other than RESULT_OK, including
        // cancelling the camera, closes the activity.
        if (resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Glide.with(this).load(photoUri!!).into(binding.iv)
            } else {
                // The scan registers the new file with the media store so other apps can list it;
                // Glide then loads from the File itself.
                MediaScannerConnection.scanFile(this, arrayOf(photoFile!!.absolutePath), arrayOf("image/jpg"), null)
                Glide.with(this).load(photoFile!!).into(binding.iv)
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentResolver.delete(photoUri!!, null, null)
            }
            finish()

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("photoUri", photoUri)
        outState.putSerializable("photoFile", photoFile)
    }

    companion object {
        private const val REQUEST_IMAGE_CAPTURE = 100
    }
}
