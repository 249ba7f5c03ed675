/*
 * Relays an unbind result to a RespCallback, passing on the raw response and the parsed success
 * flag, code and message.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.AbstractRespCallback
import galbedex.lib.net.callback.RespCallback
import okhttp3.ResponseBody
import retrofit2.Response

internal class UnbindCoupleCallback(private val callback: RespCallback): AbstractRespCallback<Resp>(Resp::class.java) {

    override fun onAfterResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: Resp) {
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
    }

    /**
     * The failure path uses code -1 and the throwable's message, or its class name when the
     * message is null.
     */
    override fun onError(t: Throwable) {
        callback.onResponse(false, -1, t.message ?: t.javaClass.name)
    }

}
