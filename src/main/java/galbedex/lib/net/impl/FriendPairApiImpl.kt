/*
 * Issues the friend and couple requests through BaseApiImpl's postWithCallback. Each method picks
 * an endpoint path, a parameter map or null, and the response class that matches its callback
 * wrapper. The class is public, unlike CreditQueryApiImpl, and none of its methods calls
 * buildCommonParams, so each request carries only the values written here.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Couple
import galbedex.lib.entity.CoupleResp
import galbedex.lib.entity.Friend
import galbedex.lib.entity.FriendsResp
import galbedex.lib.entity.Resp
import galbedex.lib.net.FriendPairApi
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

class FriendPairApiImpl(api: MkmpApiImpl): BaseApiImpl(api), FriendPairApi {

    override fun bindCouple(username: String, callback: RespCallback) {
        postWithCallback(bindCouplePath(), mapOf("username" to username), Resp::class.java, BindCoupleCallback(callback))
    }

    override fun deleteFriend(id: Int, callback: RespCallback) {
        // mapOf infers Map<String, Int> here, so the id value stays an Int in the map rather than
        // becoming a string.
        postWithCallback(deleteFriendPath(), mapOf("id" to id), Resp::class.java, DeleteFriendCallback(callback))
    }

    override fun getCouple(callback: RespDataCallback<Couple>) {
        // getCouple, getFriendList and pokeCouple pass null parameters and rely on the path alone.
        postWithCallback(getCouplePath(), null, CoupleResp::class.java, CoupleCallback(callback))
    }

    override fun getFriendList(callback: RespDataCallback<List<Friend>>) {
        postWithCallback(getFriendListPath(), null, FriendsResp::class.java, FriendListCallback(callback))
    }

    override fun pokeCouple(callback: RespCallback) {
        postWithCallback(pokeCouplePath(), null, Resp::class.java, PokeCoupleCallback(callback))
    }

    override fun replyBindCoupleRequest(reqUserId: String, agree: Boolean, callback: RespCallback) {
        // HashMap<String, Any> lets one map hold both the String reqUserId and the Boolean agree.
        val param = HashMap<String, Any>()
        param["reqUserId"] =reqUserId
        param["agree"] = agree
        postWithCallback(replyBindCoupleRequestPath(), param, Resp::class.java, ReplyBindCallback(callback))
    }

    override fun unbindCouple(coupleId: Int, callback: RespCallback) {
        // The coupleId is sent under the key id, the same key that deleteFriend uses.
        postWithCallback(unbindCouplePath(), mapOf("id" to coupleId), Resp::class.java, UnbindCoupleCallback(callback))
    }

}
