/*
 * Compares the server's UpgradeInfo with the installed version and, when asked, downloads the
 * package into the activity's cache folder and opens it with the system installer. Download states
 * are moved to the UI thread before the callback or the installer is reached.
 */
package galbedex.lib.helper

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.github.jalvovia.HttpClient
import com.github.jalvovia.TaskInfo
import com.github.jalvovia.u.DownloadTask
import com.github.jalvovia.u.TaskListener
import cn.wandersnail.commons.util.FileUtils
import galbedex.lib.entity.UpgradeInfo
import galbedex.lib.utils.AppUtils

/**
 * Tells whether the server has a newer version than this app, and downloads it with progress, handing the
 * finished file to the system's installer.
 */
class UpgradeHelper2(private val activity: Activity, val upgradeInfo: UpgradeInfo) {

    interface DownloadCallback {
        fun onProgress(progress: Int)

        fun onFail(msg: String)
    }

    fun hasNew(): Boolean {
        // A newer version needs a higher server code and a URL. For example, server 12 against
        // installed 10 with a URL gives true, and a null server code counts as 0.
        return (upgradeInfo.versionCode ?: 0) > AppUtils.versionCode && !upgradeInfo.url.isNullOrEmpty()
    }

    fun download(callback: DownloadCallback) {
        val url = upgradeInfo.url
        if (url.isNullOrEmpty()) {
            // A null or empty URL fails at once, without starting a download.
            callback.onFail("下载地址为空")
            return
        }
        HttpClient.newSingleDownload().addTask(url, activity.cacheDir.absolutePath + "/")
            .setListener(object : TaskListener<DownloadTask> {
                override fun onStart(task: DownloadTask) {}

                override fun onStateChanged(task: DownloadTask, error: Throwable?) {
                    activity.runOnUiThread {
                        when (task.state) {
                            TaskInfo.State.PROGRESS -> callback.onProgress(task.progress)
                            TaskInfo.State.COMPLETED -> {
                                // Completion reports 100 first, then opens the installer.
                                callback.onProgress(100)
                                install(task)
                            }
                            TaskInfo.State.ERROR -> callback.onFail(error?.message ?: "下载失败")
                            else -> {}
                        }
                    }
                }
            }).build()
    }

    private fun install(task: DownloadTask) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileUtils.toUri(task.file, activity)
        } else {
            android.net.Uri.fromFile(task.file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
