/*
 * Drives PermissionRequester through a Robolectric ComponentActivity. Asking for the camera and
 * phone-state permissions while neither is granted must pass both to the activity's permission
 * request and show the explanation dialog. The test then fakes the system's answer, camera granted
 * and phone state denied. It expects the callback to get only the refused permission and the
 * dialog to close. Once both are granted, a new request answers with an empty list.
 */
package galbedex.lib.ui.permission

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionRequesterTest {
    @Test
    fun callsBackWithTheRefusedPermissions() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val requester = PermissionRequester(activity)
        val refused = mutableListOf<List<String>>()
        requester.setCallback { refused += it }
        val asked = listOf(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
        assertFalse(requester.hasPermissions(asked))

        requester.getExplanationDialog().setContent("相机：拍照")
        requester.requestPermissions(asked)
        // Robolectric records the request the activity made. Its code and permissions are fed back
        // below as the system's answer.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(asked, request.requestedPermissions.toList())
        assertTrue(requester.getExplanationDialog().isShowing)

        // Granting in the shadow first keeps the app's permission state in line with the result
        // array passed next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        )
        assertEquals(listOf(listOf(Manifest.permission.READ_PHONE_STATE)), refused)
        assertFalse(requester.getExplanationDialog().isShowing)

        // all granted: answered at once, with an empty list
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        assertTrue(requester.hasPermissions(asked))
        requester.requestPermissions(asked)
        // Idling the main looper lets an answer posted there run before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), refused.last())
    }
}
