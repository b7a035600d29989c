package favorites.sync

import app.extra.TripPlanner

/**
 * The user's preferences sent along with a favorite sync: the trip planner settings.
 */
data class UserPreferences(
    val tripPlannerPreferences: TripPlanner,
)
