package galbedex.lib.net.callback

/**
 * Reports outcome, status code and message alongside nullable entity data.
 */
interface RespDataCallback<T> : BaseRespCallback {
    /**
     * 响应回调
     * @param success 成功与失败
     * @param code 状态码
     * @param msg 错误信息或消息
     * @param data 实体类数据
     */
    fun onResponse(success: Boolean, code: Int, msg: String, data: T?)
}
