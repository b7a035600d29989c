package app.user.model

import app.extra.TripPlanner

/** The user's saved preferences: the journey options the trip planner starts from. */
data class UserPreferences(val tripPlanner: TripPlanner)
