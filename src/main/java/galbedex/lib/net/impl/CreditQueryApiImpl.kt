/*
 * Issues the credit and company lookup requests through BaseApiImpl's postWithCallback. Each
 * method picks an endpoint path, builds its parameters, and pairs the expected response class with
 * the callback wrapper that reads it. The response class must match the wrapper's type argument,
 * for example LongResp with AvailableTimesCallback and Resp with CompleteQueryCallback.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.CompanyFullInfo
import galbedex.lib.entity.CompanyFullInfoResp
import galbedex.lib.entity.LongResp
import galbedex.lib.entity.PersonalCreditCaseResp
import galbedex.lib.entity.PersonalCreditCaseVO
import galbedex.lib.entity.Resp
import galbedex.lib.net.CreditQueryApi
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

internal class CreditQueryApiImpl(api: MkmpApiImpl): BaseApiImpl(api), CreditQueryApi {

    /**
     * Adds session on top of the fields from buildCommonParams. The caller's callback may be null,
     * and CompleteQueryCallback accepts that.
     */
    override fun completePersonalCreditQuery(session: String, callback: RespCallback?) {
        val params = buildCommonParams()
        params["session"] = session
        postWithCallback(completePersonalCreditQueryPath(), params, Resp::class.java, CompleteQueryCallback(callback))
    }

    override fun getPersonalCreditAvailableTimes(callback: RespDataCallback<Long>) {
        // Sends null parameters, so neither common fields nor any other values go with this
        // request.
        postWithCallback(getPersonalCreditAvailableTimesPath(), null, LongResp::class.java, AvailableTimesCallback(callback))
    }

    override fun queryCompanyFullInfo(keyword: String, callback: RespDataCallback<CompanyFullInfo>) {
        // The keyword is added after the common fields, so a common field that is also named
        // keyword would be overwritten.
        val params = buildCommonParams()
        params["keyword"] = keyword
        postWithCallback(queryCompanyFullInfoPath(), params, CompanyFullInfoResp::class.java, CompanyInfoCallback(callback))
    }

    override fun queryPersonalCredit(
        idCard: String,
        phone: String,
        name: String,
        callback: RespDataCallback<PersonalCreditCaseVO>
    ) {
        // Built from a new map, so it holds exactly the keys idcard, phone and name.
        val params = HashMap<String, String>()
        params["idcard"] = idCard
        params["phone"] = phone
        params["name"] = name
        postWithCallback(queryPersonalCreditPath(), params, PersonalCreditCaseResp::class.java, PersonalCreditCallback(callback))
    }


}
