/*
 * Every lookup goes through fetch, which enqueues a call on the shared client and passes the body
 * text, or null, to a parser. fetchJson parses that text as a JSON object, and str reads one field
 * from it. Each parser wraps its risky steps, so an answer in another form gives null instead of
 * an exception. Callbacks run on OkHttp's background threads, not the main thread.
 */
package galbedex.lib.utils

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Finds the device's public IP and its city by asking public IP-lookup sites. Each lookup runs in
 * the background with short timeouts; a site that can't be reached or answers in another form
 * gives null, so without internet every callback gets null and nothing else happens.
 */
object IPGeoUtil {

    /**
     * Connecting and reading each wait up to 3 s, and the whole call up to 5 s.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(3, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .callTimeout(5, TimeUnit.SECONDS)
        .build()

    private val IP4 = Regex("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")

    fun isValidIp4Address(ip: String?): Boolean = ip != null && IP4.matches(ip)

    /** The public IP as the site sees it. */
    fun getClientIp(callback: (String?) -> Unit) {
        // A body that is not an IPv4 address after trimming, such as an IPv6 one, gives null.
        fetch("https://api.ipify.org") { text -> callback(text?.trim()?.takeIf { isValidIp4Address(it) }) }
    }

    fun getGeoBaidu(ip: String, callback: (String?) -> Unit) {
        // runCatching also covers an empty data array, where get(0) throws.
        fetchJson("https://opendata.baidu.com/api.php?query=$ip&resource_id=6006&oe=utf8") { json ->
            callback(runCatching { json?.getAsJsonArray("data")?.get(0)?.asJsonObject?.get("location")?.asString }.getOrNull())
        }
    }

    fun getGeoIpCn(ip: String, callback: (String?) -> Unit) {
        fetchJson("https://www.ip.cn/api/index?ip=$ip&type=1") { json -> callback(json.str("address")) }
    }

    fun getGeoIpShuDi(ip: String, callback: (String?) -> Unit) {
        fetch("https://www.ipshudi.com/$ip.htm") { html ->
            callback(html?.let { Regex("归属地</td>\\s*<td[^>]*>\\s*<span>([^<]+)</span>").find(it)?.groupValues?.get(1) })
        }
    }

    /** ip empty = the caller's own IP; the callback gets the IP and its city. */
    fun getGeoCip(ip: String, callback: (String?, String?) -> Unit) {
        fetch("https://www.cip.cc/$ip") { text ->
            val found = text?.let { Regex("IP\\s*:\\s*(\\S+)").find(it)?.groupValues?.get(1) }
            callback(found, text?.let { Regex("地址\\s*:\\s*([^\\n]+)").find(it)?.groupValues?.get(1)?.trim() })
        }
    }

    fun getGeoPconline(ip: String, callback: (String?, String?) -> Unit) {
        // Province and city are joined without a separator; when both are missing, the place is an
        // empty string, not null.
        fetchJson("https://whois.pconline.com.cn/ipJson.jsp?json=true&ip=$ip") { json ->
            callback(json.str("ip"), (json.str("pro") ?: "") + (json.str("city") ?: ""))
        }
    }

    fun getGeoUseragentInfo(ip: String, callback: (String?, String?) -> Unit) {
        fetchJson("https://ip.useragentinfo.com/json?ip=$ip") { json ->
            callback(json.str("ip"), (json.str("province") ?: "") + (json.str("city") ?: ""))
        }
    }

    fun getGeoLovehhy(callback: (String?) -> Unit) {
        fetchJson("https://api.lovehhy.net/api/ip.php?type=json") { json -> callback(json.str("address") ?: json.str("city")) }
    }

    /**
     * Only a primitive is read, so a missing key, JSON null, array or object gives null; numbers
     * come back as text.
     */
    private fun JsonObject?.str(key: String): String? =
        runCatching { this?.get(key)?.takeIf { it.isJsonPrimitive }?.asString }.getOrNull()

    private fun fetchJson(url: String, callback: (JsonObject?) -> Unit) {
        // A null body fails at !! and a body that is not an object fails in parsing; runCatching
        // turns both into null.
        fetch(url) { text -> callback(runCatching { JsonParser.parseString(text!!).asJsonObject }.getOrNull()) }
    }

    private fun fetch(url: String, callback: (String?) -> Unit) {
        client.newCall(Request.Builder().url(url).build()).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) = callback(null)

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path; a non-2xx status gives null, the same as
                // a network failure.
                callback(response.use { if (it.isSuccessful) it.body()?.string() else null })
            }
        })
    }
}
