/*
 * Turns grouped schedule responses into one GroupedTimeSchedule per mode, line and destination
 * display. toLines walks mode code, then line key, then destination display. It summarizes each
 * line with toSummary and attaches only the disruptions listed as current on that line's stop
 * areas. matchesDestination loosely compares destination text to pick a direction label.
 */
package app.transit4

import app.line3.TransportMode
import app.transit.toDisruption
import app.util.stripCombiningMarks
import transit.schedule.GroupedTimeSchedule

// Compares both normalized strings against each other in both directions, ignoring case.
fun String.matchesDestination(destination: String): Boolean {
    val cleaned1 = this.stripCombiningMarks().filterNot { it.isWhitespace() }
    val cleaned2 = destination.stripCombiningMarks().filterNot { it.isWhitespace() }
    val cleaned3 = destination.stripCombiningMarks().filterNot { it.isWhitespace() }
    val cleaned4 = this.stripCombiningMarks().filterNot { it.isWhitespace() }
    // Whitespace is dropped first, so "North Park" and "northpark east" become "NorthPark" and
    // "northparkeast"; the second contains the first ignoring case, giving true.
    return cleaned1.contains(cleaned2, true) || cleaned3.contains(cleaned4, true)
}

/**
 * The result is flattened across all modes, and destination entries whose mode code
 * TransportMode.fromCode does not know are left out.
 */
fun Map<String, WsSchedulesModeGroupedPointResponse>.toLines(): List<GroupedTimeSchedule> {
    return flatMap { (modeCode, schedulesMode) ->
        val directions = schedulesMode.schedulesByLine.mapValues { (_, schedules) ->
            schedules.toSummary()
        }
        // Keeps just the departures of each line's summary, under the same line key.
        val directionsToDepartures = directions.mapValues { (_, directionSchedules) ->
            directionSchedules.schedules
        }
        // Each destination display's group becomes one destination, so its departures list is never empty.
        val lineDirectionsToDepartures = directionsToDepartures.mapValues { (_, departures) ->
            departures.groupBy { it.destinationDisplay }
        }
        // origin is the schedulesByLine key and becomes lineId.
        val result = lineDirectionsToDepartures.flatMap { (origin, destinationsToDepartures) ->
            destinationsToDepartures.mapNotNull mapSchedule@{ (destination, departures) ->
                val schedules =
                    schedulesMode.schedulesByLine[origin]?.toSummary()
                val destinationDisplays = schedules?.informations
                val lineSchedules = schedulesMode.schedulesByLine[origin]
                // Gathers every line entry from every stop area of this line, with null lists
                // counted as empty.
                val currentLines = lineSchedules?.stopAreas.orEmpty().flatMap { stopArea ->
                    stopArea.lines.orEmpty()
                }
                // A set of the current disruption ids across those lines, for the membership test
                // below.
                val disruptionIds =
                    currentLines.flatMap { line ->
                        line.line?.run { disruptions?.currents.orEmpty() }.orEmpty()
                    }.map { disruptionLink ->
                        disruptionLink.id
                    }.toSet().orEmpty()
                // Keeps only the line's disruptions whose id is current and maps each with
                // toDisruption; a missing list gives an empty one.
                val disruptions = lineSchedules?.disruptions?.filter { disruption ->
                    disruption.id in disruptionIds
                }?.map { disruption ->
                    disruption.toDisruption()
                }.orEmpty()
                // An unknown mode code drops this destination entry instead of failing.
                val transportMode = TransportMode.fromCode(modeCode) ?: return@mapSchedule null
                val departure = departures.firstOrNull()
                // direction matches displays through matchesDestination and falls back to the
                // first departure's direction. crowdSourcingReport needs an exact
                // destination match.
                GroupedTimeSchedule(
                    lineId = origin,
                    lineDirectionDisplay = destination,
                    mode = transportMode,
                    lineDirection = destinationDisplays?.find {
                        // With the loose match, a display message "North Park" still supplies the
                        // direction for destination "North Park East".
                        destination.matchesDestination(it.message)
                    }?.direction?.name
                        ?: departure?.direction,
                    departures = departures,
                    crowdSourcingReport = destinationDisplays?.find { it.message == destination }?.crowdSourcingReport,
                    stopPointId = departure?.expectedDepartureStopPointId,
                    toStopAreaId = departure?.destinationStopAreaId,
                    disruptions = disruptions,
                    nextRefresh = schedulesMode.nextRefresh?.let {
                        // The refresh interval is floored at 20, so 5 becomes 20 and 45 stays 45,
                        // while null stays null.
                        it.coerceAtLeast(20)
                    }
                )
            }
        }
        result
    }
}
