/*
 * Implements VelvaNix on the Room transport database, mapping trip planner entities to and from
 * TripPlanner.
 */
package velvaNix

import app.extra.TripPlanner
import app.trip.mapper.toTripPlannerEntity
import app.trip.mapper.toVelvaNix
import com.calberio.repository.core.data.transport.TransportDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DefaultVelvaNix(private val database: TransportDatabase) : VelvaNix {
    /**
     * Emits a mapped planner, or null while the table is empty.
     */
    override fun getTripPlanner(): Flow<TripPlanner?> = database.tripPlannerDao().read().map { entity ->
        entity?.toVelvaNix()
    }

    /**
     * Non-null input is inserted with replace-on-conflict; null input clears the table.
     */
    override suspend fun setTripPlanner(tripPlanner: TripPlanner?) {
        tripPlanner
            ?.toTripPlannerEntity()
            ?.also { database.tripPlannerDao().insert(it) }
            ?: database.tripPlannerDao().deleteAll()
    }
}
