/*
 * Shows PermissionFragment in a FragmentActivity with two PermissionItems, the camera permission
 * granted through Robolectric and phone state not granted. It then checks the rows and what a tap
 * does. Each row must show the item's name and a state text: "已开启" for the granted permission and
 * "未开启" for the other. Tapping a row must open the system app-details settings screen for this
 * app's package.
 */
package galbedex.lib.ui.permission

import android.Manifest
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.torvevan.animcamera.R
import galbedex.lib.entity.PermissionItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PermissionFragmentTest {
    @Test
    fun listsEachPermissionWithItsStateAndATapOpensTheAppDetails() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PermissionFragment().apply {
            setData(
                listOf(
                    PermissionItem(Manifest.permission.CAMERA, "相机权限", "用于拍照及相册相片读取"),
                    PermissionItem(Manifest.permission.READ_PHONE_STATE, "设备信息", "获取设备识别码，用于用户统计"),
                )
            )
        }
        // commitNow attaches the fragment at once. Idling the main looper then lets the
        // RecyclerView lay out its rows, so getChildAt finds both.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        fun row(i: Int, id: Int) = list.getChildAt(i).findViewById<TextView>(id).text.toString()
        assertEquals(2, list.childCount)
        assertEquals("相机权限", row(0, R.id.tvName))
        assertEquals("已开启", row(0, R.id.tvState))
        assertEquals("设备信息", row(1, R.id.tvName))
        assertEquals("未开启", row(1, R.id.tvState))

        // The tap is on the second row, the permission that is not granted. The intent must target
        // this app through a package: URI.
        list.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals("package:${app.packageName}", started.data.toString())
    }
}
