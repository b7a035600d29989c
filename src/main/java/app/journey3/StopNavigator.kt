package app.journey3

import app.bottombar.NavigationController
import app.schedule.Direction

interface StopNavigator {
    /**
     * Every launch method takes the NavigationController to use and returns nothing.
     */
    fun launchStopArea(
        navController: NavigationController, lineId: String,
        stopAreaId: String, stopAreaName: String,
    )
    fun launchStopPoint(
        navController: NavigationController, lineId: String,
        stopPointId: String, stopPointName: String,
        direction: String, directionDisplay: String,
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
        navController: NavigationController, lineId: String,
        stopAreaId: String, stopAreaName: String,
        toStopAreaId: String? = null, directionDisplay: String? = null,
    )
}
