/*
 * Relays the outcome of a bind request to a RespCallback, which receives the raw Retrofit response
 * and either the parsed status, code and message or a failure built from the throwable.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.AbstractRespCallback
import galbedex.lib.net.callback.RespCallback
import okhttp3.ResponseBody
import retrofit2.Response

internal class BindCoupleCallback(private val callback: RespCallback): AbstractRespCallback<Resp>(Resp::class.java) {

    override fun onAfterResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: Resp) {
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
    }

    /**
     * When the throwable has no message, its class name fills the message slot, so the callback
     * always gets a non-null string alongside code -1.
     */
    override fun onError(t: Throwable) {
        callback.onResponse(false, -1, t.message ?: t.javaClass.name)
    }

}
