package common.tools

import android.app.Application
import common.android.base.util.LogUtil

/** Start-up of the in-house tools: keeps the application, switches logging and debug mode on. */
object ToolsInit {
    private var application: Application? = null
    private var debug = false

    @JvmStatic
    fun initialize(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun enableLog() = LogUtil.setLogLevel(62)

    @JvmStatic
    fun enableDebug() {
        debug = true
    }
}
