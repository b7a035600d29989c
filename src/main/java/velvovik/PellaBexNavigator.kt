package velvovik

import androidx.fragment.app.FragmentActivity
import app.bottombar.NavigationController
import app.journey3.StopNavigator
import app.dorletia.LineScheduleNavigator
import line.Line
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
        // An explicit stopArea wins over the stop point's own area.
        val area = stopArea ?: stopPoint?.stopArea
        // Uppercased so the mode checks below ignore case, using the default locale.
        val searchMode = searchLine.schedulesearchmode.uppercase(Locale.getDefault())
        // Timesheet redirection is checked first and overrides the line's search mode.
        when {
            // The activity must be a MainCalbeRio, otherwise this cast throws
            // ClassCastException.
            redirectToTimesheet -> LineScheduleNavigator.openDeparture(activity as MainCalbeRio,
                searchLine,
                area?.id, toStopAreaId, area?.name, false, toStopAreaName, area?.latLng?.latitude, area?.latLng?.longitude,
                stopPointId = stopPoint?.id, stopPointName = stopPoint?.name)

            searchMode == "TWO_STATIONS" -> pellaBexNavigationHelper.launchWithFromTo(
                navController, line.lineId,
                area?.id, area?.name,
                toStopAreaId,
                directionDisplay
            )

            // Only the stop area is forwarded, with no stop point or direction.
            searchMode == "FROM_STATION" -> pellaBexNavigationHelper.launchStopArea(navController, line.lineId,
                area?.id, area?.name)

            else -> pellaBexNavigationHelper.launchStopPoint(
                navController, searchLine.id,
                stopPoint?.id, stopPoint?.name, direction, directionDisplay
            )
        }
    }

    fun Line.toSearchModel(): search.Line {
        val searchLine = search.Line()
        searchLine.lineId = lineId
        searchLine.operatorId = operatorId
        searchLine.shortName = shortName
        searchLine.longName = longName
        searchLine.colorValue = color
        searchLine.imageTimestamp = imageTimestamp
        searchLine.imageName = imageName
        searchLine.mode = mode.value
        searchLine.favoriteModes = favoriteModes
        // Only the first schedule search mode is kept; an empty list gives an empty mode, which
        // matches neither named mode and opens the stop point screen.
        searchLine.schedulesearchmode = scheduleSearchModes.firstOrNull() ?: ""
        searchLine.hasTwitter = hasTwitter
        searchLine.hasDalteZa = hasDalteZa
        return searchLine
    }
}
