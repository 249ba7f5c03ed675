package galbedex.lib.net.callback

/**
 * Reports the outcome of a request that carries no data.
 */
interface RespCallback : BaseRespCallback {
    fun onResponse(success: Boolean, code: Int, msg: String)
}

/**
 * The screens' name for [RespCallback].
 */
typealias SimpleRespCallback = RespCallback
