/*
 * Translates each mock-map, member, marker, polygon and route operation of MockMapApi into one
 * HTTP call made through the post and delete helpers, and turns the reply into a call on the
 * caller's RespCallback or RespDataCallback. Each method passes a request path, a body or
 * parameter map, the response class to deserialize into, and an anonymous AbstractRespCallback
 * built with that same class. Its onSuccess forwards the server's isSuccessful, code and msg. Its
 * onError always reports false, code -1 and a fixed message chosen per operation. The class keeps
 * no state of its own beyond what the superclass holds from the MkmpApiImpl it is given.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.CreateMockMapResp
import galbedex.lib.entity.MockMap
import galbedex.lib.entity.MockMapMember
import galbedex.lib.entity.MockMapMemberResp
import galbedex.lib.entity.MockMapResp
import galbedex.lib.entity.MockMarker
import galbedex.lib.entity.MockMarkerResp
import galbedex.lib.entity.MockPolygon
import galbedex.lib.entity.MockPolygonResp
import galbedex.lib.entity.MockRoute
import galbedex.lib.entity.MockRouteResp
import galbedex.lib.entity.Resp
import galbedex.lib.entity.SingleMockMapResp
import galbedex.lib.net.MockMapApi
import galbedex.lib.net.callback.AbstractRespCallback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils

/**
 * Adds no fields, so calls may be made in any order and each request is independent; the api
 * instance goes straight to BaseApiImpl.
 */
internal class MockMapApiImpl(api: MkmpApiImpl) : BaseApiImpl(api), MockMapApi {
    override fun addMockMapMember(
        mapId: Int,
        username: String,
        callback: RespCallback,
    ) {
        // Member fields travel as a plain key/value map, so the key spellings here must match what
        // the server expects; renaming a key breaks the request with no compile-time error.
        post(addMockMapMemberPath(), hashMapOf(
            "mapId" to mapId,
            "username" to username,
        ), Resp::class.java, object : AbstractRespCallback<Resp>(Resp::class.java) {
            override fun onSuccess(resp: Resp) {
                callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
            }

            // Any transport or parsing failure lands here instead of in onSuccess, so the caller
            // sees code -1, which no server reply in this class is mapped to, and can tell a local
            // failure from a server rejection.
            override fun onError(t: Throwable) {
                callback.onResponse(false, -1, "团体成员添加失败")
            }
        })
    }

    override fun addMockMapMemberRequest(
        mapId: Int,
        username: String,
        callback: RespCallback,
    ) {
        post(addMockMapMemberRequestPath(), hashMapOf(
            "mapId" to mapId,
            "username" to username,
        ), Resp::class.java, object : AbstractRespCallback<Resp>(Resp::class.java) {
            override fun onSuccess(resp: Resp) {
                callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
            }

            override fun onError(t: Throwable) {
                callback.onResponse(false, -1, "团体成员邀请失败")
            }
        })
    }

    override fun addMockMarker(
        marker: MockMarker,
        callback: RespCallback,
    ) {
        // The MockMarker object itself is the request body, so every field it carries is sent as
        // it is serialized, unlike the polygon and route updates that build their own map.
        post(addMockMarkerPath(), marker, Resp::class.java,
            object : AbstractRespCallback<Resp>(Resp::class.java) {
                override fun onSuccess(resp: Resp) {
                    callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
                }

                override fun onError(t: Throwable) {
                    callback.onResponse(false, -1, "标记点保存失败")
                }
            })
    }

    override fun createMockMap(
        name: String,
        callback: RespDataCallback<MockMap>,
    ) {
        // The response class given here decides how the reply is parsed, and it must match the
        // AbstractRespCallback's type argument so onSuccess receives a CreateMockMapResp.
        post(createMockMapPath(), mapOf("name" to name), CreateMockMapResp::class.java, object :
            AbstractRespCallback<CreateMockMapResp>(CreateMockMapResp::class.java) {
            override fun onSuccess(resp: CreateMockMapResp) {
                // Success needs both checks: a reply with isSuccessful true but data null is
                // reported as failure, keeping the server's code and msg and passing null data. So
                // a caller receiving true can rely on a non-null MockMap.
                if (resp.isSuccessful && resp.data != null) {
                    callback.onResponse(true, resp.code, resp.msg, resp.data)
                } else {
                    callback.onResponse(false, resp.code, resp.msg, null)
                }
            }

            override fun onError(t: Throwable) {
                callback.onResponse(false, -1, "模拟定位地图创建失败", null)
            }

        })

    }

