/*
 * Contract for saving, clearing and observing a nullable trip planner.
 */
package velvaNix

import app.extra.TripPlanner
import kotlinx.coroutines.flow.Flow

interface VelvaNix {
    suspend fun setTripPlanner(tripPlanner: TripPlanner?)

    fun getTripPlanner(): Flow<TripPlanner?>
}
