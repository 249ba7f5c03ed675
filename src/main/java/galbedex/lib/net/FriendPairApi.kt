/*
 * Declares friend-list and couple operations. getCouple's data type is nullable, so callers must
 * handle having no couple. Binding names the other user by loginNameB, while the reply takes
 * loginNameA and an agree flag.
 */
package galbedex.lib.net

import galbedex.lib.entity.Couple
import galbedex.lib.entity.Friend
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

interface FriendPairApi {
    fun getFriendList(callback: RespDataCallback<List<Friend>>)
    fun deleteFriend(id: Int, callback: RespCallback)
    fun getCouple(callback: RespDataCallback<Couple?>)
    fun bindCouple(loginNameB: String, callback: RespCallback)
    fun replyBindCoupleRequest(loginNameA: String, isAgree: Boolean, callback: RespCallback)
    fun unbindCouple(id: Int, callback: RespCallback)
    fun pokeCouple(callback: RespCallback)
}
