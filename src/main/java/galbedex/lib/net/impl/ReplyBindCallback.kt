/*
 * Reports the result of answering a bind request to a RespCallback, passing the raw response and
 * the success flag, code and message from the parsed Resp.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.AbstractRespCallback
import galbedex.lib.net.callback.RespCallback
import okhttp3.ResponseBody
import retrofit2.Response

internal class ReplyBindCallback(private val callback: RespCallback): AbstractRespCallback<Resp>(Resp::class.java) {

    override fun onAfterResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: Resp) {
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
    }

    /**
     * Errors produce false with code -1. A null throwable message is replaced by the class name,
     * so the string is never null.
     */
    override fun onError(t: Throwable) {
        callback.onResponse(false, -1, t.message ?: t.javaClass.name)
    }

}
