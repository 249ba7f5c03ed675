/*
 * Adapts a LongResp result to a RespDataCallback<Long>. It passes along the raw response together
 * with either the parsed status, code, message and number, or a failure report built from a
 * throwable.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.LongResp
import galbedex.lib.net.callback.AbstractRespCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

internal class AvailableTimesCallback(private val callback: RespDataCallback<Long>) : AbstractRespCallback<LongResp>(LongResp::class.java) {

    override fun onAfterResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: LongResp) {
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
    }

    /**
     * A failure reports success false, code -1 and null data. A throwable with no message, such as
     * a bare java.net.SocketTimeoutException, reports its fully qualified class name instead.
     */
    override fun onError(t: Throwable) {
        callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
    }

}
