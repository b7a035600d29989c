/*
 * Holds a journey planner and declares no members of its own.
 */
package authentication

import app.trip.planning.JourneyPlanner

class RefreshTokenUseCase(
    private val tripPlanner: JourneyPlanner,
)
