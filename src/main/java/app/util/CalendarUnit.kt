package app.util

/** The [java.util.Calendar] fields that [setCalendarField] and [addCalendarField] work on. */
enum class CalendarUnit {
    MILLISECOND,
    SECOND,
    MINUTE,
    HOUR_OF_DAY,
    DATE,
    MONTH,
    YEAR
}
