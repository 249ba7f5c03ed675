/*
 * Pages through the device's image store, newest first, and publishes the results as a growing
 * list of title and image rows for the album screen. loadAlbum sets the loading flag and hands the
 * query to the application's executor. On that thread, queryImages reads one page and builds the
 * items, then posts them to the UI thread, where publishImages appends them and clears the flag.
 * page and lastAddedTime persist between calls, so each call continues after the previous page and
 * the title grouping carries across page boundaries. Selection is kept on the items themselves and
 * read back by getSelectedImage.
 */
package cn.torvevan.animcamera.ui.album

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.entity.ImageInfo
import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.Logger
import java.io.File
import galbedex.lib.ui.BaseViewModel

class AlbumViewModel : BaseViewModel() {
    /**
     * Starts as an empty list; publishImages appends to this same instance and re-assigns it so
     * observers are notified.
     */
    val images: MutableLiveData<ArrayList<ImageAdapter.ImageItem>> by lazy {
        MutableLiveData<ArrayList<ImageAdapter.ImageItem>>().apply {
            value = ArrayList()
        }
    }
    val loading: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply {
            value = false
        }
    }
    private val projection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Images.Media.DATE_MODIFIED,
        MediaStore.Images.Media.SIZE
    )
    private val pageSize = 60//每页获取的图片数量
    /**
     * A query skips page * pageSize rows, e.g. page 2 skips the first 120 images and returns the
     * next 60.
     */
    private var page = 0//当前准备从第几页获取图片，下标从0开始
    val targetClassName by lazy { MutableLiveData<String>() }
    /**
     * Kept in milliseconds; 0 means no image has been emitted yet, which forces a title row before
     * the first image.
     */
    private var lastAddedTime = 0L//上一个添加的时间

    fun loadAlbum(activity: Activity) {
        // Set on the calling thread before the background query starts; only publishImages resets
        // it, on the UI thread.
        loading.value = true
        MyApplication.instance.executor.execute { queryImages(activity, this) }
    }

    /**
     * 获取选中项
     */
    fun getSelectedImage(): ImageInfo? {
        images.value?.forEach {
            if (it.isSelected) {
                return it.info
            }
        }
        return null
    }

    companion object {
        private fun queryImages(activity: Activity, viewModel: AlbumViewModel) {
            // Before Android R, limit and offset are appended to the sort-order string; from R
            // onward, the same size filter, descending order, offset and limit go in
            // query-argument bundle keys.
            val cursor: Cursor? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                activity.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    viewModel.projection,
                    "_size>=?",
                    arrayOf("10240"),
                    "${MediaStore.Images.Media.DATE_ADDED} DESC limit ${viewModel.pageSize} offset ${viewModel.page * viewModel.pageSize}"
                )
            } else {
                val bundle = Bundle().apply {
                    putString(
                        ContentResolver.QUERY_ARG_SQL_SELECTION,
                        "${MediaStore.Images.Media.SIZE}>=?"
                    )
                    putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, arrayOf("10240"))
                    putStringArray(
                        ContentResolver.QUERY_ARG_SORT_COLUMNS,
                        arrayOf(MediaStore.Images.Media.DATE_ADDED)
                    )
                    putInt(
                        ContentResolver.QUERY_ARG_SORT_DIRECTION,
                        ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                    )
                    putInt(ContentResolver.QUERY_ARG_OFFSET, viewModel.page * viewModel.pageSize)
                    putInt(ContentResolver.QUERY_ARG_LIMIT, viewModel.pageSize)
                }
                activity.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    viewModel.projection,
                    bundle,
                    null
                )
            }
            val items = ArrayList<ImageAdapter.ImageItem>()
            cursor?.let {
                // The page counter advances whenever a cursor is returned, however many rows it
                // holds, so the next call asks for the following slice.
                viewModel.page++
                while (it.moveToNext()) {
                    try {
                        val id = it.getLong(it.getColumnIndex(MediaStore.Images.Media._ID))
                        val info = ImageInfo()
                        info.uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id
                        )
                        // info.uri was assigned just above, so the non-null assertion holds here.
                        val path = FileUtils.getFileRealPath(activity, info.uri!!)
                        //跳过已不存在的文件，无法判断时照常加载
                        if (try {
                                File(path).exists()
                            } catch (ignored: Exception) {
                                true
                            }
                        ) {
                            info.mimeType =
                                it.getString(it.getColumnIndex(MediaStore.Images.Media.MIME_TYPE))
                            // The store reports seconds, so multiplying by 1000 gives
                            // milliseconds, e.g. 1700000000 becomes 1700000000000.
                            info.addedTime =
                                it.getLong(it.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)) * 1000
                            info.modifiedTime =
                                it.getLong(it.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)) * 1000
                            info.size =
                                it.getLong(it.getColumnIndex(MediaStore.Images.Media.SIZE))
                            info.name = FileUtils.getFileName(path)
                            //添加标题
                            if (viewModel.lastAddedTime == 0L ||
                                !DateUtils.isSame(
                                    5,
                                    viewModel.lastAddedTime,
                                    info.addedTime!!
                                )
                            ) {
                                // A title row (type 1) goes before the image when this is the
                                // first image, or when DateUtils.isSame with 5 returns false for the previous
                                // and current added times; both rows share the same ImageInfo.
                                items.add(
                                    ImageAdapter.ImageItem(
                                        ImageAdapter.VIEW_TYPE_TITLE,
                                        info
                                    )
                                )
                            }
                            // Updated for every kept image, so the next comparison uses its
                            // immediate predecessor, even when that predecessor came from an
                            // earlier page.
                            viewModel.lastAddedTime = info.addedTime!!
                            items.add(ImageAdapter.ImageItem(ImageAdapter.VIEW_TYPE_IMAGE, info))
                        }
                    } catch (e: Exception) {
                        // A failure on one row is logged and only that row is skipped; iteration
                        // continues with the next one.
                        Logger.e("AlbumViewModel", "图库图片解析失败：${e.message}")
                    }
                }
                it.close()
            }
            // LiveData.setValue must run on the main thread, so publishing is posted there instead
            // of being done on the executor.
            activity.runOnUiThread { publishImages(viewModel, items) }
        }

        private fun publishImages(viewModel: AlbumViewModel, items: ArrayList<ImageAdapter.ImageItem>) {
            // The new page is appended to the existing list rather than replacing it, so earlier
            // pages stay visible.
            val currentItems = viewModel.images.value!!
            currentItems.addAll(items)
            viewModel.images.value = currentItems
            viewModel.loading.value = false
        }
    }
}
