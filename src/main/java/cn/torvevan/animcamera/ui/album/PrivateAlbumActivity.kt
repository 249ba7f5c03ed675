/*
 * Drives a password-protected private photo album screen: it binds the view model to the layout,
 * shows items in a three-column grid, and routes taps on the import, delete, export and selection
 * buttons to the view model. LiveData observers push item lists, changed positions and the
 * select-mode flag into the adapter. Import, delete and export share one loading dialog. It is
 * shown before the view model call and dismissed on the UI thread from that call's completion
 * callback. Importing first checks camera and storage permissions and asks for them when they are
 * missing.
 */
package cn.torvevan.animcamera.ui.album

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.PrivateAlbumActivityBinding
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import app.dialog.ConfirmDialog
import app.dialog.LoadingDialog
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.ui.permission.PermissionRequester

class PrivateAlbumActivity : BaseBindingActivity<PrivateAlbumViewModel, PrivateAlbumActivityBinding>() {
    /**
     * Created lazily on first use, so the helper gets a fully constructed activity. Its callback
     * is set in onCreate, before any request can run.
     */
    private val permissionHelper by lazy { createPermissionHelper(this) }
    /**
     * One dialog serves import, delete and export. Each path sets its own text, shows it, and
     * dismisses it when the view model reports completion.
     */
    private val loadingDialog by lazy { createLoadingDialog(this) }

    override fun getLayoutId(): Int {
        return R.layout.private_album_activity
    }

    override fun getViewModelClass(): Class<PrivateAlbumViewModel> {
        return PrivateAlbumViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivClose.setOnClickListener(::onBackClick)
        binding.tvOk.setOnClickListener(::onPasswordSubmit)
        // When the helper reports back with an empty list, the picker opens at once.
        permissionHelper.setCallback { deniedList -> onPermissionResult(deniedList) }
        binding.recyclerView.setLayoutManager(GridLayoutManager(this, 3))
        val adapter = PrivateImageAdapter(this) { position: Int ->
            onItemSelected(position)
        }
        binding.recyclerView.setAdapter(adapter)
        // Loading starts before observing, and LiveData gives the latest value to a new observer,
        // so items posted in between still reach the adapter.
        viewModel.reload()
        viewModel.items.observe(this) { list ->
            onPhotosLoaded(adapter, list)
        }
        // Each event carries an adapter position, so only that cell is redrawn instead of the
        // whole grid.
        viewModel.itemChangedEvent.observe(this, EventObserver<Int> { position ->
            onItemChanged(adapter, position)
        })
        viewModel.editMode.observe(this) { editMode ->
            onSelectModeChanged(adapter, editMode)
        }
        binding.tvImport.setOnClickListener(::onImportClick)
        binding.tvDelete.setOnClickListener(::onDeleteClick)
        binding.tvExport.setOnClickListener(::onExportClick)
        binding.tvExitSelect.setOnClickListener(::onExitSelectClick)
    }

