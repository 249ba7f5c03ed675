/*
 * Manages one user's private photo album. Picked media are copied into app-specific storage under
 * their MD5 names and recorded through the data source. `reload` rebuilds the `items` list on the
 * application executor and posts it. The `isSelected` flags on those items are shared state:
 * `selectedCount`, `deleteSelected`, `exportSelected` and `clearSelection` all read or reset them.
 * The album password is kept in default MMKV under a key that includes the user id.
 */
package cn.torvevan.animcamera.ui.album

import android.app.Activity
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.data.DataSourceManager
import cn.torvevan.animcamera.data.entity.PrivateImage
import cn.torvevan.animcamera.util.AppConfig2
import cn.wandersnail.commons.util.EncryptUtils
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.mmkv.MMKV
import app.dialog.ConfirmDialog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import galbedex.lib.entity.Event
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class PrivateAlbumViewModel : BaseViewModel() {
    /**
     * Prefixing the user id gives each user a separate password entry in the shared default MMKV
     * store.
     */
    private val albumKey = AppUtils.userId + "_private_album"

    // 是否处于编辑模式
    val editMode = MutableLiveData<Boolean>().apply { value = false }
    val loading = MutableLiveData<Boolean>().apply { value = false }
    // 图片数据
    val items = MutableLiveData<ArrayList<PrivateImageItem>>().apply { value = arrayListOf() }
    val unlocked = MutableLiveData<Boolean>().apply { value = false }
    // Position of an item whose selection changed
    val itemChangedEvent = MutableLiveData<Event<Int>>()

    /**
     * Computed once, when the view model is built: true while no password is stored under
     * `albumKey`.
     */
    val needsSetup = MutableLiveData<Boolean>().apply { value = getPassword() == null }

    val passwordInput = MutableLiveData<String?>()

    private val userId = AppUtils.userId!!
    private val dataSource = DataSourceManager.getPrivateImageDataSource(MyApplication.instance)
    /**
     * Coroutines launched here run on the main dispatcher unless given another; `onDestroy`
     * cancels them.
     */
    private val scope = MainScope()

    fun getPassword(): String? {
        return MMKV.defaultMMKV().decodeString(albumKey)
    }

    /**
     * Runs on the application executor, so `callback` runs off the main thread. For a non-empty
     * list it is called once: either on the first failure or after the last element. An empty list
     * never reaches the completion branch, so `callback` is never called.
     */
    fun importMedia(mediaList: List<LocalMedia?>, callback: () -> Unit) {
        val application = MyApplication.instance
        application.executor.execute {
            var added = 0
            val dir = File(application.getExternalFilesDir("album"), userId)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            mediaList.forEachIndexed { index, localMedia ->
                val path = localMedia?.getRealPath()
                if (!path.isNullOrEmpty()) {
                    try {
                        // The content MD5 is both the lookup key and the stored file name, so
                        // picking the same picture twice resolves to the same record and file.
                        val md5 = EncryptUtils.getFileMD5Code(path)
                        val img = dataSource.findImage(userId, md5!!)
                        val destFile = File(dir, md5)

                        // 已有记录且文件仍在则跳过；记录在但文件丢失则删掉旧记录后重新导入
                        if (img == null || !destFile.exists()) {
                            // Three cases: no record, so import; record and file both present, so
                            // skip; record present but file gone, so remove the old row and copy
                            // again.
                            if (img != null) {
                                scope.launch {
                                    dataSource.delete(img)
                                }
                            }
                            FileOutputStream(destFile).use { outStream ->
                                FileInputStream(path).use { inStream ->
                                    inStream.copyTo(outStream)
                                }
                            }
                            if (destFile.exists()) {
                                val image = PrivateImage()
                                image.userId = userId
                                image.createTime = System.currentTimeMillis()
                                image.fileSize = destFile.length()
                                image.md5 = md5
                                image.suffix = FileUtils.getSuffix(path)
                                image.path = destFile.absolutePath
                                dataSource.saveImage(image)
                                added++
                            }
                        }
                    } catch (e: Throwable) {
                        // A failure stops the loop for the remaining items. Images saved before it
                        // stay in the data source, but no reload runs.
                        ToastUtils.showShort("导入失败，请重试")
                        callback()
                        return@execute
                    }
                }
                // Completion is checked on the last index inside the loop, so a null or empty path
                // on the last item still reaches it.
                if (index == mediaList.size - 1) {
                    if (added > 0) {
                        reload(callback)
                        ToastUtils.showShort("成功导入${added}张图片")
                    } else {
                        ToastUtils.showShort("未导入任何图片，请查看图片是否已存在")
                        callback()
                    }
                }
            }
        }
    }

    fun reload(callback: () -> Unit = {}) {
        // `loading` goes true before the query starts and false only after the new list is posted.
        loading.postValue(true)
        MyApplication.instance.executor.execute {
            val images = dataSource.getImagesByUserId(userId)
            val items = arrayListOf<PrivateImageItem>()
            images.forEachIndexed { index, image ->
                val threshold = images.size - images.size % 3
                items.add(PrivateImageItem(image, index, index > threshold))
            }
            // `callback` runs on the executor thread before `items` is posted, so observers may
            // see the new list after `callback` returns.
            callback()
            this.items.postValue(items)
            loading.postValue(false)
        }
    }

    // 选中的图片数量
    val selectedCount: Int
        get() = items.value!!.filter { it.isSelected }.size

    // 删除所选
    fun deleteSelected(callback: () -> Unit) {
        scope.launch(Dispatchers.IO) {
            val images = arrayListOf<PrivateImage>()
            // Reads `items.value` from an IO thread. The row is queued for deletion even if
            // removing the file failed.
            items.value!!.forEach {
                if (it.isSelected) {
                    try {
                        File(it.image.path).delete()
                    } catch (e: Exception) {
                        Logger.e("AlbumViewModel", "文件删除失败：${it.image.path}")
                    }
                    images.add(it.image)
                }
            }
            dataSource.deleteBatch(images)
            // Reloading builds fresh item objects, so selection state is dropped after a delete.
            reload(callback)
        }
    }

    // 退出编辑模式并取消所有选中
    fun clearSelection() {
        // Flags are changed in place without posting `items`. Only the `editMode` change notifies
        // observers.
        items.value?.forEach {
            it.isSelected = false
        }
        editMode.value = false
    }

    fun exportSelected(activity: Activity, callback: () -> Unit) {
        MyApplication.instance.executor.execute {
            val dir =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppUtils.appName.toString())
            var exported = 0
            items.value!!.forEach {
                if (it.isSelected) {
                    val suffix = it.image.suffix
                    val displayName = it.image.md5 + suffix
                    try {
                        // A null stream skips this item without logging it or counting it as
                        // exported.
                        val output = AppConfig2.createImageOutputStream(activity, "", displayName) ?: return@forEach
                        val fileStream = FileInputStream(it.image.path)
                        fileStream.use { input ->
                            output.use { input.copyTo(it) }
                            // Below API 29, the media scanner is asked to index the exported file
                            // so it shows up in galleries.
                            if (Build.VERSION.SDK_INT < 29) {
                                MediaScannerConnection.scanFile(activity, arrayOf(dir.absolutePath + "/" + displayName, dir.absolutePath + "/" + displayName), arrayOf(AppConfig2.getMimeType(displayName, "image/*")), null)
                            }
                            // Each exported item is deselected and its position is posted, so the
                            // UI can refresh that single cell.
                            it.isSelected = false
                            itemChangedEvent.postValue(Event(it.position))
                            exported++
                        }
                    } catch (e: Exception) {
                        val desc = e.message ?: e.javaClass.name
                        Logger.e("AlbumViewModel", "${displayName}导出失败，$desc")
                    }
                }
            }
            if (exported > 0) {
                // Replaces the external-storage root with a readable label for the message, for
                // example turning the storage root plus "/Pictures/App" into "/手机存储/Pictures/App".
                val path = dir.absolutePath.replace(Environment.getExternalStorageDirectory().absolutePath, "/手机存储")
                activity.runOnUiThread {
                    showExportDialog(activity, path)
                }
            }
            // Called on the worker thread whether or not anything was exported, possibly before
            // the dialog appears.
            callback()
        }
    }

    private fun showExportDialog(activity: Activity, path: String) {
        ConfirmDialog(activity)
            .setContent("已导出到$path")
            .setPositiveButton("确定", null)
            .setCancelable(false)
            .show()
    }

    fun savePassword() {
        // Stores the trimmed input. `needsSetup` is not recomputed here.
        MMKV.defaultMMKV().encode(albumKey, passwordInput.value?.trim())
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancelling the scope stops any pending deletes that were launched on it.
        try {
            scope.cancel()
        } catch (ignored: Throwable) {
        }
    }
}
