/*
 * Tests the single-file downloader from HttpClient.newSingleDownload against a loopback
 * HttpServer, whose /file.bin handler each test installs through serve. The handlers answer in
 * different ways: chunked with no length, cut short, whole, and a two-phase answer that honours a
 * Range header. download waits through AppHarness until the listener sees COMPLETED or ERROR and
 * returns that task. Its file is then compared byte for byte with the 1000-byte pattern.
 */
package com.github.jalvovia.u

import cn.torvevan.animcamera.AppHarness
import com.github.jalvovia.HttpClient
import com.github.jalvovia.TaskInfo
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloaderTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Values wrap every 256, so a write at a wrong offset that is not a multiple of 256 fails the
     * byte comparison.
     */
    private val bytes = ByteArray(1000) { it.toByte() }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // A cached pool lets the resumed Range request be served while the first handler of the
        // pause test is still blocked on its latch.
        executor = Executors.newCachedThreadPool()
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}/file.bin"

    @After
    fun stopServer() = server.stop(0)

    /** Answers each request for the file with [send]. */
    private fun serve(send: (HttpExchange) -> Unit) {
        // use closes the exchange once send returns, which ends the response. In the cut-short
        // case, that close comes after fewer bytes than were declared.
        server.createContext("/file.bin") { ex -> ex.use(send) }
    }

    /** Starts the download into [directory]; [onState] sees each state change on the main thread. */
    private fun start(directory: String, onState: (DownloadTask) -> Unit) =
        HttpClient.newSingleDownload().addTask(url, directory).setListener(object : TaskListener<DownloadTask> {
            override fun onStart(task: DownloadTask) {}
            override fun onStateChanged(task: DownloadTask, error: Throwable?) = onState(task)
        }).build()

    /** Downloads into the temporary folder and waits until the task completes or fails. */
    private fun download(): DownloadTask = AppHarness.awaitAnswer(10_000) { done ->
        start(folder.root.path) { if (it.state == TaskInfo.State.COMPLETED || it.state == TaskInfo.State.ERROR) done(it) }
    }

    @Test
    fun bodyOfUnknownLengthIsWritten() {
        serve { it.sendResponseHeaders(200, 0); it.responseBody.write(bytes) } // chunked, no Content-Length
        val task = download()
        assertEquals(TaskInfo.State.COMPLETED, task.state)
        // All 1000 bytes must land in the file even though no length was known in advance.
        assertArrayEquals(bytes, task.file.readBytes())
    }

    @Test
    fun bodyCutShortEndsTheTaskAsError() {
        // Declares 1000 bytes but sends 500 and then closes. The flush pushes the first half out,
        // so the client sees the stream end early rather than nothing at all.
        serve { it.sendResponseHeaders(200, 1000); it.responseBody.write(bytes, 0, 500); it.responseBody.flush() }
        assertEquals(TaskInfo.State.ERROR, download().state)
    }

    @Test
    fun fileGoesIntoTheChosenDirectory() {
        serve { it.sendResponseHeaders(200, 1000); it.responseBody.write(bytes) }
        val task = download()
        // The file sits directly in the given directory.
        assertEquals(folder.root, task.file.parentFile)
        assertArrayEquals(bytes, task.file.readBytes())
    }

    @Test
    fun pausedDownloadResumesWhereItStopped() {
        val paused = CountDownLatch(1)
        serve {
            val range = it.requestHeaders.getFirst("Range")
            // Only the resumed request asks for bytes=400-. It gets a 206 with the remaining 600
            // bytes, so the file matches only if the downloader appends them after the first 400.
            if (range == "bytes=400-") {
                it.responseHeaders.add("Content-Range", "bytes 400-999/1000")
                it.sendResponseHeaders(206, 600)
                it.responseBody.write(bytes, 400, 600)
            } else {
                // The first request receives 400 of the declared 1000 bytes, and its connection is
                // held open so nothing more arrives.
                it.sendResponseHeaders(200, 1000)
                it.responseBody.write(bytes, 0, 400)
                it.responseBody.flush()
                paused.await(10, TimeUnit.SECONDS) // the rest never comes: the user pauses at 400
            }
        }
        // lateinit because the listener lambda calls the downloader that start is still returning.
        lateinit var downloader: Downloader<DownloadTask>
        var last: DownloadTask? = null
        downloader = start(folder.root.path) {
            // Pauses from inside the listener once 400 bytes are counted, which is all the first
            // request can deliver.
            if (it.state == TaskInfo.State.PROGRESS && it.completedLength == 400L) downloader.pause(it)
            last = it
        }
        AppHarness.runUntil("no pause") { last?.state == TaskInfo.State.PAUSE }
        // Releases the first handler only after the pause, so its connection ends then; resume
        // must then send the Range request.
        paused.countDown()
        downloader.resume(last!!)
        AppHarness.runUntil("no end") { last?.state == TaskInfo.State.COMPLETED || last?.state == TaskInfo.State.ERROR }
        assertEquals(TaskInfo.State.COMPLETED, last!!.state)
        assertArrayEquals(bytes, last!!.file.readBytes())
    }
}