    /**
     * The polygon is sent whole for creation, while updateMockPolygon below sends a selected set
     * of keys with the id renamed to polygonId.
     */
    override fun createMockPolygon(polygon: MockPolygon, callback: RespCallback) {
        post(
            createMockPolygonPath(),
            polygon,
            Resp::class.java,
            object : AbstractRespCallback<Resp>(Resp::class.java) {
                override fun onSuccess(resp: Resp) {
                    callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
                }

                override fun onError(t: Throwable) {
                    callback.onResponse(false, -1, "标记区域保存失败")
                }
            })
    }

    /**
     * Creation sends the full MockRoute; unlike the data-returning calls, the reply is read only
     * as a Resp, so nothing of the stored route, such as a server-assigned id, is handed back to
     * the caller.
     */
    override fun createMockRoute(
        route: MockRoute,
        callback: RespCallback,
    ) {
        post(createMockRoutePath(), route, Resp::class.java, object : AbstractRespCallback<Resp>(
            Resp::class.java
        ) {
            override fun onSuccess(resp: Resp) {
                callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
            }

            override fun onError(t: Throwable) {
                callback.onResponse(false, -1, "轨迹保存失败")
            }

        })
    }

    override fun deleteMockMap(mapId: Int, callback: RespCallback) {
        // Deletion goes through the delete helper with the map as its parameters rather than a
        // post body; the key is mapId here but id for markers, polygons and routes.
        delete(
            deleteMockMapPath(),
            mapOf("mapId" to mapId),
            Resp::class.java,
            object : AbstractRespCallback<Resp>(Resp::class.java) {
                override fun onSuccess(resp: Resp) {
                    callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
                }

                override fun onError(t: Throwable) {
                    callback.onResponse(false, -1, "模拟定位地图删除失败")
                }
            },
        )
    }

    /**
     * Members are removed by userId, while addMockMapMember identifies the user by username, so
     * callers need the member's id from getMockMapMemberList rather than a name.
     */
    override fun deleteMockMapMember(
        mapId: Int,
        userId: String,
        callback: RespCallback,
    ) {
        delete(
            deleteMockMapMemberPath(),
            hashMapOf(
                "mapId" to mapId,
                "userId" to userId,
            ),
            Resp::class.java,
            object : AbstractRespCallback<Resp>(Resp::class.java) {
                override fun onSuccess(resp: Resp) {
                    callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
                }

                override fun onError(t: Throwable) {
                    // The message depends on who is removed: when userId equals
                    // AppUtils.getUserId() the first message is used, otherwise the second. The
                    // comparison runs only on failure and only affects the text, not the request.
                    callback.onResponse(
                        false,
                        -1, if (AppUtils.getUserId() == userId) "退出失败" else "成员删除失败"
                    )
                }
            })
    }

    override fun deleteMockMarker(
        markerId: Int,
        callback: RespCallback,
    ) {
        // Marker, polygon and route deletes all send the numeric id under the key id, regardless
        // of which kind of item it is.
        delete(
            deleteMockMarkerPath(),
            mapOf("id" to markerId),
            Resp::class.java,
            object : AbstractRespCallback<Resp>(Resp::class.java) {
                override fun onSuccess(resp: Resp) {
                    callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
                }

                override fun onError(t: Throwable) {
                    callback.onResponse(false, -1, "标记点删除失败")
                }
            },
        )
    }

    override fun deleteMockPolygon(polygonId: Int, callback: RespCallback) {
        delete(
            deleteMockPolygonPath(),
            mapOf("id" to polygonId),
            Resp::class.java,
            object : AbstractRespCallback<Resp>(Resp::class.java) {
                override fun onSuccess(resp: Resp) {
                    callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
                }

                override fun onError(t: Throwable) {
                    callback.onResponse(false, -1, "标记区域删除失败")
                }
            })
    }

    override fun deleteMockRoute(
        routeId: Int,
        callback: RespCallback,
    ) {
        delete(
            deleteMockRoutePath(),
            mapOf("id" to routeId),
            Resp::class.java,
            object : AbstractRespCallback<Resp>(Resp::class.java) {
                override fun onSuccess(resp: Resp) {
                    callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
                }

                override fun onError(t: Throwable) {
                    callback.onResponse(false, -1, "轨迹删除失败")
                }
            },
        )
    }

