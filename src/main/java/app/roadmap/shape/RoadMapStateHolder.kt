/*
 * Contract for a road map screen's state. It exposes a ShapeState flow, a flow of user-location
 * events that may be null, and stop coordinates. Callers load a journey with its request and
 * flags, observe it by id through a returned LifecycleObserver, report position changes and select
 * or clear a trip step; refresh and reloadState are further entry points.
 */
package app.roadmap.shape

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import app.journey5.Journey
import app.journey5.JourneyRequest
import app.trip.state.RoadmapUserLocation
import app.trip.state.ShapeState
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import maps.LatLng2
import kotlinx.coroutines.flow.Flow

interface RoadMapStateHolder {
    val uiState: StateFlow<ShapeState>
    val events: Flow<RoadmapUserLocation?>
    val stops: StateFlow<ArrayList<LatLng2>>

    fun observeJourney(context: Context, scope: CoroutineScope, journeyId: String): LifecycleObserver

    suspend fun loadJourney(
        journey: Journey,
        journeyType: String?,
        preventJourneyRefresh: Boolean,
        modeLoadedCache: Boolean,
        tripParameter: JourneyRequest,
    )

    fun onPositionChanged(position: LatLng2?)

    fun selectStep(step: TripResultStep)

    fun clearSelection()
    fun refresh()

    suspend fun reloadState()

}
