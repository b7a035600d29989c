/*
 * Turns stops from a departure response into list items, copying name, city and id unchanged.
 */
package crowdsourcing.stops

import transit.schedule.DepartureResponse

fun DepartureResponse.StopArea.toStopArea() = StopArea(name, city, id)
fun DepartureResponse.StopPoint.toStopPoint() = StopPoint(name, city, id)