    override fun getMockMap(mapId: Int, callback: RespDataCallback<MockMap>) {
        // A single map is fetched with post, not a get, and is parsed as SingleMockMapResp, whose
        // data is one MockMap rather than a list.
        post(getMockMapPath(), mapOf("mapId" to mapId), SingleMockMapResp::class.java, object :
            AbstractRespCallback<SingleMockMapResp>(SingleMockMapResp::class.java) {
            override fun onSuccess(resp: SingleMockMapResp) {
                if (resp.isSuccessful && resp.data != null) {
                    callback.onResponse(true, resp.code, resp.msg, resp.data)
                } else {
                    callback.onResponse(false, resp.code, resp.msg, null)
                }
            }

            // As in every data-returning method here, a failure hands null data to the callback,
            // so callers must check the boolean before using the value.
            override fun onError(t: Throwable) {
                callback.onResponse(false, -1, "模拟定位地图获取失败", null)
            }

        })
    }

    override fun getMockMapList(callback: RespDataCallback<List<MockMap>>) {
        // No parameters are passed, so the list returned is whatever the server selects for the
        // current session; a null body is passed to post.
        post(getMockMapListPath(), null, MockMapResp::class.java, object :
            AbstractRespCallback<MockMapResp>(MockMapResp::class.java) {
            override fun onSuccess(resp: MockMapResp) {
                // An empty list still counts as success because only null data is rejected; a
                // caller gets true with an empty list when there are no maps.
                if (resp.isSuccessful && resp.data != null) {
                    callback.onResponse(true, resp.code, resp.msg, resp.data)
                } else {
                    callback.onResponse(false, resp.code, resp.msg, null)
                }
            }

            override fun onError(t: Throwable) {
                callback.onResponse(false, -1, "获取模拟地图失败", null)
            }

        })
    }

    /**
     * Members, markers, polygons and routes are all listed per map by sending only mapId, each
     * with its own response class so data is parsed as the matching list type.
     */
    override fun getMockMapMemberList(mapId: Int, callback: RespDataCallback<List<MockMapMember>>) {
        post(
            getMockMapMemberListPath(), mapOf("mapId" to mapId),
            MockMapMemberResp::class.java, object :
                AbstractRespCallback<MockMapMemberResp>(MockMapMemberResp::class.java) {
                override fun onSuccess(resp: MockMapMemberResp) {
                    if (resp.isSuccessful && resp.data != null) {
                        callback.onResponse(true, resp.code, resp.msg, resp.data)
                    } else {
                        callback.onResponse(false, resp.code, resp.msg, null)
                    }
                }

                override fun onError(t: Throwable) {
                    callback.onResponse(false, -1, "获取团体成员失败", null)
                }

            })
    }

    override fun getMockMarkerList(mapId: Int, callback: RespDataCallback<List<MockMarker>>) {
        post(getMockMarkerListPath(), mapOf("mapId" to mapId),
            MockMarkerResp::class.java, object :
                AbstractRespCallback<MockMarkerResp>(MockMarkerResp::class.java) {
                override fun onSuccess(resp: MockMarkerResp) {
                    if (resp.isSuccessful && resp.data != null) {
                        callback.onResponse(true, resp.code, resp.msg, resp.data)
                    } else {
                        callback.onResponse(false, resp.code, resp.msg, null)
                    }
                }

                override fun onError(t: Throwable) {
                    callback.onResponse(false, -1, "获取标记点失败", null)
                }

            })
    }

    /**
     * The same isSuccessful and non-null data rule decides the result here, so a list reply
     * without data becomes false with the server's code and msg.
     */
    override fun getMockPolygonList(
        mapId: Int,
        callback: RespDataCallback<List<MockPolygon>>,
    ) {
        post(
            getMockPolygonListPath(), mapOf("mapId" to mapId),
            MockPolygonResp::class.java, object :
                AbstractRespCallback<MockPolygonResp>(MockPolygonResp::class.java) {
                override fun onSuccess(resp: MockPolygonResp) {
                    if (resp.isSuccessful && resp.data != null) {
                        callback.onResponse(true, resp.code, resp.msg, resp.data)
                    } else {
                        callback.onResponse(false, resp.code, resp.msg, null)
                    }
                }

                override fun onError(t: Throwable) {
                    callback.onResponse(false, -1, "获取标记区域失败", null)
                }
            })

    }

    override fun getMockRouteList(
        mapId: Int,
        callback: RespDataCallback<List<MockRoute>>,
    ) {
        post(
            getMockRouteListPath(), mapOf("mapId" to mapId),
            MockRouteResp::class.java, object :
                AbstractRespCallback<MockRouteResp>(MockRouteResp::class.java) {
                override fun onSuccess(resp: MockRouteResp) {
                    if (resp.isSuccessful && resp.data != null) {
                        callback.onResponse(true, resp.code, resp.msg, resp.data)
                    } else {
                        callback.onResponse(false, resp.code, resp.msg, null)
                    }
                }

                override fun onError(t: Throwable) {
                    callback.onResponse(false, -1, "获取轨迹失败", null)
                }

            })
    }

