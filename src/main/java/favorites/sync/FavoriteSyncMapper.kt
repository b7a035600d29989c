/*
 * Turns UserPreferences into the preferences part of a favorites sync request by copying its trip
 * planner settings into a TripPlanner object.
 */
package favorites.sync

import app.preferences.UserPreferencesResponse

internal fun UserPreferences.toPreferencesRequest(): FavoriteSyncPreferencesRequest {
    // Profiles and excluded modes are sent as their name strings, so renaming those values changes
    // what the server receives.
    val tripPlanner = UserPreferencesResponse.TripPlanner(
        bikeProfile = tripPlannerPreferences.bikeProfile.name,
        walkProfile = tripPlannerPreferences.walkProfile.name,
        walkMore = tripPlannerPreferences.walkMore,
        excludedModes = tripPlannerPreferences.excludedModes.map { it.name },
        showAccessibility = tripPlannerPreferences.showAccessibility,
        wheelchairAccessible = tripPlannerPreferences.wheelchairAccessible,
    )
    return FavoriteSyncPreferencesRequest(tripPlanner)
}
