package app.roadmap.shape

import android.content.Context
import androidx.lifecycle.d0_2
import app.journey5.Journey
import app.journey5.JourneyRequest
import app.trip.state.RoadmapUserLocation
import app.trip.state.ShapeState
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import maps.LatLng2
import ti1.h_2

/**
 * State for the roadmap screen: journey shape, user location events and the stop coordinates shown
 * on the map.
 */
interface RoadMapStateHolder {
    val uiState: StateFlow<ShapeState>
    val events: h_2<RoadmapUserLocation?>
    val stops: StateFlow<ArrayList<LatLng2>>

    fun observeJourney(context: Context, scope: CoroutineScope, journeyId: String): d0_2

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

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun reloadState()

}