    /**
     * Answers an invitation for mapId from inviterId; agree is sent as a boolean, and a refusal
     * that the server accepts is still reported as success.
     */
    override fun replyMockMapMemberRequest(
        inviterId: String,
        agree: Boolean,
        mapId: Int,
        callback: RespCallback,
    ) {
        post(replyMockMapMemberRequestPath(), hashMapOf(
            "inviterId" to inviterId,
            "mapId" to mapId,
            "agree" to agree,
        ), Resp::class.java, object : AbstractRespCallback<Resp>(Resp::class.java) {
            override fun onSuccess(resp: Resp) {
                callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
            }

            override fun onError(t: Throwable) {
                callback.onResponse(false, -1, "团体成员邀请回复失败")
            }
        })
    }

    override fun updateMockMap(
        mapId: Int,
        name: String,
        callback: RespCallback,
    ) {
        // Renaming sends only name and mapId, so no other property of the map changes through this
        // call.
        post(updateMockMapPath(), hashMapOf(
            "name" to name,
            "mapId" to mapId
        ), Resp::class.java,
            object : AbstractRespCallback<Resp>(Resp::class.java) {
                override fun onSuccess(resp: Resp) {
                    callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
                }

                override fun onError(t: Throwable) {
                    callback.onResponse(false, -1, "模拟定位地图保存失败")
                }

            })
    }

    override fun updateMockMarker(
        marker: MockMarker,
        callback: RespCallback,
    ) {
        // Like addMockMarker, the whole marker object is posted, so the marker's own id must
        // already be set inside it for the server to know which marker to change.
        post(updateMockMarkerPath(), marker, Resp::class.java,
            object : AbstractRespCallback<Resp>(Resp::class.java) {
                override fun onSuccess(resp: Resp) {
                    callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
                }

                override fun onError(t: Throwable) {
                    callback.onResponse(false, -1, "标记点保存失败")
                }
            })
    }

    override fun updateMockPolygon(
        polygon: MockPolygon,
        callback: RespCallback,
    ) {
        // The body is assembled by hand so the keys can differ from the object's field names;
        // HashMap<String, Any> holds only non-null values, which is why each value is unwrapped or
        // checked first.
        val map = HashMap<String, Any>()
        // mapId, points, title and id are required: if any is null, the !! throws a
        // NullPointerException in the caller's thread before any request starts, and the callback
        // is never invoked.
        map["mapId"] = polygon.mapId!!
        map["points"] = polygon.points!!
        // description is only sent when present
        val description = polygon.description
        // Leaving the key out, instead of storing null, is needed because the map's value type Any
        // does not accept null.
        if (description != null) {
            map["description"] = description
        }
        map["title"] = polygon.title!!
        // The polygon's id goes under polygonId, not id, which is the key the delete call uses for
        // the same value.
        map["polygonId"] = polygon.id!!
        post(
            updateMockPolygonPath(), map, Resp::class.java,
            object : AbstractRespCallback<Resp>(Resp::class.java) {
                override fun onSuccess(resp: Resp) {
                    callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
                }

                override fun onError(t: Throwable) {
                    callback.onResponse(false, -1, "标记区域保存失败")
                }

            })
    }

    override fun updateMockRoute(
        route: MockRoute,
        callback: RespCallback,
    ) {
        // Built the same way as updateMockPolygon, but a route's label is sent as name rather than
        // title.
        val map = HashMap<String, Any>()
        // mapId, points, name and id must all be non-null; a missing one makes the !! throw before
        // posting, with no callback.
        map["mapId"] = route.mapId!!
        map["points"] = route.points!!
        map["name"] = route.name!!
        // The route id is sent as routeId here, while deleteMockRoute sends it as id.
        map["routeId"] = route.id!!
        // description is only sent when present
        val description = route.description
        if (description != null) {
            map["description"] = description
        }
        post(
            updateMockRoutePath(), map, Resp::class.java,
            object : AbstractRespCallback<Resp>(Resp::class.java) {
                override fun onSuccess(resp: Resp) {
                    callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
                }

                // Shares its failure message with createMockRoute, so the message alone does not
                // show whether a create or an update failed.
                override fun onError(t: Throwable) {
                    callback.onResponse(false, -1, "轨迹保存失败")
                }

            })
    }
}
