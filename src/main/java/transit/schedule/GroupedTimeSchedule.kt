/*
 * Groups the departures of one line and direction at a stop, together with its mode, disruptions,
 * an optional crowd-sourcing report and an optional next-refresh value.
 */
package transit.schedule

import app.line3.CrowdSourcingReport
import app.line3.Disruption
import app.line3.TransportMode

data class GroupedTimeSchedule constructor(
    val mode: TransportMode,
    val lineId: String,
    val lineDirectionDisplay: String,
    val lineDirection: String?,
    val departures: List<Departure>,
    val crowdSourcingReport: CrowdSourcingReport?,
    val stopPointId: String?,
    val toStopAreaId: String?,
    val disruptions: List<Disruption>,
    val nextRefresh: Int?
)
