/*
 * Relays the outcome of a poke request to a RespCallback, forwarding the raw response and the
 * parsed status, code and message.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.AbstractRespCallback
import galbedex.lib.net.callback.RespCallback
import okhttp3.ResponseBody
import retrofit2.Response

internal class PokeCoupleCallback(private val callback: RespCallback): AbstractRespCallback<Resp>(Resp::class.java) {

    override fun onAfterResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: Resp) {
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
    }

    /**
     * On failure the code is -1, and the message falls back to the throwable's fully qualified
     * class name when it has none.
     */
    override fun onError(t: Throwable) {
        callback.onResponse(false, -1, t.message ?: t.javaClass.name)
    }

}
