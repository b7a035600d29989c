package app.nextdeparture.map

import android.content.Context
import androidx.lifecycle.d0_2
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
    fun observeVehicleIcons(): StateFlow<Map<RequestType, ki1.c_2<NextDepartureMapPoint>>>

    /**
     * stopAreaId may be null, unlike lineId and stopPointId.
     */
    suspend fun refreshDepartures(
        lineId: String,
        stopPointId: String,
        stopAreaId: String?,
        requestType: RequestType
    )

    fun createLocationTracker(
        context: Context,
        scope: CoroutineScope
    ): d0_2
}
