/*
 * Converts a CompanyFullInfoResp into calls on RespDataCallback<CompanyFullInfo>. The raw response
 * goes through onOriginResponse and the parsed fields go through onResponse.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.CompanyFullInfo
import galbedex.lib.entity.CompanyFullInfoResp
import galbedex.lib.net.callback.AbstractRespCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The class literal passed to the base constructor must stay CompanyFullInfoResp so that it agrees
 * with the type argument and with onSuccess's parameter.
 */
internal class CompanyInfoCallback (private val callback: RespDataCallback<CompanyFullInfo>) : AbstractRespCallback<CompanyFullInfoResp>(
    CompanyFullInfoResp::class.java
) {

    override fun onAfterResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: CompanyFullInfoResp) {
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
    }

    /**
     * On error the data slot is null, so callers must check the success flag before reading the
     * CompanyFullInfo.
     */
    override fun onError(t: Throwable) {
        callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
    }

}
