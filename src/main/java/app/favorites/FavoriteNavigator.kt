/*
 * Opens the screen for a stored favorite, choosing the target from the realtime flag and the
 * favorite's lookup type. With realtime departures, it builds a stop point place from the favorite
 * and hands ids and names to the injected StopNavigator. Without them, stop-area lookups go
 * through the same helper, and other lookups open a line schedule through LineScheduleNavigator.
 * No state is kept between calls: every value comes from the FavoriteItem and activity passed in.
 */
package app.favorites

import app.favorites.mapper.LookupType
import app.journey3.StopNavigator
import app.dorletia.LineScheduleNavigator
import app.line2.Line
import app.transit3.StopArea
import com.calberio.instantbase.model.Place
import com.calberio.instantbase.model.stop.StopPoint
import com.`is`.android.views.MainCalbeRio
import app.favorites.model.FavoriteItem
import journey.TransitStop

class FavoriteNavigator(private val pellaBexNavigationHelper: StopNavigator) {

    /**
     * The branch depends only on the flag; lookupType is checked afterwards inside each branch.
     */
    fun navigate(schedule: FavoriteItem<Any>, hasRealtimeDepartures: Boolean, navigateOnActivity: MainCalbeRio) {
        when (hasRealtimeDepartures) {
            true -> navigateToRealtimeDepartures(schedule, navigateOnActivity)
            false -> navigateToStopPoint(schedule, navigateOnActivity)
        }
    }

    private fun navigateToFavoriteDepartures(favorite: FavoriteItem<Any>, activity: MainCalbeRio) {
        // Does nothing when stopArea is null.
        favorite.stopArea?.run {
            // Inside run, id and name belong to the favorite's stop area, while the line id is
            // read from the favorite itself and may be null.
            pellaBexNavigationHelper.launchStopArea(
                activity.navigationController,
                favorite.line?.id,
                id,
                name
            )
        }
    }

    private fun navigateToStopPoint(favorite: FavoriteItem<Any>, activity: MainCalbeRio) {
        // STOPAREA lookups reuse the departures view, keyed by the stop area id and name.
        if(favorite.lookupType == LookupType.STOPAREA) {
            navigateToFavoriteDepartures(favorite, activity)
        } else {
            val stopArea: StopArea? = favorite.stopArea

            // A favorite without a line passes a null Line rather than skipping the call.
            val line: Line? = favorite.line?.let(FavoriteConverter::toStop)

            // Missing ids and names become empty strings, but the elevator flag and coordinates
            // are passed on as nulls.
            LineScheduleNavigator.openDeparture(
                activity,
                line,
                stopArea?.id.orEmpty(),
                favorite.toStopArea?.id.orEmpty(),
                stopArea?.name.orEmpty(),
                stopArea?.existingElevator,
                favorite.toStopArea?.name.orEmpty(),
                stopArea?.lat, stopArea?.lon,
                favorite.label,
                favorite.stopPoint?.id.orEmpty(),
                favorite.stopPoint?.name.orEmpty(),
                favorite.direction?.type?.name.orEmpty()
            )
        }
    }

    private fun navigateToRealtimeDepartures(favorite: FavoriteItem<Any>, activity: MainCalbeRio) {
        val stopArea = favorite.stopArea
        val geo = favorite.toStopArea
        var place: Place? = null

        // Without a stop point, place stays null and the stop point launch below receives null id
        // and name.
        favorite.stopPoint?.run {
            // Within run, id, lat, lon, name, wheelchairBoarding and existingElevator are read
            // from the favorite's stop point.
            place = StopPoint(
                TransitStop().also { transitStop ->
                    transitStop.stopId = id
                    transitStop.latitude = lat
                    transitStop.longitude = lon
                    transitStop.stopName = name
                    transitStop.wheelchairBoarding = wheelchairBoarding
                }
            ).also { stopPoint -> stopPoint.setExistingElevator(existingElevator) }
        }

        val line = favorite.line?.let(FavoriteConverter::toStop)

        // Only this lookup type uses the stop point and direction; every other type opens a
        // from/to view with the stop area as origin and toStopArea's id as destination.
        if (favorite.lookupType == LookupType.LINE_STOPPOINT_DIRECTION) {
            pellaBexNavigationHelper.launchStopPoint(
                activity.navigationController,
                line?.id,
                place?.id,
                place?.name,
                favorite.direction?.type?.name,
                favorite.direction?.name
            )
        } else {
            pellaBexNavigationHelper.launchWithFromTo(
                activity.navigationController,
                line?.id,
                stopArea?.id,
                stopArea?.name,
                geo?.id
            )
        }
    }
}
