/*
 * Extension helpers that format, parse and shift java.util.Date values. Most helpers build a fresh
 * Calendar or SimpleDateFormat on each call, apply it to the receiver, and return a new Date or
 * String, so the receiver is never changed. Most follow the device's default zone and locale, and
 * a few fix Locale.US or Locale.FRANCE instead. The ISO helpers get their formatters from the
 * factory lambdas declared first. The start and end of day helpers go through java.time in the
 * system default zone.
 */
@file:JvmName("DateUtilsKt")

package app.util

import android.annotation.SuppressLint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.ceil
import logging.Logger2

/**
 * Each of these holds a function, not a formatter. Calling it with () builds a new
 * SimpleDateFormat, so callers never share one formatter instance.
 */
private val isoZuluFormatter = { createIsoZuluFormat() }
private val isoMillisZoneFormatter = { createIsoMillisFormat() }
private val isoOffsetFormatter = { createIsoOffsetFormat() }

@SuppressLint("ConstantLocale")
fun Date.formatMonthName(): String {
    val format = SimpleDateFormat("MMMM", Locale.getDefault())
    return format.format(this)
}

@SuppressLint("ConstantLocale")
fun Date.formatMonthYear(): String {
    val format = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
    return format.format(this)
}

@SuppressLint("ConstantLocale")
fun Date.maxDayOfMonth(): Int {
    val calendar = Calendar.getInstance(Locale.getDefault()).apply {
        timeInMillis = this@maxDayOfMonth.time
    }
    return calendar.getActualMaximum(Calendar.DATE)
}

/**
 * Rounds the minute up to the next multiple of multiplier and keeps seconds and milliseconds. For
 * example, 10:07:30 with 15 becomes ceil(7/15)·15 = 15, giving 10:15:30. An exact multiple such as
 * 10:30 stays unchanged.
 */
fun Date.ceilMinutes(multiplier: Int): Date {
    val calendar = Calendar.getInstance().apply {
        time = this@ceilMinutes
    }
    // Calendar is lenient, so a result of 60 (for example 10:50 with 15 gives ceil(50/15)·15 = 60)
    // rolls over to the next hour, 11:00.
    calendar[Calendar.MINUTE] = (ceil(calendar[Calendar.MINUTE].toDouble() / multiplier) * multiplier).toInt()
    return calendar.time
}

fun Date.isSameDay(date: Date): Boolean {
    val thisCalendar = Calendar.getInstance().apply {
        time = this@isSameDay
    }
    val otherCalendar = Calendar.getInstance().apply {
        time = date
    }
    // Both calendars use the default zone, so two instants that fall on the same UTC day can still
    // differ here.
    return thisCalendar[Calendar.DAY_OF_YEAR] == otherCalendar[Calendar.DAY_OF_YEAR]
            && thisCalendar[Calendar.YEAR] == otherCalendar[Calendar.YEAR]
}

/**
 * Calendar.MONTH is zero-based, so MONTH = 0 is January. Values outside the range roll over
 * leniently: DATE = 32 in a 31-day month becomes the 1st of the next month.
 */
fun Date.setCalendarField(calendarUnit: CalendarUnit, value: Int): Date {
    val calendar = Calendar.getInstance().apply { time = this@setCalendarField }
    when(calendarUnit){
        CalendarUnit.MILLISECOND -> calendar[Calendar.MILLISECOND] = value
        CalendarUnit.SECOND -> calendar[Calendar.SECOND] = value
        CalendarUnit.MINUTE -> calendar[Calendar.MINUTE] = value
        CalendarUnit.HOUR_OF_DAY -> calendar[Calendar.HOUR_OF_DAY] = value
        CalendarUnit.DATE -> calendar[Calendar.DATE] = value
        CalendarUnit.MONTH -> calendar[Calendar.MONTH] = value
        CalendarUnit.YEAR -> calendar[Calendar.YEAR] = value
    }
    return calendar.time
}

fun Date.formatShortDate(): String = SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(this)

fun Date.formatTime(): String = SimpleDateFormat("HH':'mm", Locale.getDefault()).format(this)

/**
 * A parse failure is logged and turned into null instead of an exception. DateFormat.parse(String)
 * reads from the start of the text, so trailing characters after a match are ignored.
 */
