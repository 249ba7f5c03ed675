/*
 * Exercises MainActivity, with a fresh app for each test. Every controller it builds is kept, so
 * tearDown can unregister each instance from EventBus. Opened screens are read from Robolectric's
 * queue of started intents, skipping permission-request intents, and opens() taps a view and
 * asserts the class of the next screen. The tests cover several areas. Bound views follow the view
 * model. Tiles open their screens, and the example images wait on enabledState. The guide opens
 * once per day, with its time kept in MMKV. The camera tile asks for permission. Notifications
 * marked read are reported on stop, and a relogin event opens the login screen.
 */
package cn.torvevan.animcamera.ui.main

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.torvevan.animcamera.AppHarness
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.ui.album.AlbumActivity
import cn.torvevan.animcamera.ui.album.PrivateAlbumActivity
import cn.torvevan.animcamera.ui.anim.AnimGenerateActivity
import cn.torvevan.animcamera.ui.anim.AnimGuideActivity
import cn.torvevan.animcamera.ui.filter.FilterActivity
import cn.torvevan.animcamera.ui.login.LoginActivity
import cn.torvevan.animcamera.ui.settings.SettingsActivity
import cn.torvevan.animcamera.util.ActivityNavigator
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** MainActivity as the splash opens it (its onDestroy ends the process, so it is only paused/stopped here). */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Every controller built in a test, so tearDown can reach each activity it made.
     */
    private val controllers = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        AppHarness.freshApp()
    }

    @After
    fun tearDown() = controllers.forEach { EventBus.getDefault().unregister(it.get()) }

    private fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
            .also { controllers += it }.setup().get()
    }

    /** The next screen started (the system's permission request is not one). */
    private fun MainActivity.started(): Intent? = generateSequence { shadowOf(this).nextStartedActivity }
        .firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }

    private fun MainActivity.opens(cls: Class<*>, tap: View): Intent {
        tap.performClick()
        // started() takes the intent off the queue, so a later started() sees only screens opened
        // after this tap.
        val intent = started()!!
        assertEquals(cls.name, intent.component!!.className)
        return intent
    }

    private fun login(phone: String) {
        AppHarness.ready()
        var done = false
        // The phone number doubles as the password; the callback fails the test with the server's
        // message if the login is refused.
        MKMP.getInstance().api().loginByPassword(phone, phone, true, object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                assertTrue(msg, success)
                done = true
            }
        })
        // idleUntil returns false if the callback never ran, which fails the test here.
        assertTrue(AppHarness.idleUntil { done })
    }

    @Test
    fun boundViewsFollowTheViewModel() {
        val activity = launch()
        val b = activity.binding
        // The title starts out as the app name, before any change to the view model.
        assertEquals(AppUtils.appName.toString(), b.titleText.text.toString())
        activity.viewModel.appName.value = "新名字"
        activity.viewModel.enabledState.value = true
        // Bound view updates need the main looper to run, hence the short idle after each change.
        AppHarness.idleUntil(200)
        assertEquals("新名字", b.titleText.text.toString())
        // enabledState true hides textView, and false shows it.
        assertEquals(View.GONE, b.textView.visibility)
        activity.viewModel.enabledState.value = false
        AppHarness.idleUntil(200)
        assertEquals(View.VISIBLE, b.textView.visibility)
    }

    @Test
    fun tilesOpenTheirScreensAndTheExamplesWaitForTheSwitch() {
        val activity = launch()
        // The guide opens by itself on first launch; started() takes it off the queue, so the tile
        // taps below see only their own screens.
        assertEquals(AnimGuideActivity::class.java.name, activity.started()!!.component!!.className)
        val b = activity.binding
        activity.opens(SettingsActivity::class.java, b.settingsImage)
        activity.opens(PrivateAlbumActivity::class.java, b.albumView)
        val cartoon = activity.opens(AlbumActivity::class.java, b.animView)
        // AlbumActivity receives the screen to open after a pick as EXTRA_TARGET_CLASS_NAME:
        // AnimGenerateActivity for the cartoon tile, FilterActivity for the filter tile.
        assertEquals(AnimGenerateActivity::class.java.name, cartoon.getStringExtra(ActivityNavigator.EXTRA_TARGET_CLASS_NAME))
        val filter = activity.opens(AlbumActivity::class.java, b.filterView)
        assertEquals(FilterActivity::class.java.name, filter.getStringExtra(ActivityNavigator.EXTRA_TARGET_CLASS_NAME))

        activity.viewModel.enabledState.value = false
        // With enabledState false, none of the example images opens anything.
        listOf(b.imageView1, b.imageView6, b.imageView12).forEach { it.performClick() }
        assertNull(activity.started())
        activity.viewModel.enabledState.value = true
        val example = activity.opens(AlbumActivity::class.java, b.imageView12)
        assertEquals(AnimGenerateActivity::class.java.name, example.getStringExtra(ActivityNavigator.EXTRA_TARGET_CLASS_NAME))

        // Tapping the top background opens the guide even though it was already shown today at
        // launch.
        activity.opens(AnimGuideActivity::class.java, b.topBackground)
    }

    @Test
    fun guideOpensOncePerDay() {
        assertEquals(AnimGuideActivity::class.java.name, launch().started()!!.component!!.className)
        // The last show time is stored as a long of milliseconds under this key in the default
        // MMKV.
        assertTrue(MMKV.defaultMMKV().decodeLong("last_show_anim_guide_time") > 0)
        // A second launch on the same day opens no guide.
        assertNull(launch().started())
        // a guide last shown yesterday opens again
        MMKV.defaultMMKV().encode("last_show_anim_guide_time", System.currentTimeMillis() - 24 * 3600_000L)
        assertEquals(AnimGuideActivity::class.java.name, launch().started()!!.component!!.className)
    }

    private fun confirmDialogPositive(): TextView =
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive)

    @Test
    fun cameraAsksForThePermissionFirst() {
        val activity = launch()
        // Takes the launch guide off the queue, so only the camera screen can be found later.
        activity.started()
        // refused: a toast, no camera
        activity.binding.cameraView.performClick()
        confirmDialogPositive().performClick()
        var request = shadowOf(activity).lastRequestedPermission
        // Only CAMERA is asked for.
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        AppHarness.idleUntil(100)
        assertEquals("权限申请被拒绝", ShadowToast.getTextOfLatestToast())
        assertNull(activity.started())

        // agreed and granted: the camera
        activity.binding.cameraView.performClick()
        confirmDialogPositive().performClick()
        request = shadowOf(activity).lastRequestedPermission
        // Granting CAMERA in the shadow application makes the later permission check pass, so the
        // third tap goes straight to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppHarness.idleUntil(100)
        assertEquals(CameraActivity::class.java.name, activity.started()!!.component!!.className)
        // once held, the tile opens the camera at once
        activity.opens(CameraActivity::class.java, activity.binding.cameraView)
    }

    @Test
    fun notificationsMarkedReadAreReportedOnStop() {
        login("13900000021")
        val controller = Robolectric.buildActivity(MainActivity::class.java).also { controllers += it }.setup()
        fun alerts() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter(Dialog::isShowing)
        // After login, two AlertDialogs come up for this user; the test waits until both are
        // showing.
        assertTrue(AppHarness.idleUntil { alerts().size == 2 })
        val first = alerts().single { it.findViewById<TextView>(android.R.id.message)!!.text.contains("动漫风格") }
        // The dialog picked by its message text is confirmed, and the other one is dismissed with
        // its negative button.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.idleUntil(100)
        alerts().single().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val user = AppHarness.server.user("13900000021")
        // Nothing is reported to the server while the screen is still running.
        assertEquals(emptyList<String>(), user.readIds)
        // Pausing and stopping reports the read ids; only the confirmed notification, id "1", is
        // reported.
        controller.pause().stop()
        assertTrue(AppHarness.idleUntil { user.readIds == listOf("1") })
    }

    @Test
    fun reloginRequiredOpensTheLoginScreen() {
        val activity = launch()
        activity.started()
        // The relogin request arrives as a plain string event on the default EventBus.
        EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
        AppHarness.idleUntil(100)
        // The home screen finishes and opens LoginActivity in its place.
        assertTrue(activity.isFinishing)
        assertEquals(LoginActivity::class.java.name, activity.started()!!.component!!.className)
    }
}
