/*
 * Opens the screen for a chosen departure. When redirectToTimesheet is set it opens the line
 * timesheet; otherwise it opens a from-to, stop-area or stop-point screen, chosen by the line's
 * schedule search mode. toSearchModel copies the line into the app.line2 model, and that model's
 * first schedule search mode drives the choice. When no stop area is passed, the stop point's area
 * is used instead.
 */
package velvovik

import androidx.fragment.app.FragmentActivity
import app.bottombar.NavigationController
import app.journey3.StopNavigator
import app.dorletia.LineScheduleNavigator
import app.line3.Line
import analytics.FeedbackTracker
import com.`is`.android.views.MainCalbeRio
import java.util.Locale
import transit.schedule.DepartureResponse

class PellaBexNavigator(private val pellaBexNavigationHelper: StopNavigator,
                              private val tagManager: FeedbackTracker,
                              ) {

    fun navigate(
        stopPoint: DepartureResponse.StopPoint?,
        line: Line,
        redirectToTimesheet: Boolean,
        direction: String?,
        directionDisplay: String?,
        activity: FragmentActivity,
        navController: NavigationController,
        stopArea: DepartureResponse.StopArea? = null,
        toStopAreaId: String? = null,
        toStopAreaName: String? = null,
    ) {
        val searchLine = line.toSearchModel()
        // A stop area passed in explicitly wins over the one attached to the stop point.
        val area = stopArea ?: stopPoint?.stopArea
        // Uppercased so the mode checks below ignore case, using the root locale.
        val searchMode = searchLine.scheduleSearchMode.uppercase(Locale.ROOT)
        when {
            // The activity must be a MainCalbeRio, otherwise this cast throws
            // ClassCastException.
            redirectToTimesheet -> LineScheduleNavigator.openDeparture(activity as MainCalbeRio,
                searchLine,
                area?.id, toStopAreaId, area?.name, false, toStopAreaName, area?.latLng?.latitude, area?.latLng?.longitude,
                stopPointId = stopPoint?.id, stopPointName = stopPoint?.name)

            // Only the display form of the direction reaches the from-to screen; the raw direction
            // is dropped.
            searchMode == "TWO_STATIONS" -> pellaBexNavigationHelper.launchWithFromTo(
                navController, line.id,
                area?.id, area?.name,
                toStopAreaId,
                directionDisplay
            )

            searchMode == "FROM_STATION" -> pellaBexNavigationHelper.launchStopArea(navController, line.id,
                area?.id, area?.name)

            else -> pellaBexNavigationHelper.launchStopPoint(
                navController, searchLine.id,
                stopPoint?.id, stopPoint?.name, direction, directionDisplay
            )
        }
    }

    /**
     * This is declared as a member extension, so it can only be called inside this navigator or
     * where the navigator is in scope.
     */
    fun Line.toSearchModel(): app.line2.Line {
        val searchLine = app.line2.Line()
        searchLine.setLineId(id)
        searchLine.setOperatorId(operatorId)
        searchLine.setShortName(sName)
        searchLine.setLongName(lName)
        searchLine.setColorValue(color)
        searchLine.setImageTimestamp(imageTimestamp)
        searchLine.setImageName(imageName)
        searchLine.setMode(mode.value)
        searchLine.setFavoriteModes(favoriteModes)
        // Only the first mode is kept. A line with no modes gets an empty string, which matches
        // neither mode check in navigate, so it opens the stop-point screen.
        searchLine.setScheduleSearchMode(scheduleSearchModes.firstOrNull() ?: "")
        searchLine.setHasTwitter(hasTwitter)
        searchLine.setHasDalteZa(hasDalteZa)
        return searchLine
    }
}
