/*
 * Converts a PellaBexResponse into a PellaBexItem. It collects the ids of current disruptions
 * referenced by the lines and directs of the stop areas, and keeps only the response's disruptions
 * whose id is in that set. It merges stop-area journeys into the times and gathers directions,
 * skipping any that lack a name. It takes the error from the first stop area's first line, then
 * from that stop area, then from the response message.
 */
package transit.departures

import app.departures2.PellaBexDirection
import app.departures2.PellaBexItem
import logging.Logger2
import app.transit.toDisruption
import app.transit4.mergeJourneys
import app.transit4.ScheduleDirectionResponse

fun PellaBexResponse.toDepartures(): PellaBexItem {
    // ids of the current disruptions referenced by the lines and direct lines of the stop areas
    val disruptionIds =
        this.stopAreas?.flatMap { stopArea ->
            val linesDisruptions = stopArea.lines
                .orEmpty()
                .flatMap { it.line?.disruptions?.currents ?: listOf() }

            val directsDisruptions = stopArea.directs
                .orEmpty()
                .flatMap { it.line?.disruptions?.currents ?: listOf() }

            return@flatMap linesDisruptions + directsDisruptions
        }?.mapNotNull {
            // A missing stop-area list gives an empty set, and then no disruption passes the
            // filter below.
            it.id
        }?.toSet() ?: setOf()

    val stopAreas = this.stopAreas.orEmpty().mergeJourneys()

    // Only the lines of each stop area supply directions here; the directs are not read, and the
    // result keeps the order of stop areas and lines.
    val directions = this.stopAreas
        ?.asSequence()
        ?.mapNotNull { it.lines }
        ?.flatten()
        ?.map { it.directions }
        ?.flatten()
        ?.toList()
        .orEmpty()

    val safeDirections = mutableListOf<PellaBexDirection>()
    for (direction in directions) {
        // a direction without a name is logged and skipped
        val item = try {
            PellaBexDirection(
                direction = direction.direction?.direction!!,
                isTerminus = direction.isTerminus,
            )
        } catch (e: Exception) {
            // A null simpleName falls back to "Unknown", and the caught failure is wrapped in a
            // new Exception before it is logged.
            Logger2.error(ScheduleDirectionResponse::class.simpleName ?: "Unknown", direction, Exception(e))
            null
        }
        if (item != null) {
            safeDirections.add(item)
        }
    }

    val disruptions = this.disruptions
        ?.filter { it.id in disruptionIds }
        ?.map {
            it.toDisruption()
        } ?: listOf()

    // The refresh interval is capped, so 45 becomes 20 and 12 stays 12; a missing value stays
    // null.
    return PellaBexItem(
        times = stopAreas,
        directions = safeDirections,
        disruptions = disruptions,
        error = this.stopAreas?.firstOrNull()?.lines?.firstOrNull()?.error
            ?: this.stopAreas?.firstOrNull()?.error
            ?: message,
        nextRefresh = this.nextRefresh?.coerceAtMost(20),
    )
}
