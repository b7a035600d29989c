/*
 * Opens schedule screens by passing a fragment class name and an argument bundle to
 * FeatureNavigation.navigateToFragment, and the object holds no state. launchStopDetails opens
 * StopAreaPellaBexFragment with a single stop-area id. The other four methods open
 * PellaBexV3Fragment and tell its modes apart by the TYPE value STOPAREA, STOPPOINT or FROM_TO.
 * Methods that take a nullable line id do nothing when it is null.
 */
package app.schedules.navigation

import app.bottombar.NavigationController
import app.feature.modules.FeatureNavigation
import app.journey3.StopNavigator
import app.direction.Direction
import app.util.bundleOf

object PellaBexNavigator : StopNavigator {

    override fun launchStopArea(
        navController: NavigationController,
        lineId: String?,
        stopAreaId: String?,
        stopAreaName: String?
    ) {
        // Without a line id the call returns silently. stopAreaId is passed on even when it is
        // null, and a null name becomes an empty title.
        lineId ?: return
        FeatureNavigation.navigateToFragment(
            navController,
            "com.app.idfm.feature.schedules.ui.PellaBexV3Fragment",
            bundleOf(
                "ARG_SCHEDULES_ND3_STOP_AREA_ID" to stopAreaId,
                "ARG_SCHEDULES_ND3_LINE_ID" to lineId,
                "ARG_SCHEDULES_ND3_TITLE" to (stopAreaName ?: ""),
                "ARG_SCHEDULES_ND3_TYPE" to "STOPAREA"
            )
        )
    }

    override fun launchStopDetails(navController: NavigationController, stopAreaId: String) {
        // This screen reads its own stop-area key, without the ND3 prefix, and gets no TYPE entry.
        FeatureNavigation.navigateToFragment(
            navController,
            "com.app.idfm.feature.schedules.ui.StopAreaPellaBexFragment",
            bundleOf("ARG_SCHEDULES_STOP_AREA_ID" to stopAreaId)
        )
    }

    override fun launchStopPoint(
        navController: NavigationController,
        lineId: String?,
        stopPointId: String?,
        stopPointName: String?,
        direction: String?,
        directionDisplay: String?
    ) {
        // As in launchStopArea, a null line id ends the call with no navigation.
        lineId ?: return
        // The title is the first non-null of stopPointName and directionDisplay, else empty: with
        // the name null and directionDisplay "Gare", the title is "Gare".
        FeatureNavigation.navigateToFragment(
            navController,
            "com.app.idfm.feature.schedules.ui.PellaBexV3Fragment",
            bundleOf(
                "ARG_SCHEDULES_ND3_STOP_POINT_ID" to stopPointId,
                "ARG_SCHEDULES_ND3_LINE_ID" to lineId,
                "ARG_SCHEDULES_ND3_DIRECTION" to direction,
                "ARG_SCHEDULES_ND3_TITLE" to (stopPointName ?: directionDisplay ?: ""),
                "ARG_SCHEDULES_ND3_TYPE" to "STOPPOINT"
            )
        )
    }

    /**
     * All arguments are non-null here, so there is no early return; the direction argument is the
     * selected direction's way (OUTWARD or RETURN), which the next-departures screen matches.
     */
    override fun launchSchedule(
        navController: NavigationController,
        lineId: String,
        stopPointId: String,
        stopPointName: String,
        scheduleDirectionList: List<Direction>,
        currentScheduleDirection: Direction
    ) {
        // Only the current direction's direction value is sent, and the title is used as given
        // with no fallback.
        FeatureNavigation.navigateToFragment(
            navController,
            "com.app.idfm.feature.schedules.ui.PellaBexV3Fragment",
            bundleOf(
                "ARG_SCHEDULES_ND3_STOP_POINT_ID" to stopPointId,
                "ARG_SCHEDULES_ND3_LINE_ID" to lineId,
                "ARG_SCHEDULES_ND3_DIRECTION" to currentScheduleDirection.direction,
                "ARG_SCHEDULES_ND3_TITLE" to stopPointName,
                "ARG_SCHEDULES_ND3_TYPE" to "STOPPOINT"
            )
        )
    }

    override fun launchWithFromTo(
        navController: NavigationController,
        lineId: String?,
        stopAreaId: String?,
        stopAreaName: String?,
        toStopAreaId: String?,
        directionDisplay: String?
    ) {
        lineId ?: return
        // FROM_TO adds the destination stop area and puts directionDisplay under DISPLAY instead
        // of using it for the title.
        FeatureNavigation.navigateToFragment(
            navController,
            "com.app.idfm.feature.schedules.ui.PellaBexV3Fragment",
            bundleOf(
                "ARG_SCHEDULES_ND3_STOP_AREA_ID" to stopAreaId,
                "ARG_SCHEDULES_ND3_LINE_ID" to lineId,
                "ARG_SCHEDULES_ND3_TO_STOP_AREA_ID" to toStopAreaId,
                "ARG_SCHEDULES_ND3_TITLE" to (stopAreaName ?: ""),
                "ARG_SCHEDULES_ND3_TYPE" to "FROM_TO",
                "ARG_SCHEDULES_ND3_DISPLAY" to directionDisplay
            )
        )
    }
}
