/*
 * Wraps each location endpoint in one asynchronous POST. Each public method builds a request body
 * (a parameter map, a list, a location object or null) and passes it to postWithCallback along
 * with the endpoint path, the response class, and a private adapter for the caller's callback.
 * Each adapter forwards the raw Retrofit response through onOriginResponse and reports the parsed
 * isSuccessful flag, code and message. Each adapter also turns a thrown error into a failure with
 * code -1. The adapters keep no state besides the callback they wrap, so one instance is created
 * per request.
 */
package galbedex.lib.net.impl

import common.android.base.util.LogUtil
import galbedex.lib.entity.LatestLocation
import galbedex.lib.entity.LatestLocationResp
import galbedex.lib.entity.LocationAuthorized
import galbedex.lib.entity.LocationAuthorizedResp
import galbedex.lib.entity.LocationPoint
import galbedex.lib.entity.LocationPointsResp
import galbedex.lib.entity.RealtimeLocation
import galbedex.lib.entity.Resp
import galbedex.lib.entity.StringResp
import galbedex.lib.net.LocationApi
import galbedex.lib.net.callback.AbstractRespCallback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

// ================================================================
// 位置数据接口实现
// ================================================================
class LocationApiImpl(api: MkmpApiImpl) : BaseApiImpl(api), LocationApi {
    override fun getLatestLocation(userId: String, callback: RespDataCallback<LatestLocation>) {
        // The user id goes out under the key "observedId", the same key
        // requestFriendCurrentLocation uses, but the request is posted to a different path.
        val params = mapOf("observedId" to userId)
        postWithCallback(
            getLatestLocationPath(),
            params,
            LatestLocationResp::class.java,
            LatestLocationCallback(callback, LatestLocationResp::class.java)
        )
    }

