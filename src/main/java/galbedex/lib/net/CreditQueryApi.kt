/*
 * Declares credit lookups for a person by ID card, phone and name, or for a company by keyword. It
 * also declares a count of available personal queries and a completion call keyed by session
 * number.
 */
package galbedex.lib.net

import galbedex.lib.entity.CompanyFullInfo
import galbedex.lib.entity.PersonalCreditCaseVO
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

interface CreditQueryApi {
    fun queryPersonalCredit(
        idCard: String,
        phone: String,
        name: String,
        callback: RespDataCallback<PersonalCreditCaseVO>
    )

    fun queryCompanyFullInfo(
        keyword: String,
        callback: RespDataCallback<CompanyFullInfo>
    )

    fun getPersonalCreditAvailableTimes(
        callback: RespDataCallback<Long>
    )

    /**
     * The callback defaults to null, so completion can be sent without waiting on a result.
     */
    fun completePersonalCreditQuery(
        sessionNo: String,
        callback: RespCallback? = null
    )
}