    private fun onImportClick(view: View) {
        val permissionsList = arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                          Manifest.permission.CAMERA)
        // Import runs at once only when both permissions are already granted. Otherwise the user
        // is asked first, and the request outcome arrives through the helper callback.
        if (permissionHelper.hasPermissions(permissionsList)) {
            importImages()
        } else {
            ConfirmDialog(this).setContent("本应用需要申请相机和存储权限，用以拍照或从相册选择图片后导入当前隐私相册，是否允许？")
                .setPositiveButton("申请权限") {
                    permissionHelper.getExplanationDialog()
                        .setContent("相机：拍照后导入当前隐私相册；\n存储：从相册选择图片后导入当前隐私相册。")
                    permissionHelper.requestPermissions(permissionsList)
                }
                .setNegativeButton("拒绝", null)
                .show()
        }
    }

    private fun createLoadingDialog(activity: PrivateAlbumActivity): LoadingDialog {
        return LoadingDialog(activity)
    }

    private fun onDeleteClick(view: View) {
        // With nothing selected the button does nothing. Otherwise deletion waits for
        // confirmation.
        if (viewModel.selectedCount > 0) {
            ConfirmDialog(this).setContent("确定将选中的图片从隐私相册删除吗？")
                .setPositiveButton("确定", ::deleteSelected)
                .setNegativeButton("取消", null)
                .show()
        }
    }

    private fun deleteSelected(view: View) {
        loadingDialog.setMessage("正在删除...")
        loadingDialog.show()
        viewModel.deleteSelected {
            onDeleteComplete(this)
        }
    }

    private fun onDeleteComplete(activity: PrivateAlbumActivity) {
        // Posting to the button's queue makes the dismissal run on the main thread, whichever
        // thread the view model calls back on.
        activity.binding.tvDelete.post {
            hideDeleteDialog(activity)
        }
    }

    private fun hideDeleteDialog(activity: PrivateAlbumActivity) = activity.loadingDialog.dismiss()

    private fun onExportClick(view: View) {
        if (viewModel.selectedCount > 0) {
            loadingDialog.setMessage("正在导出...")
            loadingDialog.show()
            // Export starts without a confirmation step. The same post-to-view pattern hides the
            // dialog afterwards.
            viewModel.exportSelected(this) {
                onExportComplete(this)
            }
        }
    }

    private fun onExportComplete(activity: PrivateAlbumActivity) {
        activity.binding.tvExport.post {
            hideExportDialog(activity)
        }
    }

    private fun hideExportDialog(activity: PrivateAlbumActivity) = activity.loadingDialog.dismiss()

    private fun onExitSelectClick(view: View) {
        // Only clears the view model's current selection.
        viewModel.clearSelection()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onPasswordSubmit(view: View) {
        // The input is trimmed before any check, so "  abcdef " counts as six characters while
        // "abc12" is rejected as too short.
        val passwordInput = viewModel.passwordInput.value?.trim()?.toString()
        // 尚未设置密码时保存新密码，否则校验输入的密码
        if (viewModel.needsSetup.value == true) {
            if (!passwordInput.isNullOrEmpty()) {
                if (passwordInput.length >= 6) {
                    UiUtils.hideSoftInput(this)
                    viewModel.savePassword()
                    // The setup flag is recomputed from what the view model actually stored. If no
                    // password was saved, setup stays required and unlocked becomes false.
                    // Otherwise the album unlocks.
                    val noPassword = viewModel.getPassword() == null
                    viewModel.needsSetup.value = noPassword
                    viewModel.unlocked.value = !noPassword
                } else {
                    ToastUtils.showShort("密码长度至少6个字符")
                }
            } else {
                ToastUtils.showShort("密码不能为空")
            }
        } else {
            // The comparison is exact on the trimmed input. A null input matches only when
            // getPassword also returns null.
            if (passwordInput == viewModel.getPassword()) {
                viewModel.unlocked.value = true
                UiUtils.hideSoftInput(this)
            } else {
                ToastUtils.showShort("密码错误")
            }
        }
    }

    private fun onPermissionResult(deniedList: List<String>) {
        if (deniedList.isEmpty()) {
            importImages()
        }
    }

    private fun onItemSelected(position: Int) {
        // The tapped item becomes checked as select mode turns on.
        viewModel.items.value?.get(position)?.isSelected = true
        viewModel.editMode.value = true
    }

    private fun onPhotosLoaded(
        adapter: PrivateImageAdapter,
        array: ArrayList<PrivateImageItem>?,
    ) {
        // An empty list forces select mode off before the adapter is refilled.
        if (array == null || !array.isNotEmpty()) {
            viewModel.editMode.value = false
        }
        adapter.setImages(array!!)
    }

    private fun onItemChanged(adapter: PrivateImageAdapter, position: Int) {
        adapter.notifyItemChanged(position)
    }

    private fun onSelectModeChanged(adapter: PrivateImageAdapter, editMode: Boolean?) {
        // Forwards the flag so the adapter's cells follow the view model's select mode.
        adapter.setSelectMode(editMode!!)
    }

    private fun createPermissionHelper(activity: PrivateAlbumActivity) = PermissionRequester(activity)

    private fun importImages() {
        // Only the result callback matters here: chosen media go to importMedia, and cancelling
        // does nothing.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setSelectionMode(2).forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                loadingDialog.setMessage("正在导入...")
                loadingDialog.show()
                viewModel.importMedia(result) {
                    onImportFinished()
                }
            }

            override fun onCancel() {
            }

            private fun onImportFinished() {
                // The importMedia callback is moved onto the UI thread before any dialog is
                // touched.
                this@PrivateAlbumActivity.runOnUiThread { showImportSuccess() }
            }

            private fun showImportSuccess() {
                this@PrivateAlbumActivity.loadingDialog.dismiss()
                // The success dialog is not cancelable, so the uninstall warning must be
                // acknowledged with its button.
                AlertDialog.Builder(this@PrivateAlbumActivity).setTitle("导入成功")
                    .setMessage("重要提示：\n卸载本应用前记得导出隐私相册所有图片，否则卸载时会被系统自动删除！！！")
                    .setPositiveButton("确定", null).setCancelable(false).show()
            }
        })
    }
}
