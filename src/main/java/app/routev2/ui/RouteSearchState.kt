/*
 * Immutable route search input: optional origin and destination places, a travel date, and
 * nullable accessibility and excluded-mode filters.
 */
package app.routev2.ui

import com.calberio.feature.interop.route.RouteSelectedDate as TravelDate
import transit.schedule.Place

data class RouteSearchState(
    val from: Place?, val to: Place?,
    val selectedDate: TravelDate,
    val accessible: Boolean?,
    val excludedModes: List<String>?
)
