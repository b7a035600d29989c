/*
 * Converts an alert response to the domain model; each !! throws NullPointerException when that
 * field is null.
 */
package app.roadtraffic

import domain.DomainRoadTrafficAlert

fun RoadTrafficAlertElementResponse.toDomainModel(): DomainRoadTrafficAlert {
    return DomainRoadTrafficAlert(themeKey!!, enabled!!, themeLabel!!, beginHour!!, endHour!!, days)
}
