/*
 * Sends the four vibration requests as POSTs through the inherited postWithCallback, each to the
 * path returned by its path method. Each request gets its own callback that passes the parsed Resp
 * on to the caller's RespCallback. Only startVibrate sends a body. The other three pass null.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.PhoneVibrateApi
import galbedex.lib.net.callback.RespCallback

class PhoneVibrateApiImpl(api: MkmpApiImpl) : BaseApiImpl(api), PhoneVibrateApi {

    override fun startVibrate(mode: Int, level: Int, callback: RespCallback?) {
        // Mode and level go into the body unchanged under the keys "mode" and "level". No range
        // check is done here, so any Int reaches the server.
        postWithCallback(
            startVibratePath(),
            mapOf("mode" to mode, "level" to level),
            Resp::class.java,
            StartVibrateCallback(callback, Resp::class.java)
        )
    }

    override fun stopVibrate(callback: RespCallback?) {
        postWithCallback(stopVibratePath(), null, Resp::class.java, StopVibrateCallback(callback, Resp::class.java))
    }

    override fun notifyVibrateRunning(callback: RespCallback?) {
        postWithCallback(
            notifyVibrateRunningPath(),
            null,
            Resp::class.java,
            VibrateRunningCallback(callback, Resp::class.java)
        )
    }

    override fun notifyVibrateStopped(callback: RespCallback?) {
        postWithCallback(
            notifyVibrateStoppedPath(),
            null,
            Resp::class.java,
            VibrateStoppedCallback(callback, Resp::class.java)
        )
    }
}
