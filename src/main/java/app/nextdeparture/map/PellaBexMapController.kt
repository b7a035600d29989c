package app.nextdeparture.map

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import app.proximity.NextDepartureMapPoint
import app.proximity.RequestType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface PellaBexMapController {
    fun observeUserLocations(): Flow<NextDepartureUserLocation?>

    /**
     * Keyed by RequestType, so each request type holds its own set of map points.
     */
    fun observeVehicleIcons(): StateFlow<Map<RequestType, kotlinx.collections.immutable.ImmutableList<NextDepartureMapPoint>>>

    /**
     * Each id may be null: a stop area's screen gives neither a line nor a stop point.
     */
    suspend fun refreshDepartures(
        lineId: String?,
        stopPointId: String?,
        stopAreaId: String?,
        requestType: RequestType
    )

    fun createLocationTracker(
        context: Context,
        scope: CoroutineScope
    ): LifecycleObserver
}
