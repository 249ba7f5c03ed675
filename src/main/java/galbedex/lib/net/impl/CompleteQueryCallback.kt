/*
 * Reports the result of completing a personal credit query. Each outcome is logged under the tag
 * MKMP-API and forwarded to an optional RespCallback.
 */
package galbedex.lib.net.impl

import common.android.base.util.LogUtil
import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.AbstractRespCallback
import galbedex.lib.net.callback.RespCallback
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The callback may be null, and every forward uses a safe call, so the log lines are still written
 * when no caller is listening.
 */
internal class CompleteQueryCallback(private val callback: RespCallback?): AbstractRespCallback<Resp>(Resp::class.java) {

    override fun onAfterResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }

    override fun onSuccess(resp: Resp) {
        LogUtil.debug("MKMP-API", "通知完成个人失信查询结果：${resp.msg}")
        callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
    }

    /**
     * The error log gets the whole throwable, while the callback gets only code -1 and the message
     * or class name.
     */
    override fun onError(t: Throwable) {
        LogUtil.error("MKMP-API", "通知完成个人失信查询失败：$t")
        callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
    }

}
