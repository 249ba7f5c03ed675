/*
 * Room type converters that store Booleans as 0/1, Dates as epoch-millisecond Longs and UUIDs as
 * lowercase dashless strings, each pair reading back what the other writes.
 */
package galbedex.lib.converter

import androidx.room.TypeConverter
import java.util.Date
import java.util.Locale
import java.util.UUID

class DateConverter {

    @TypeConverter
    fun toBoolean(value: Int?): Boolean {
        // Only 1 reads as true; null, 0 and any other number read as false.
        return value == 1
    }

    @TypeConverter
    fun toInteger(value: Boolean): Int {
        return if (value) 1 else 0
    }

    @TypeConverter
    fun toDate(timestamp: Long?): Date? {
        return if (timestamp != null) Date(timestamp) else null
    }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun toUUID(uuidString: String): UUID {
        // Accepts the dashed form or the dashless form toString writes, cutting the latter at 8,
        // 12, 16 and 20 into 8-4-4-4-12 groups; input under 20 characters makes substring throw.
        return if (uuidString.contains("-")) {
            UUID.fromString(uuidString)
        } else {
            UUID.fromString(
                StringBuilder()
                    .append(uuidString.substring(0, 8))
                    .append("-")
                    .append(uuidString.substring(8, 12))
                    .append("-")
                    .append(uuidString.substring(12, 16))
                    .append("-")
                    .append(uuidString.substring(16, 20))
                    .append("-")
                    .append(uuidString.substring(20))
                    .toString()
            )
        }
    }

    @TypeConverter
    fun toString(uuid: UUID): String {
        return uuid.toString().replace("-", "").lowercase(Locale.ENGLISH)
    }

}
