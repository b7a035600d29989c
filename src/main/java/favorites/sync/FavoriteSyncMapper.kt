package favorites.sync

import app.preferences.UserPreferencesResponse

internal fun UserPreferences.toPreferencesRequest(): FavoriteSyncPreferencesRequest {
    // Arguments are positional, and neighbouring Strings and Booleans would swap unnoticed, so the
    // order must match TripPlanner's constructor.
    val tripPlanner = UserPreferencesResponse.TripPlanner(
        tripPlannerPreferences.walkSpeed.name,
        tripPlannerPreferences.bikeSpeed.name,
        tripPlannerPreferences.avoidStairs,
        tripPlannerPreferences.transportModes.map { it.name },
        tripPlannerPreferences.avoidEscalators,
        tripPlannerPreferences.wheelchairAccessible,
    )
    return FavoriteSyncPreferencesRequest(tripPlanner)
}
