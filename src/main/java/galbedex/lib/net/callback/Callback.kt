package galbedex.lib.net.callback

/**
 * Called once a request has finished, whatever its outcome; written as a lambda by callers.
 */
fun interface Callback : BaseRespCallback {
    fun onCallback()
}
