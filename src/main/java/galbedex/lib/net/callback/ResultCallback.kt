package galbedex.lib.net.callback

/**
 * Reports only whether a request succeeded.
 */
interface ResultCallback : BaseRespCallback {
    fun onResult(success: Boolean)
}
