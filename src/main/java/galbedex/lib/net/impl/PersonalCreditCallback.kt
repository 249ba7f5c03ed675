/*
 * Hands a PersonalCreditCaseResp outcome to RespDataCallback<PersonalCreditCaseVO>. The raw
 * response goes through onOriginResponse, and the parsed status, code, message and case data go
 * through onResponse.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.PersonalCreditCaseResp
import galbedex.lib.entity.PersonalCreditCaseVO
import galbedex.lib.net.callback.AbstractRespCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

internal class PersonalCreditCallback (private val callback: RespDataCallback<PersonalCreditCaseVO>) : AbstractRespCallback<PersonalCreditCaseResp>(
    PersonalCreditCaseResp::class.java
) {

    override fun onAfterResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: PersonalCreditCaseResp) {
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
    }

    /**
     * A failure carries false, -1, the message or class name, and null case data, so callers
     * should check the flag before reading the data.
     */
    override fun onError(t: Throwable) {
        callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
    }

}
