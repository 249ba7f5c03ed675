/*
 * Relays the vibrate-running notification's outcome to the optional RespCallback. It forwards the
 * raw response first, then either the parsed Resp fields or a failure.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.AbstractRespCallback
import galbedex.lib.net.callback.RespCallback
import okhttp3.ResponseBody
import retrofit2.Response

class VibrateRunningCallback internal constructor(
    private val callback: RespCallback?,
    respClz: Class<Resp>
) : AbstractRespCallback<Resp>(respClz) {
    override fun onAfterResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }

    override fun onSuccess(resp: Resp) {
        callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
    }

    override fun onError(t: Throwable) {
        // A thrown error becomes a failure with code -1. Its text is the exception message, or the
        // class name when there is no message.
        callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
    }
}
