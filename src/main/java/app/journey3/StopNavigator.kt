package app.journey3

import app.bottombar.NavigationController
import app.direction.Direction

interface StopNavigator {
    /**
     * Every launch method takes the NavigationController to use and returns nothing. The ids and
     * names may be null (favorites and search results without them): the implementer opens nothing
     * without a line id, but for launchStopDetails, which takes none.
     */
    fun launchStopArea(
        navController: NavigationController, lineId: String?,
        stopAreaId: String?, stopAreaName: String?,
    )
    /** The stop area's screen, with no line: all its lines' next departures. */
    fun launchStopDetails(navController: NavigationController, stopAreaId: String)
    fun launchStopPoint(
        navController: NavigationController, lineId: String?,
        stopPointId: String?, stopPointName: String?,
        direction: String? = null, directionDisplay: String? = null,
    )
    fun launchSchedule(
        navController: NavigationController, lineId: String,
        stopPointId: String, stopPointName: String,
        scheduleDirectionList: List<Direction>,
        currentScheduleDirection: Direction,
    )
    /**
     * toStopAreaId and directionDisplay default to null, so callers may omit them.
     */
    fun launchWithFromTo(
        navController: NavigationController, lineId: String?,
        stopAreaId: String?, stopAreaName: String?,
        toStopAreaId: String? = null, directionDisplay: String? = null,
    )
}
