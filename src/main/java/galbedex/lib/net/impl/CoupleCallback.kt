/*
 * Passes the outcome of a couple lookup to a RespDataCallback<Couple>. It forwards the raw
 * response along with either the parsed status, code, message and Couple, or a failure carrying
 * code -1 and null.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Couple
import galbedex.lib.entity.CoupleResp
import galbedex.lib.net.callback.AbstractRespCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

internal class CoupleCallback(private val callback: RespDataCallback<Couple>): AbstractRespCallback<CoupleResp>(CoupleResp::class.java) {

    override fun onAfterResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: CoupleResp) {
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
    }

    /**
     * A throwable without a message is reported by its fully qualified class name.
     */
    override fun onError(t: Throwable) {
        callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
    }

}
