package com.`is`.android.sharedextensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private const val ISO_DATE_FORMAT = "yyyy-MM-dd"
private const val ISO_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm"
private const val FULL_ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
private const val ISO_8601_EXPANDED_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX"
private const val ISO_8601_FULL_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
private const val ISO_8601_THREE_LETTER_FULL_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"

/** The Calendar fields that [add] can move. */
enum class CalendarType(val calendarField: Int) {
    MILLISECOND(Calendar.MILLISECOND),
    SECOND(Calendar.SECOND),
    MINUTE(Calendar.MINUTE),
    HOUR_OF_DAY(Calendar.HOUR_OF_DAY),
    DATE(Calendar.DATE),
    DAY_OF_MONTH(Calendar.DAY_OF_MONTH),
    MONTH(Calendar.MONTH),
    YEAR(Calendar.YEAR)
}

/** Returns a new date moved by [amount] units of [type]; this date is left as it is. */
fun Date.add(type: CalendarType, amount: Int): Date =
    Calendar.getInstance().apply {
        time = this@add
        add(type.calendarField, amount)
    }.time

/** Parses a date ("2000-01-01") and a time ("12:00") read in the default time zone. */
fun String.Companion.dateTimeIsoToDate(date: String, time: String): Date =
    SimpleDateFormat(ISO_DATE_TIME_FORMAT, Locale.getDefault()).parse("$date $time")
        ?: throw ParseException("$date $time", 0)

/** Parses a date alone ("2000-01-01"); [default] when the text is null or does not parse. */
fun String?.partIsoToDate(default: Date?): Date? =
    this?.toDateFromFormatOrNullInternal(ISO_DATE_FORMAT) ?: default

/** Parses a local date and time such as "2000-01-01T12:00:00"; throws when it does not parse. */
fun String.fullIsoToDate(): Date = toDate(FULL_ISO_FORMAT)

/** Parses this text with [format]; throws [ParseException] when it does not match. */
fun String.toDate(format: String): Date =
    SimpleDateFormat(format, Locale.getDefault()).parse(this) ?: throw ParseException(this, 0)

/** "2023-06-01T12:30:00+02:00" (or "Z"); null when it does not parse. */
fun String.toDateFromIso8601Expanded(): Date? = toDateFromFormatOrNullInternal(ISO_8601_EXPANDED_FORMAT)

/** "2023-06-01T12:30:00.000+0200"; null when it does not parse. */
fun String.toDateFromIso8601Full(): Date? = toDateFromFormatOrNullInternal(ISO_8601_FULL_FORMAT)

/** "2023-06-01T12:30:00.000+02:00" (or "Z"); null when it does not parse. */
fun String.toDateFromIso8601ThreeLetterFull(): Date? =
    toDateFromFormatOrNullInternal(ISO_8601_THREE_LETTER_FULL_FORMAT)

/** Writes this date as "2023-06-01T12:30:00+02:00", the form [toDateFromIso8601Expanded] reads. */
fun Date.toIso8601ExpandedString(): String =
    SimpleDateFormat(ISO_8601_EXPANDED_FORMAT, Locale.US).format(this)

/** Writes this date as an ISO 8601 date and time with its offset. */
fun Date.toIsoString(): String = toIso8601ExpandedString()

/** "01 juin 2023" */
fun Date.shortDayMonthYear(): String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(this)

/** "jeudi 1 juin" */
fun Date.weekDayMonth(): String = SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(this)

private fun String.toDateFromFormatOrNullInternal(format: String): Date? =
    try {
        SimpleDateFormat(format, Locale.getDefault()).parse(this)
    } catch (e: ParseException) {
        null
    }
