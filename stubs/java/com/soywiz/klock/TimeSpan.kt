// Stand-in for klock's TimeSpan (com.soywiz.klock, not served by the registry): a span of time held in
// milliseconds. Only the members that the project calls are here.
package com.soywiz.klock

/** A duration of [milliseconds] ms. */
class TimeSpan(val milliseconds: Double) {
    /** The span in whole milliseconds. */
    val millisecondsLong: Long get() = milliseconds.toLong()

    companion object {
        fun fromHours(hours: Number): TimeSpan = TimeSpan(hours.toDouble() * 3_600_000.0)
    }
}
