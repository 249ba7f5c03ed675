/*
 * Shows the back button and puts a PermissionFragment in the container. The list it gets comes
 * from permissionItems, which is shared with other screens.
 */
package cn.torvevan.animcamera.ui.settings

import android.Manifest
import android.os.Bundle
import android.view.View
import cn.torvevan.animcamera.R
import galbedex.lib.entity.PermissionItem
import galbedex.lib.ui.BaseActivity
import galbedex.lib.ui.permission.PermissionFragment

/**
 * 权限管理: the app's permissions and their states, in a [PermissionFragment].
 */
class PermissionMgrActivity : BaseActivity() {

    /**
     * A false value here asks the base activity for the non-light system bar style.
     */
    override fun useLightMode() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission_mgr_activity)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        // replace, not add: when the activity is re-created, the restored fragment is swapped out
        // instead of a second one being stacked on it.
        supportFragmentManager.beginTransaction().replace(R.id.container, PermissionFragment().apply {
            setData(permissionItems())
        }).commit()
    }

    /**
     * Kept in the companion object so that other screens can build the same three items without
     * this activity.
     */
    companion object {
        /** The app's permissions, as this screen and the privacy settings list them. */
        fun permissionItems() = listOf(
            PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限", "用于数据、照片的存储"),
            PermissionItem(Manifest.permission.CAMERA, "相机权限", "用于拍照及相册相片读取"),
            PermissionItem(Manifest.permission.READ_PHONE_STATE, "设备信息", "获取设备识别码，用于用户统计"),
        )
    }
}
