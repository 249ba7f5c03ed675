/*
 * Backs the main screen: click handlers open the album, animation, filter and settings screens
 * through ActivityNavigator, and LiveData fields give the layout the enabled flag, the app name
 * and the unread notifications. As a lifecycle observer, it requests the first page of unread
 * notifications when the owner is created. The UI sends back the ids it shows through
 * addPendingReadId. Those ids build up until the owner stops, are then sent as read in one call,
 * and are cleared only after the server confirms.
 */
package cn.torvevan.animcamera.ui.main

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.ui.album.PrivateAlbumActivity
import cn.torvevan.animcamera.ui.anim.AnimGenerateActivity
import cn.torvevan.animcamera.ui.filter.FilterActivity
import cn.torvevan.animcamera.util.ActivityNavigator
import cn.torvevan.animcamera.util.AppConfig2
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.MyNotification
import galbedex.lib.entity.MyPage
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class MainViewModel: BaseViewModel() {
    /**
     * Ids are queued in arrival order and are not checked for duplicates; nothing is sent until
     * onStop.
     */
    private val pendingReadIds = arrayListOf<Int>()
    /**
     * Read once at construction; onGuardedAnimateClick unwraps this value with !!, so it must
     * never be set to null.
     */
    val enabledState = MutableLiveData<Boolean>().apply { value = AppConfig2.isEnabled() }
    val appName = MutableLiveData<CharSequence>().apply { value = AppUtils.getAppName() }
    val notifications = MutableLiveData<List<MyNotification>>()
    fun onAlbumClick(view: View) {
        val activity = UiUtils.getActivityByContext(view.context)
        ActivityNavigator.startActivityIfAllowed(activity, PrivateAlbumActivity::class.java)
    }

    fun onAnimGenerateClick(view: View) {
        val activity = UiUtils.getActivityByContext(view.context)
        ActivityNavigator.openAlbum(activity, AnimGenerateActivity::class.java.name)
    }

    fun onGuardedAnimateClick(view: View) {
        // A false flag makes the click do nothing; only a true flag opens the animation screen.
        if (enabledState.value!!) {
            onAnimGenerateClick(view)
        }
    }

    fun onFilterClick(view: View) {
        val activity = UiUtils.getActivityByContext(view.context)
        ActivityNavigator.openAlbum(activity, FilterActivity::class.java.name)
    }

    fun onSettingsClick(v: View) {
        ActivityNavigator.openSettings(UiUtils.getActivityByContext(v.context))
    }
    fun addPendingReadId(id: Int) {
        pendingReadIds.add(id)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Asks for page 1 with a page size of 5, so at most five unread notifications are shown.
        MKMP.getInstance().api().queryUnreadNotifications(1, 5, object: RespDataCallback<MyPage<MyNotification>> {
            override fun onResponse(
                succeed: Boolean,
                code: Int,
                msg: String,
                data: MyPage<MyNotification>?
            ) {
                // A null page, null records or an empty list leaves notifications unchanged, so an
                // empty reply never clears a list already on screen.
                if (data?.records?.isNullOrEmpty() == false) {
                    notifications.value = data.records
                }
            }
        })
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Reports the collected notification ids as read; they are kept for a retry on failure
        if (pendingReadIds.isNotEmpty()) {
            // Only the ids sent now are cleared on success; ones added meanwhile wait for the next stop
            val sentIds = ArrayList(pendingReadIds)
            MKMP.getInstance().api().markNotificationAsRead(sentIds, object : SimpleRespCallback {
                override fun onResponse(succeed: Boolean, code: Int, msg: String) {
                    if (succeed) {
                        pendingReadIds.removeAll(sentIds)
                    } else {
                        // The failure message goes to ToastUtils.showShort only in debuggable builds; other
                        // builds drop it without a trace.
                        if (MyApplication.getInstance().isDebuggable()) {
                            ToastUtils.showShort(msg)
                        }
                    }
                }
            })
        }
    }
}
