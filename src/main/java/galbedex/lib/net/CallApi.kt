/*
 * Declares the calling feature's server calls: token info for a channel, a check before dialing,
 * the call-contact list, dialing, call records and remaining duration. The three notify methods
 * take no callback, so the caller gets no result from them.
 */
package galbedex.lib.net

import galbedex.lib.entity.CallRecord
import galbedex.lib.entity.Contact
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.PanoTokenInfo
import galbedex.lib.entity.RemainingDuration
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

interface CallApi {
    fun getPanoTokenInfo(channelId: String, callback: RespDataCallback<PanoTokenInfo>)
    fun askIfCanCall(phone: String, callback: RespCallback)
    fun getCallContactList(callback: RespDataCallback<List<Contact>>)
    fun addCallContact(name: String, phone: String, callback: RespCallback)
    fun deleteCallContact(id: Int, callback: RespCallback)
    fun dial(pna: String, needAnonymous: Boolean, channelId: String, callback: RespCallback)
    /**
     * errorMsg defaults to null, so a call can pass only pna and canCall.
     */
    fun notifyIfCanCall(pna: String, canCall: Boolean, errorMsg: String? = null)
    fun notifyCallEnd(pna: String, callDuration: Int)
    fun notifyRefuseAnswerCall(pna: String, channelId: String)
    fun getCallRecords(page: Int, size: Int, callback: RespDataCallback<MyPage<CallRecord>>)
    fun getCallRemainingDuration(callback: RespDataCallback<RemainingDuration>)
}