fun String.parseDate(format: String): Date? = SimpleDateFormat(format, Locale.getDefault()).run {
    try {
        parse(this@parseDate)
    } catch (e: Exception) {
        Logger2.e(e)
        null
    }
}

/**
 * The 'Z' is matched as literal text and the formatter keeps the default zone, so the fields are
 * read as local time.
 */
fun String.parseIsoZulu(): Date? = isoZuluFormatter().parse(this)

fun String.parseIsoOffset(): Date? = isoOffsetFormatter().parse(this)

/**
 * The XXX pattern accepts either "Z" or an offset written with a colon, such as "+01:00". Failures
 * return null through parseDate.
 */
fun String.parseIsoMillis(): Date? = parseDate("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

/**
 * Reads a date in the core API's format (the one its Gson reads, e.g. "2026-12-01T06:00:00.0+0000");
 * unlike parseDate, this throws on text in any other form.
 */
fun String.parseServerDate(): Date =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ", Locale.US).parse(this)
        ?: throw java.text.ParseException("Unparseable server date: $this", 0)

fun Date.formatIsoOffset(): String = isoOffsetFormatter().format(this)

fun Date.formatIsoZulu(): String = isoZuluFormatter().format(this)

/**
 * The zone is set to UTC, so the literal 'Z' in the output matches the printed fields.
 */
fun Date.formatIsoUtc(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}.format(this)

fun Date.formatDateStyle(style: Int): String = DateFormat.getDateInstance(style, Locale.getDefault()).format(this)

fun Date.formatWithPattern(dateFormat: String): String{
    return SimpleDateFormat(dateFormat, Locale.getDefault()).format(this)
}

/**
 * An invalid pattern makes the SimpleDateFormat constructor throw, and runCatching turns that into
 * null.
 */
fun Date.formatWithPatternOrNull(dateFormat: String): String? = runCatching {
    SimpleDateFormat(dateFormat, Locale.getDefault()).format(this)
}.getOrNull()

/**
 * The locale is fixed, so month and day names come out in French whatever the device setting.
 */
fun Date.formatWithPatternFrench(dateFormat: String): String{
    return SimpleDateFormat(dateFormat, Locale.FRANCE).format(this)
}

fun Date.formatLongDate(): String = SimpleDateFormat("EEEE dd/MM/yyyy", Locale.getDefault()).format(this)

fun Date.formatShortWeekdayDate(): String = SimpleDateFormat("E dd MMM", Locale.FRANCE).format(this)

/**
 * Out-of-range days roll over leniently. For example, 0 gives the last day of the previous month.
 */
fun Date.withDayOfMonth(dayNumber: Int): Date{
    val calendar = Calendar.getInstance(Locale.getDefault())
        .apply { timeInMillis = this@withDayOfMonth.time }
    calendar[Calendar.DAY_OF_MONTH] = dayNumber
    return calendar.time
}

/**
 * Gives the same midnight as startOfDay, but through Calendar in the default zone.
 */
fun Date.truncateToDay(): Date {
    val calendar = Calendar.getInstance().apply {
        time = this@truncateToDay
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    return calendar.time
}

private fun createIsoOffsetFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

private fun createIsoZuluFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)

private fun createIsoMillisFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.US)

/**
 * Calendar.add carries into higher fields and clamps the day. Adding one MONTH to the 31st,
 * landing in a 30-day month, gives the 30th.
 */
fun Date.addCalendarField(calendarUnit: CalendarUnit, value: Int): Date {
    val calendar = Calendar.getInstance().apply { time = this@addCalendarField }
    when(calendarUnit){
        CalendarUnit.MILLISECOND -> calendar.add(Calendar.MILLISECOND, value)
        CalendarUnit.SECOND -> calendar.add(Calendar.SECOND, value)
        CalendarUnit.MINUTE -> calendar.add(Calendar.MINUTE, value)
        CalendarUnit.HOUR_OF_DAY -> calendar.add(Calendar.HOUR_OF_DAY, value)
        CalendarUnit.DATE -> calendar.add(Calendar.DATE, value)
        CalendarUnit.MONTH -> calendar.add(Calendar.MONTH, value)
        CalendarUnit.YEAR -> calendar.add(Calendar.YEAR, value)
    }
    return calendar.time
}

