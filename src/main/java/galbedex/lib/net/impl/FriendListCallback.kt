/*
 * Passes a FriendsResp outcome to RespDataCallback<List<Friend>>, forwarding the raw response and
 * the parsed status, code, message and list.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Friend
import galbedex.lib.entity.FriendsResp
import galbedex.lib.net.callback.AbstractRespCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

internal class FriendListCallback(private val callback: RespDataCallback<List<Friend>>): AbstractRespCallback<FriendsResp>(FriendsResp::class.java) {

    override fun onAfterResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: FriendsResp) {
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
    }

    /**
     * On failure the list argument is null and the call carries false, code -1, and the message or
     * class name, so callers should check the flag before reading the list.
     */
    override fun onError(t: Throwable) {
        callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
    }

}