    /**
     * Passes resp.data through unchanged, so the caller may get null data even when the server
     * reports success.
     */
    private class LatestLocationCallback(
        private val callback: RespDataCallback<LatestLocation>,
        clazz: Class<LatestLocationResp>
    ) : AbstractRespCallback<LatestLocationResp>(clazz) {
        override fun onAfterResponse(response: Response<ResponseBody?>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: LatestLocationResp) {
            // Forwards the server's own success flag and code, so a parsed reply with isSuccessful
            // false still arrives here rather than in onError.
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            // Any exception delivered here becomes success=false, code -1 and null data. The
            // message falls back to the class name when it is null. For example, a
            // SocketTimeoutException with no message yields "java.net.SocketTimeoutException".
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }


    override fun getLocationAuthorizedList(callback: RespDataCallback<List<LocationAuthorized>>) {
        // No parameters are needed, so null is passed as the request body.
        postWithCallback(
            getLocationAuthorizedListPath(),
            null,
            LocationAuthorizedResp::class.java,
            LocationAuthorizedCallback(
                callback,
                LocationAuthorizedResp::class.java
            )
        )
    }

    /**
     * Forwards resp.data as the list itself, with no unwrapping, unlike the path-points adapter
     * below.
     */
    private class LocationAuthorizedCallback(
        private val callback: RespDataCallback<List<LocationAuthorized>>,
        clazz: Class<LocationAuthorizedResp>
    ) : AbstractRespCallback<LocationAuthorizedResp>(clazz) {
        override fun onAfterResponse(response: Response<ResponseBody?>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: LocationAuthorizedResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    override fun getLocationPath(
        userId: String,
        startTime: Long,
        endTime: Long,
        page: Int,
        size: Int,
        callback: RespDataCallback<List<LocationPoint>>
    ) {
        // A HashMap<String, Any> is used because the values mix String, Long and Int. The keys
        // must match the server's field names, and the user id is sent as "targetUserId" here.
        // startTime, endTime, page and size are sent as given, with no range checks.
        val params = HashMap<String, Any>()
        params["targetUserId"] = userId
        params["startTime"] = startTime
        params["endTime"] = endTime
        params["page"] = page
        params["size"] = size
        postWithCallback(
            getLocationPathPath(),
            params,
            LocationPointsResp::class.java,
            LocationPointsCallback(callback, LocationPointsResp::class.java)
        )
    }

    /**
     * Adapts a paged response: the callback receives only the point records, not the surrounding
     * page wrapper.
     */
    private class LocationPointsCallback(
        private val callback: RespDataCallback<List<LocationPoint>>,
        clazz: Class<LocationPointsResp>
    ) : AbstractRespCallback<LocationPointsResp>(clazz) {
        override fun onAfterResponse(response: Response<ResponseBody?>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: LocationPointsResp) {
            // Only records is forwarded and any other fields of the page object are dropped. When
            // data is null the safe call yields null, so the caller gets null rather than an empty
            // list.
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data?.records)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }


    /**
     * The list itself is the request body, so an empty list is posted as-is. The callback is
     * nullable, which lets callers send the batch without waiting for the outcome.
     */
    override fun uploadLocationBatch(list: List<LocationPoint>, callback: RespCallback?) {
        postWithCallback(
            uploadLocationBatchPath(),
            list,
            Resp::class.java,
            UploadLocationBatchCallback(callback, Resp::class.java)
        )
    }

    /**
     * With a null callback every override does nothing, and the parsed reply is simply discarded.
     */
    private class UploadLocationBatchCallback(
        private val callback: RespCallback?,
        clazz: Class<Resp>
    ) : AbstractRespCallback<Resp>(clazz) {
        override fun onAfterResponse(response: Response<ResponseBody?>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
        }
    }


    /**
     * Posts a single real-time location. This adapter differs from the others by logging the
     * outcome.
     */
    override fun uploadCurrentLocation(location: RealtimeLocation, callback: RespCallback?) {
        postWithCallback(
            uploadCurrentLocationPath(),
            location,
            Resp::class.java,
            UploadCurrentLocationCallback(callback, Resp::class.java)
        )
    }

    private class UploadCurrentLocationCallback(
        private val callback: RespCallback?,
        clazz: Class<Resp>
    ) : AbstractRespCallback<Resp>(clazz) {
        override fun onAfterResponse(response: Response<ResponseBody?>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            // Both outcomes are logged under the tag "MKMP-API" before forwarding, so logging
            // happens even when the caller passed no callback. A failed reply logs the server's
            // msg.
            if (resp.isSuccessful) {
                LogUtil.debug("MKMP-API", "实时位置上报成功")
            } else {
                LogUtil.error("MKMP-API", "实时位置上报失败：${resp.msg}")
            }
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            // The same text is logged and then handed to the callback, so the log and the caller
            // see an identical failure message.
            LogUtil.error("MKMP-API", "实时位置上报失败：${t.message ?: t.javaClass.name}")
            callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
        }
    }


    override fun requestUploadLocation(targetId: String, callback: RespCallback?) {
        // The target is sent under the key "targetId", which differs from the "observedId" and
        // "targetUserId" keys used elsewhere.
        val params = mapOf("targetId" to targetId)
        postWithCallback(
            requestUploadLocationPath(),
            params,
            Resp::class.java,
            UploadLocationRequestCallback(callback, Resp::class.java)
        )
    }

    private class UploadLocationRequestCallback(
        private val callback: RespCallback?,
        clazz: Class<Resp>
    ) : AbstractRespCallback<Resp>(clazz) {
        override fun onAfterResponse(response: Response<ResponseBody?>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
        }
    }


    /**
     * Takes the same RealtimeLocation body as uploadCurrentLocation but posts to a different path,
     * and its adapter does no logging.
     */
    override fun notifyLocationToHalf(location: RealtimeLocation, callback: RespCallback?) {
        postWithCallback(
            notifyLocationToHalfPath(),
            location,
            Resp::class.java,
            NotifyLocationCallback(callback, Resp::class.java)
        )
    }

    private class NotifyLocationCallback(
        private val callback: RespCallback?,
        clazz: Class<Resp>
    ) : AbstractRespCallback<Resp>(clazz) {
        override fun onAfterResponse(response: Response<ResponseBody?>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
        }
    }

    /**
     * 请求腾讯地图SecretKey
     */
    override fun getTencentMapWebApiSecretKey(
        mapKey: String,
        callback: RespDataCallback<String>
    ) {
        // The map key is sent under "mapKey", and the callback receives the reply's string data,
        // which is null on error.
        val params = mapOf("mapKey" to mapKey)
        postWithCallback(
            getTencentMapWebApiSecretKeyPath(),
            params,
            StringResp::class.java,
            TencentMapKeyCallback(callback, StringResp::class.java)
        )
    }

    /**
     * Forwards StringResp.data directly as the String result for the caller.
     */
    private class TencentMapKeyCallback(
        private val callback: RespDataCallback<String>,
        clazz: Class<StringResp>
    ) : AbstractRespCallback<StringResp>(clazz) {
        override fun onAfterResponse(response: Response<ResponseBody?>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: StringResp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    /**
     * Same parameter key and response type as getLatestLocation, but the callback may be null, so
     * the adapter uses safe calls throughout.
     */
    override fun requestFriendCurrentLocation(
        observedId: String,
        callback: RespDataCallback<LatestLocation>?
    ) {
        val params = mapOf("observedId" to observedId)
        postWithCallback(
            requestFriendCurrentLocationPath(),
            params,
            LatestLocationResp::class.java,
            FriendLocationCallback(callback, LatestLocationResp::class.java)
        )
    }

    /**
     * Same mapping as LatestLocationCallback, except that a null callback makes every step a
     * no-op.
     */
    private class FriendLocationCallback(
        private val callback: RespDataCallback<LatestLocation>?,
        clazz: Class<LatestLocationResp>
    ) : AbstractRespCallback<LatestLocationResp>(clazz) {
        override fun onAfterResponse(response: Response<ResponseBody?>) {
            callback?.onOriginResponse(response)
        }

        override fun onSuccess(resp: LatestLocationResp) {
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        }

        override fun onError(t: Throwable) {
            callback?.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        }
    }

    override fun replyLocationRequest(
        observerId: String,
        agree: Boolean,
        callback: RespCallback
    ) {
        // agree is sent as a Boolean value in the map, together with the observer id, as the reply
        // to a location request.
        val params = mapOf(
            "observerId" to observerId,
            "agree" to agree,
        )
        postWithCallback(
            replyLocationRequestPath(),
            params,
            Resp::class.java,
            ReplyLocationRequestCallback(callback, Resp::class.java)
        )
    }

    /**
     * The callback is non-null here, so the result is always delivered without safe calls.
     */
    private class ReplyLocationRequestCallback(
        private val callback: RespCallback,
        clazz: Class<Resp>
    ) : AbstractRespCallback<Resp>(clazz) {
        override fun onAfterResponse(response: Response<ResponseBody?>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message ?: t.javaClass.name)
        }
    }

    override fun requestLocateFriend(
        username: String,
        callback: RespCallback
    ) {
        // The friend is identified by username rather than by an id, under the key "username".
        val params = mapOf(
            "username" to username,
        )
        postWithCallback(
            requestLocateFriendPath(),
            params,
            Resp::class.java,
            LocateFriendCallback(callback, Resp::class.java)
        )
    }

    /**
     * Plain pass-through: the server's flag, code and message on success, and -1 with the
     * exception text on failure.
     */
    private class LocateFriendCallback(
        private val callback: RespCallback,
        clazz: Class<Resp>
    ) : AbstractRespCallback<Resp>(clazz) {
        override fun onAfterResponse(response: Response<ResponseBody?>) {
            callback.onOriginResponse(response)
        }

        override fun onSuccess(resp: Resp) {
            callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }

        override fun onError(t: Throwable) {
            callback.onResponse(false, -1, t.message ?: t.javaClass.name)
        }
    }
}
