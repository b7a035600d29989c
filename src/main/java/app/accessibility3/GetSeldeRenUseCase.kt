/*
 * Turns a fetched journey into the ordered list of items for its accessibility page. invoke
 * appends an optional BusItem, then for each path with a line its start stop, line and end stop
 * items, then a ServicesItem. The two private builders map raw facility fields to
 * AccessibilityType lists.
 */
package app.accessibility3

import app.journey3.JourneyFetcher
import app.line2.Line
import app.line3.TransportMode
import app.transport2.AccessibilityType
import app.transport2.TransportItem
import app.transport2.TransportItem.BusItem
import app.transport2.TransportItem.LineItem
import app.transport2.TransportItem.ServicesItem
import app.transport2.TransportItem.StopItem
import com.calberio.instantbase.model.Toggle
import com.calberio.instantbase.model.stop.StopPoint

internal class GetSeldeRenUseCase(
    private val getJourney: JourneyFetcher
) {
    suspend operator fun invoke(
        favUUID: String?,
        recentUUID: String?,
        journeyId: String?,
        journeyType: String?,
        journeyIndex: Int,
    ): List<TransportItem> {
        val seldeRenList = mutableListOf<TransportItem>()
        // Get pathList from Journey
        val paths = getJourney.fetchJourney(
            favUUID = favUUID,
            recentUUID = recentUUID,
            pathId = journeyId,
            launchType = journeyType,
            tripIntent = journeyIndex,
            fetchResa = true
        )?.journey?.paths.orEmpty()

        // Add actions on top of journey trip accessibility page
        if (paths.any { it.mode == TransportMode.BUS.value }) seldeRenList.add(BusItem())

        // Holds paths, not ids. Only its first and last elements are read, as the first and last
        // paths that have a vehicle journey.
        val allLineIdsWithVehicle = paths
            .filter { it.vehicleJourney != null }

        // Get accessibility status of each path's stops and line
        paths.forEachIndexed { i, path ->
            path.vehicleJourney?.line?.let { line ->
                val previousPath = paths.getOrNull(i - 1)
                // Example: A on line L1, then B on L2 starting in A's end stop area. For B this is
                // true, since L2 differs from the first vehicle line L1. The first path has no
                // previous path, so for it this is false.
                val isBoardingLine =
                    (path.start?.stopAreaId != null && path.start?.stopAreaId == previousPath?.end?.stopAreaId) && (line.id != allLineIdsWithVehicle.firstOrNull()?.vehicleJourney?.line?.id)

                val nextPath = paths.getOrNull(i + 1)
                // In the same example, A's end is alighting: it matches B's start, and L1 differs
                // from the last vehicle line L2. The last path has no next path, so for it this is
                // false.
                val isAlightingLine = (path.end?.stopAreaId != null
                        && path.end?.stopAreaId == nextPath?.start?.stopAreaId)
                        && (line.id != allLineIdsWithVehicle.lastOrNull()?.vehicleJourney?.line?.id)

                // valueOf throws for a name that is not a TransportMode constant. Any failure
                // leaves the mode null rather than aborting the whole list.
                val mode = try {
                    TransportMode.valueOf(line.mode)
                } catch (e: Throwable) {
                    null
                }

                // Every stop gets the mode, but only a boarding or alighting stop gets the line.
                path.start?.let { start ->
                    seldeRenList.add(
                        buildStopAccessibility(
                            stopPoint = start,
                            associatedLine = if (isBoardingLine) line else null,
                            associatedMode = mode
                        )
                    )
                }
                seldeRenList.add(buildLineAccessibility(line))
                path.end?.let { end ->
                    seldeRenList.add(
                        buildStopAccessibility(
                            stopPoint = end,
                            associatedLine = if (isAlightingLine) line else null,
                            associatedMode = mode
                        )
                    )
                }
            }
        }

        // Add actions on bottom of journey trip accessibility page
        seldeRenList.add(ServicesItem())

        return seldeRenList
    }

    /**
     * Null facilities or unmatched values add nothing. For example, wheelchairBoarding
     * AVAILABLE_W_RAMP with audibleAnnouncement AVAILABLE gives [WHEELCHAIR_WHTH_RAMP, SOUND].
     */
    private fun buildLineAccessibility(line: Line): LineItem {
        val accessibilityStates = mutableListOf<AccessibilityType>()
        val accessibility = line.mobilityFacilities

        with(accessibility) {
            when (this?.wheelchairBoarding) {
                "AVAILABLE" -> accessibilityStates.add(AccessibilityType.WHEELCHAIR)
                "AVAILABLE_W_RAMP" -> accessibilityStates.add(AccessibilityType.WHEELCHAIR_WHTH_RAMP)
            }

            if (this?.visualAnnouncement == "AVAILABLE") {
                accessibilityStates.add(AccessibilityType.VISUAL)
            }

            if (this?.audibleAnnouncement == "AVAILABLE") {
                accessibilityStates.add(AccessibilityType.SOUND)
            }
        }

        return LineItem(
            itemId = line.id,
            line = line,
            accessibilities = accessibilityStates
        )
    }

    /**
     * ELEVATOR is checked first, so it comes before the single wheelchair entry this can add.
     */
    private fun buildStopAccessibility(
        stopPoint: StopPoint,
        associatedLine: Line? = null,
        associatedMode: TransportMode? = null
    ): StopItem {
        val accessibilityAlertStates = mutableListOf<AccessibilityType>()

        // Any exception from the property read becomes null, which falls to the else branch and
        // adds no wheelchair entry.
        val wheelchair: Toggle? = runCatching { stopPoint.wheelchairAccessibility }.getOrNull()
        if (stopPoint.elevatorStatus == "AVAILABLE_REALTIME") accessibilityAlertStates.add(AccessibilityType.ELEVATOR)

        when (wheelchair) {
            Toggle.YES -> accessibilityAlertStates += AccessibilityType.WHEELCHAIR
            Toggle.WITH_RESERVATION -> accessibilityAlertStates += AccessibilityType.WHEELCHAIR_ASSIST_WITH_RESA
            Toggle.WITH_ASSISTANCE -> accessibilityAlertStates += AccessibilityType.WHEELCHAIR_ASSIST
            Toggle.PARTIAL -> accessibilityAlertStates += AccessibilityType.WHEELCHAIR_PARTIAL
            else -> {}
        }

        return StopItem(
            itemId = stopPoint.id,
            stop = stopPoint,
            accessibilityStates = accessibilityAlertStates,
            line = associatedLine,
            transportMode = associatedMode
        )
    }
}
