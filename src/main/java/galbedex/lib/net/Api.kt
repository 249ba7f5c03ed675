/*
 * Joins BaseApi and GeneralApi into one client and adds setup for context, channel, base URL, test
 * server, call timeout and Gson.
 */
package galbedex.lib.net

import android.content.Context
import com.google.gson.Gson

interface Api : BaseApi, GeneralApi {
    fun initialize(context: Context, channel: String)
    fun setBaseUrl(baseUrl: String)
    fun setTestServer(isTest: Boolean)
    fun setCallTimeout(seconds: Int)

    fun gson(): Gson
}