@SuppressLint("ConstantLocale")
fun Long.dateFromMillis(): Date{
    val calendar = Calendar.getInstance(Locale.getDefault())
        .apply { timeInMillis = this@dateFromMillis }
    return calendar.time
}

/**
 * LocalTime.MAX carries nanoseconds, but Date keeps only milliseconds, so the result ends at
 * 23:59:59.999.
 */
fun Date.endOfDay(): Date {
    return localDateTimeToDate(
        toLocalDateTime()
            .with(LocalTime.MAX)
    )
}

fun Date.startOfDay(): Date {
    return localDateTimeToDate(
        toLocalDateTime()
            .with(LocalTime.MIN)
    )
}

/**
 * Copies hour, minute and second from time. The milliseconds stay those of the receiver.
 */
fun Date.withTimeOf(time: Date): Date {
    val timeCalendar = Calendar.getInstance().apply { this.time = time }
    val dateCalendar = Calendar.getInstance().apply { this.time = this@withTimeOf }
    dateCalendar[Calendar.HOUR_OF_DAY] = timeCalendar[Calendar.HOUR_OF_DAY]
    dateCalendar[Calendar.MINUTE] = timeCalendar[Calendar.MINUTE]
    dateCalendar[Calendar.SECOND] = timeCalendar[Calendar.SECOND]
    return dateCalendar.time
}

fun Date.toLocalDateTime(): LocalDateTime = LocalDateTime.ofInstant(toInstant(), ZoneId.systemDefault())

@SuppressLint("ConstantLocale")
fun Date.formatDayOfMonth(): String {
    val format = SimpleDateFormat("dd", Locale.getDefault())
    return format.format(this)
}

fun Date.formatDayAndMonth(): String = SimpleDateFormat("dd/MM", Locale.getDefault()).format(this)

fun Date.formatFullDate(): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(this)

fun Date.formatDateTimeShort(): String = SimpleDateFormat("dd/MM/yy HH':'mm", Locale.getDefault()).format(this)

fun Date.formatDayMonthYear(): String = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(this)

// Monday-based index: Monday = 0 ... Sunday = 6
fun Date.getDayOfWeekIndex(): Int {
    val calendar = Calendar.getInstance(Locale.getDefault()).apply {
        timeInMillis = this@getDayOfWeekIndex.time
    }
    // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting 2 maps Monday (2) to 0 and
    // Saturday (7) to 5, and Sunday is mapped to 6 separately.
    return when(val day = calendar[Calendar.DAY_OF_WEEK]) {
        Calendar.SUNDAY -> 6
        else -> day-2
    }
}

/**
 * Compares against the reference date shifted back yearsOld years. A receiver exactly on that
 * threshold is not before it, so the result is false.
 */
fun Date.isOlderThanYears(yearsOld: Int, ageCalculationDate: Date = Date()) =
    before(ageCalculationDate.addCalendarField(CalendarUnit.YEAR,  -yearsOld))

fun Date.isToday() = isSameDay(Date())

fun Date.isTodayOrTomorrow() = isToday() || isTomorrow()

/**
 * Adding to DAY_OF_YEAR carries into the year, so the last day of a year correctly counts the
 * first day of the next year as tomorrow.
 */
fun Date.isTomorrow(): Boolean {
    val calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
    val other = Calendar.getInstance().apply { time = this@isTomorrow }
    return other[Calendar.DAY_OF_YEAR] == calendar[Calendar.DAY_OF_YEAR]
            && other[Calendar.YEAR] == calendar[Calendar.YEAR]
}

fun Date.isYesterday(): Boolean {
    val calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
    val other = Calendar.getInstance().apply { time = this@isYesterday }
    return other[Calendar.DAY_OF_YEAR] == calendar[Calendar.DAY_OF_YEAR]
            && other[Calendar.YEAR] == calendar[Calendar.YEAR]
}

/**
 * For a local time inside a daylight-saving gap, atZone shifts it forward by the gap's length.
 */
private fun localDateTimeToDate(localDateTime: LocalDateTime): Date {
    return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant())
}
