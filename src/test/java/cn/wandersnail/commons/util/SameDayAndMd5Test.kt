/*
 * Plain JVM tests for DateUtils.isSame, called with 5 as its first argument, and for two
 * EncryptUtils MD5 helpers from different packages. Times are built with the default local
 * calendar.
 */
package cn.wandersnail.commons.util

import commons.lib.base.util.EncryptUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.util.Calendar

class SameDayAndMd5Test {
    /**
     * month is Calendar's zero-based month, so 2 is March; seconds are set to 0, but milliseconds
     * keep the current clock's value.
     */
    private fun time(month: Int, day: Int, hour: Int, minute: Int) =
        Calendar.getInstance().apply { set(2024, month, day, hour, minute, 0) }.timeInMillis

    @Test
    fun sameDayNeedsTheSameYearMonthAndDay() {
        assertTrue(DateUtils.isSame(5, time(2, 5, 0, 10), time(2, 5, 23, 50)))
        // Only two minutes apart, but across midnight, so they are different days.
        assertFalse(DateUtils.isSame(5, time(2, 5, 23, 59), time(2, 6, 0, 1)))
        // Same day number and time, one month apart, so not the same day.
        assertFalse(DateUtils.isSame(5, time(2, 5, 12, 0), time(3, 5, 12, 0)))
    }

    @Test
    fun md5IsLowerCaseHexOfTheContent() {
        val expected = "900150983cd24fb0d6963f7d28e17f72"
        // The expected value is the standard MD5 of "abc", so the string helper and the file
        // helper must agree on content.
        assertEquals(expected, EncryptUtils.getMD5Code("abc"))
        val file = File.createTempFile("md5", ".txt").apply { writeText("abc"); deleteOnExit() }
        assertEquals(expected, cn.wandersnail.commons.util.EncryptUtils.getFileMD5Code(file.path))
    }
}
