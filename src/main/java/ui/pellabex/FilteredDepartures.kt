/*
 * Bundles a departure list with flags saying whether display and description are shown.
 */
package ui.pellabex

import transit.schedule.Departure

data class FilteredDepartures(
    val schedules: List<Departure>,
    val showDisplay: Boolean,
    val showDescription: Boolean,
)
