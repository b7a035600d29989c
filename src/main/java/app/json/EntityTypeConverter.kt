package app.json

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Stores the dates of the database entities as ISO-8601 text in UTC; a null date stays null.
 */
class EntityTypeConverter {

    fun convert(date: Date?): String? = date?.let { format().format(it) }

    fun fromDate(date: Date?): String? = convert(date)

    private fun format(): SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
}
