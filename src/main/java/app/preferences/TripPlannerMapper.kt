/*
 * Turns the trip-planner section of the preferences response into a TripPlanner and tolerates bad
 * input. Unknown profiles become NORMAL, excluded modes that fail to parse are logged and dropped,
 * and missing flags become false.
 */
package app.preferences

import app.extra.TripPlace
import app.extra.TripPlanner
import app.line3.TransportMode
import logging.Logger2

fun UserPreferencesResponse.TripPlanner.toTripPlannerOptions(): TripPlanner {
    // An unknown or missing profile name falls back to NORMAL.
    val bike = bikeProfile?.let { runCatching { TripPlace.valueOf(it) }.getOrNull() } ?: TripPlace.NORMAL
    val walk = walkProfile?.let { runCatching { TripPlace.valueOf(it) }.getOrNull() } ?: TripPlace.NORMAL
    // Any entry that fromString throws on is logged and skipped, so one bad mode keeps the rest.
    val exModes = excludedModes.mapNotNull {
        try {
            TransportMode.fromString(it)
        } catch (e: Exception) {
            Logger2.error(String::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }
    // The arguments are positional. Reordering TripPlanner's parameters could silently swap the
    // three Boolean flags.
    return TripPlanner(
        bike,
        walk,
        exModes,
        showAccessibility ?: false,
        wheelchairAccessible ?: false,
        walkMore ?: false,
    )
}
