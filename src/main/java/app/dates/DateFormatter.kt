package app.dates

import app.util.parseServerDate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Reads the schedules answers' dates. */
object DateFormatter {

    /** True when the whole of [value] reads in [pattern]. */
    @JvmStatic
    fun matchesFormat(pattern: String, value: String?): Boolean {
        if (value == null) return false
        val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
        val position = java.text.ParsePosition(0)
        return format.parse(value, position) != null && position.index == value.length
    }

    /** The date of a server date text, or null when it has another form. */
    @JvmStatic
    fun parse(value: String?): Date? = try {
        value?.parseServerDate()
    } catch (e: ParseException) {
        null
    }

    /** [date] in the server's date form, the one [parse] reads. */
    @JvmStatic
    fun format(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ", Locale.US).format(date)
}
