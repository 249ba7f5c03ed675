/*
 * Relays the vibrate-stopped notification's outcome to an optional RespCallback. The raw response
 * goes to onOriginResponse. Parsed results and errors both go to onResponse.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.AbstractRespCallback
import galbedex.lib.net.callback.RespCallback
import okhttp3.ResponseBody
import retrofit2.Response

class VibrateStoppedCallback internal constructor(private val callback: RespCallback?, respClz: Class<Resp>) :
    AbstractRespCallback<Resp>(respClz) {
    override fun onAfterResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }

    override fun onSuccess(resp: Resp) {
        callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
    }

    override fun onError(t: Throwable) {
        // Code -1 marks a local failure. A null exception message is replaced by the exception's
        // class name.
        callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
    }
}
