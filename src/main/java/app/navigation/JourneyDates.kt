package app.navigation

import app.config3.LocationHolder
import app.journey5.JourneyRequest
import com.calberio.instantbase.model.poi.Poi
import java.util.Date

/**
 * Query left side bound date to request
 * Based on [LocationHolder.getInstance().getAppNetwork().getIntOption("TPJOURNEY_NBDAYPAST")]
 */
val JourneyRequest.startDate: Date
    get() = getArrivalTime(LocationHolder.getInstance().appNetwork.getIntOption("TPJOURNEY_NBDAYPAST") == -1)


/**
 * Query right side bound date to request
 * Based on [LocationHolder.getInstance().getAppNetwork().getIntOption("TPJOURNEY_NBDAYPAST")]
 */
val JourneyRequest.endDate: Date
    get() = getDepartureTime(LocationHolder.getInstance().appNetwork.getIntOption("TPJOURNEY_NBDAYPAST") == -1)

/**
 * Util that inject fake location in journey domain object
 */
fun JourneyRequest.attachPoi() {
    setFrom(Poi(12, LocationHolder.getInstance().locationMarker))
    refreshPoi()
}

internal fun JourneyRequest.refreshPoi() {
    // Mode 12 is the mode attachPoi gives the injected location poi; only a poi with that mode is
    // refreshed.
    val fromPoi = from?.takeIf { it.mode == 12 }

    // The from side takes priority: when it holds the mode 12 poi, the to side is left unchanged.
    if (fromPoi != null) {
        // A null marker keeps the poi's previous data rather than clearing it.
        if (LocationHolder.getInstance().locationMarker != null) {
            fromPoi.data = LocationHolder.getInstance().locationMarker
        }
        return
    }

    val toPoi = to
    if (LocationHolder.getInstance().locationMarker != null && toPoi != null && toPoi.mode == 12) {
        toPoi.data = LocationHolder.getInstance().locationMarker
    }
}
