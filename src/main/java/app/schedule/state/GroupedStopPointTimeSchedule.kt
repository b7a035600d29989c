/*
 * Bundles one line's departures at a stop point with its direction label, an optional
 * crowd-sourcing report, and disruptions that default to none.
 */
package app.schedule.state

import app.line3.CrowdSourcingReport
import app.line3.Disruption
import transit.schedule.Departure

data class GroupedStopPointTimeSchedule(
  val lineId: String,
  val lineDirectionDisplay: String,
  val lineDirection: String?,
  val departures: List<Departure>,
  val crowdSourcingReport: CrowdSourcingReport? = null,
  val stopPointId: String?,
  val disruptions: List<Disruption> = emptyList(),
)
