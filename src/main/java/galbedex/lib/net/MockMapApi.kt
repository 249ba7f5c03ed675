package galbedex.lib.net

import galbedex.lib.entity.MockMap
import galbedex.lib.entity.MockMapMember
import galbedex.lib.entity.MockMarker
import galbedex.lib.entity.MockPolygon
import galbedex.lib.entity.MockRoute
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

/**
 * Declares create, read, update and delete calls for mock maps and for the members, markers,
 * polygons and routes that belong to them. Child lists are fetched by mapId. Updates take the
 * whole entity, while deletes take only its id. Membership has a direct add by loginName, plus a
 * request-and-reply pair keyed by guestLoginName and mapId.
 */
interface MockMapApi {
    fun getMockMapList(callback: RespDataCallback<List<MockMap>>)
    /**
     * The callback's MockMap is nullable, so callers must handle getting no map back.
     */
    fun createMockMap(name: String, callback: RespDataCallback<MockMap?>)
    fun deleteMockMap(id: Int, callback: RespCallback)
    fun updateMockMap(id: Int, name: String, callback: RespCallback)
    fun getMockMap(id: Int, callback: RespDataCallback<MockMap?>)
    fun deleteMockMapMember(mapId: Int, loginName: String, callback: RespCallback)
    /**
     * Here the whole member list is nullable, unlike the marker, polygon and route lists.
     */
    fun getMockMapMemberList(mapId: Int, callback: RespDataCallback<List<MockMapMember>?>)
    fun addMockMapMember(mapId: Int, loginName: String, callback: RespCallback)
    fun addMockMapMemberRequest(mapId: Int, guestLoginName: String, callback: RespCallback)
    /**
     * Parameter order differs from addMockMapMemberRequest, because guestLoginName comes before
     * mapId.
     */
    fun replyMockMapMemberRequest(
        guestLoginName: String,
        isAgree: Boolean,
        mapId: Int,
        callback: RespCallback
    )

    fun getMockMarkerList(mapId: Int, callback: RespDataCallback<List<MockMarker>>)
    fun addMockMarker(marker: MockMarker, callback: RespCallback)
    fun updateMockMarker(marker: MockMarker, callback: RespCallback)
    fun deleteMockMarker(id: Int, callback: RespCallback)
    fun getMockPolygonList(mapId: Int, callback: RespDataCallback<List<MockPolygon>>)
    fun createMockPolygon(polygon: MockPolygon, callback: RespCallback)
    fun updateMockPolygon(polygon: MockPolygon, callback: RespCallback)
    fun deleteMockPolygon(id: Int, callback: RespCallback)

    fun getMockRouteList(mapId: Int, callback: RespDataCallback<List<MockRoute>>)
    fun createMockRoute(route: MockRoute, callback: RespCallback)
    fun updateMockRoute(route: MockRoute, callback: RespCallback)
    fun deleteMockRoute(id: Int, callback: RespCallback)
}
