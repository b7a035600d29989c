/*
 * Divides the TimeUnits.toMillis result by 1000, giving seconds as a Double.
 */
package app.time

import datetime.TimeUnits

fun toSeconds(msSinceUnixEpoch: Long): Double {
    return TimeUnits.toMillis(msSinceUnixEpoch).toDouble().div(1000)
}
