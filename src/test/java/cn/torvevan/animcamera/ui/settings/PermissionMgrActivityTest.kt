/*
 * Opens the permission manager with only the camera permission granted. It reads the name and
 * state text from each laid-out RecyclerView row, and expects three rows with only the camera row
 * shown as enabled.
 */
package cn.torvevan.animcamera.ui.settings

import android.Manifest
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.torvevan.animcamera.AppHarness
import cn.torvevan.animcamera.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionMgrActivityTest {
    @Test
    fun theScreenListsTheAppsPermissionsWithAGrantedOneAsGranted() {
        val app = AppHarness.freshApp()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(PermissionMgrActivity::class.java).setup().get()
        // Idling lets the adapter's pending work lay out the rows before childCount is read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Keyed by the name text, so rows with the same name would collapse into one entry, and
        // only children that are laid out are counted.
        val rows = (0 until list.childCount).associate {
            list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() to
                list.getChildAt(it).findViewById<TextView>(R.id.tvState).text.toString()
        }
        assertEquals(mapOf("存储权限" to "未开启", "相机权限" to "已开启", "设备信息" to "未开启"), rows)
    }
}
