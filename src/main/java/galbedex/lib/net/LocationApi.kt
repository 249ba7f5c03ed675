/*
 * Declares location calls: batch and single uploads of positions, and the latest point or a
 * bounded path for a target user. It also covers friend locate requests and replies, the
 * authorization list, and a map web API key lookup.
 */
package galbedex.lib.net

import galbedex.lib.entity.LatestLocation
import galbedex.lib.entity.LocationAuthorized
import galbedex.lib.entity.LocationPoint
import galbedex.lib.entity.RealtimeLocation
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

interface LocationApi {
    fun uploadLocationBatch(points: List<LocationPoint>, callback: RespCallback? = null)

    fun getLatestLocation(
        targetUserId: String,
        callback: RespDataCallback<LatestLocation?>
    )

    /**
     * start and end are Long bounds of the path, while types and range are passed as plain Ints.
     */
    fun getLocationPath(
        targetUserId: String,
        start: Long,
        end: Long,
        types: Int,
        range: Int,
        callback: RespDataCallback<List<LocationPoint>>
    )

    fun requestLocateFriend(targetLoginName: String, callback: RespCallback)
    fun replyLocationRequest(reqUserId: String, isAgree: Boolean, callback: RespCallback)
    fun notifyLocationToHalf(location: RealtimeLocation, callback: RespCallback? = null)
    fun uploadCurrentLocation(location: RealtimeLocation, callback: RespCallback? = null)
    fun requestUploadLocation(targetUserId: String, callback: RespCallback? = null)
    fun getTencentMapWebApiSecretKey(appKey: String, callback: RespDataCallback<String>)
    fun getLocationAuthorizedList(callback: RespDataCallback<List<LocationAuthorized>>)
    /**
     * Both the data type and the callback itself are nullable here, unlike getLatestLocation.
     */
    fun requestFriendCurrentLocation(
        targetUserId: String,
        callback: RespDataCallback<LatestLocation?>?
    )
}
