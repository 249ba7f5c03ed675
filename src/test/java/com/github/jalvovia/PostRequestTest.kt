/*
 * Tests that a POST built through HttpClient sends its form field and text body, with or without
 * config headers, through both the blocking execute call and the subscribe callback, against a
 * loopback HttpServer in the same process. The /submit handler records one line per request in
 * received and answers "ok". Each test then checks the decoded body and the recorded line. JUnit
 * makes a new instance for each test, so every test gets its own server on its own port, and
 * stopServer closes it afterwards.
 */
package com.github.jalvovia

import cn.torvevan.animcamera.AppHarness
import com.github.jalvovia.converter.StringResponseConverter
import com.github.jalvovia.t.ResponseCallback
import com.sun.net.httpserver.HttpServer
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PostRequestTest {
    /** What the server received, a line a request: query, content type and body. */
    private val received = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Port 0 lets the system pick a free loopback port, and a backlog of 0 takes the default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/submit") { ex ->
            received += "${ex.requestURI.rawQuery} | ${ex.requestHeaders.getFirst("Content-Type")} | " +
                ex.requestBody.readBytes().toString(Charsets.UTF_8)
            // Declares exactly the two bytes written next, so the client gets a fixed-length body.
            ex.sendResponseHeaders(200, 2)
            ex.responseBody.use { it.write("ok".toByteArray()) }
        }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}/submit"

    @After
    fun stopServer() = server.stop(0)

    /** A POST of the field a=1 and a text body, with [headers] on its config. */
    private fun fieldsAndBody(headers: Map<String, String>?) = HttpClient.newPostRequest<String>().setUrl(url)
        .setConfig(RequestConfig().apply { this.headers = headers })
        .setConverter(StringResponseConverter())
        .setParams(mapOf("a" to "1"))
        .setTextBody("note")

    /**
     * Turns the callback into a return value. An error becomes its toString text, so a failure
     * shows up in the assertEquals message instead of as a bare null.
     */
    private fun subscribeAndWait(request: PostRequest<String>): String? = AppHarness.awaitAnswer(10_000) { done ->
        request.subscribe(object : ResponseCallback<String> {
            override fun onError(throwable: Throwable) = done(throwable.toString())
            override fun onResponse(response: Response<ResponseBody>, data: String?, errorBody: ResponseBody?) = done(data)
        })
    }

    @Test
    fun fieldsWithBodyAndHeadersGoOutOnTheBlockingCall() {
        assertEquals("ok", fieldsAndBody(mapOf("X-App" to "1")).execute().body)
        // With a text body present, the field a=1 goes into the query string and the content type
        // is the text body's. single() also fails if more than one request arrived.
        assertEquals("a=1 | text/plain;charset=utf-8 | note", received.single())
    }

    @Test
    fun fieldsWithBodyGoOutOnTheBlockingCall() {
        // The same request with a null headers map, so sending must not depend on the config
        // having headers.
        assertEquals("ok", fieldsAndBody(null).execute().body)
        assertEquals("a=1 | text/plain;charset=utf-8 | note", received.single())
    }

    @Test
    fun fieldsWithBodyAndHeadersGoOutOnTheSubscribedCall() {
        // The same expectations through subscribe, so both calls must build the request alike.
        assertEquals("ok", subscribeAndWait(fieldsAndBody(mapOf("X-App" to "1"))))
        assertEquals("a=1 | text/plain;charset=utf-8 | note", received.single())
    }

    @Test
    fun fieldsWithBodyGoOutOnTheSubscribedCall() {
        assertEquals("ok", subscribeAndWait(fieldsAndBody(null)))
        assertEquals("a=1 | text/plain;charset=utf-8 | note", received.single())
    }

    @Test
    fun jsonHeadersStayOffALaterFormRequestOnTheSameConfig() {
        val config = RequestConfig()
        HttpClient.newPostRequest<String>().setUrl(url).setConfig(config).setConverter(StringResponseConverter())
            .setJsonBody("{}").execute()
        HttpClient.newPostRequest<String>().setUrl(url).setConfig(config).setConverter(StringResponseConverter())
            .setParams(mapOf("a" to "1")).execute()
        // received[1] is the second request. With no body, the field goes into an urlencoded body
        // and the query is null, so a JSON content type left on the shared config by the first
        // call would show here.
        assertEquals("null | application/x-www-form-urlencoded | a=1", received[1])
    }

    @Test
    fun networkFailureIsKeptInTheResult() {
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort } // closed again: refuses
        // No converter is set, since no response arrives. execute must return rather than throw.
        val result = HttpClient.newPostRequest<String>().setUrl("http://127.0.0.1:$port/submit").setConfig(RequestConfig()).execute()
        assertNull(result.response)
        // The result keeps a null response and the ConnectException, and the message shows the
        // actual error if the type differs.
        assertTrue(result.error.toString(), result.error is ConnectException)
    }
}
