package app.datetime

import com.`is`.android.R

/** Ids of the date patterns kept as string resources, named by the files that use them. */
object DatePatterns {
    val dateFormat: Int = R.string.date_pattern_date_format
    val short: Int = R.string.date_pattern_short
}
