/*
 * Room converters that map Date to epoch milliseconds and back, passing null through in both
 * directions.
 */
package converters

import androidx.room.TypeConverter
import java.util.Date

internal class DateMillisConverter {
    @TypeConverter
    fun dateToMillis(date: Date?): Long? = date?.time

    @TypeConverter
    fun millisToDate(value: Long?): Date? = value?.let { Date(it) }
}
