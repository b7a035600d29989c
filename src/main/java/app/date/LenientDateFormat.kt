package app.date

import java.text.SimpleDateFormat
import java.util.Locale

/** A [SimpleDateFormat] for [pattern] that parses leniently (out-of-range fields roll over instead of failing). */
class LenientDateFormat(pattern: String, locale: Locale = Locale.getDefault()) : SimpleDateFormat(pattern, locale) {
    init {
        isLenient = true
    }
}
