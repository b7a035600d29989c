/*
 * Departure item pairing a schedule direction with an optional line and its next departure time.
 */
package app.departure

import app.direction.Direction
import app.line2.Line
import velvovik.DepartureTime

class DepartureInfo(
        val scheduleDirection: Direction,
        val line: Line?,
        val nextDeparture: DepartureTime
        ):NextDepartureItem
