/*
 * Reads a 20,000-byte body through ProgressResponseBody in full and checks the reports it gives.
 * The last report must be (20000, 20000), and the read counts must never go down, so the
 * end-of-stream read must not change the count.
 */
package com.github.jalvovia.u

import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProgressResponseBodyTest {
    @Test
    fun reportsCumulativeProgressAndIgnoresEndOfStream() {
        val bytes = ByteArray(20_000) { it.toByte() }
        val reported = mutableListOf<Pair<Long, Long>>()
        val body = ProgressResponseBody(
            ResponseBody.create(MediaType.get("application/octet-stream"), bytes)
        ) { read, total -> reported += read to total }

        assertEquals(bytes.size, body.source().readByteArray().size)
        assertEquals(bytes.size.toLong() to bytes.size.toLong(), reported.last())
        // Equal to its sorted copy means the counts never decrease.
        assertEquals(reported.map { it.first }.sorted(), reported.map { it.first })
    }
}
