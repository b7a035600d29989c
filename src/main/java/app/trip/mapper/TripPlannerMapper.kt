/*
 * Converts trip planner settings between the TripPlanner model and TripPlannerEntity. Profiles and
 * excluded modes are written as enum constant names and read back with valueOf.
 */
package app.trip.mapper

import app.extra.TripPlanner
import app.line3.TransportMode
import app.extra.TripPlace
import com.calberio.repository.core.data.transport.velvanix.model.TripPlannerEntity
import logging.Logger2 as Logger

fun TripPlanner.toTripPlannerEntity(): TripPlannerEntity = TripPlannerEntity(
    bikeProfile = bikeProfile.name,
    walkProfile = walkProfile.name,
    walkMore = walkMore,
    excludedModes = excludedModes.mapNotNull { tmode ->
        try {
            tmode.name
        } catch (e: Exception) {
            Logger.error(TransportMode::class.simpleName ?: "Unknown", tmode, Exception(e))
            null
        }
    },
    wheelchairAccessible = wheelchairAccessible,
    showAccessibility = showAccessibility,
)

fun TripPlannerEntity.toVelvaNix(): TripPlanner = TripPlanner(
    bikeProfile = TripPlace.valueOf(bikeProfile),
    walkProfile = TripPlace.valueOf(walkProfile),
    showAccessibility = showAccessibility,
    wheelchairAccessible = wheelchairAccessible, walkMore = walkMore,
    excludedModes = excludedModes.mapNotNull { tmode ->
        try {
            // A stored name that matches no TransportMode constant makes valueOf throw. That entry
            // is logged and dropped instead of failing the whole mapping, so three stored names
            // with one unknown give two modes.
            TransportMode.valueOf(tmode)
        } catch (e: Exception) {
            Logger.error(String::class.simpleName ?: "Unknown", tmode, Exception(e))
            null
        }
    },
)
