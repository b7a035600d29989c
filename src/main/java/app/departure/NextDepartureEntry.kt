/*
 * Departure item holding the next departure time with an optional direction and line.
 */
package app.departure

import app.direction.Direction
import app.line2.Line
import velvovik.DepartureTime

class NextDepartureEntry(val nextDeparture:DepartureTime,val direction: Direction?,val line:Line?) : DepartureItem()
