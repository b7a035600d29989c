/*
 * Loads avoided stops for the stop and line ids taken from saved state, publishes them as Success
 * in uiState and keeps a copy as the committed baseline. Toggling a stop publishes an edited list
 * and sets loading to whether the set of avoided stops differs from that baseline. commitStops
 * makes the shown list the new baseline and clears the flag.
 */
package app.route.avoid

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avoidance.AvoidedStop
import app.avoidance.StopsResult
import app.core.result.CoroutinesDispatcherProvider
import app.route.domain.GetAvoidedStopsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import transit.schedule.DepartureResponse.StopArea

class AvoidStopsViewModel(
    handle: SavedStateHandle,
    getAvoidedStopsUseCase: GetAvoidedStopsUseCase,
    dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {
    private val _uiState = MutableStateFlow<StopsResult>(StopsResult.EmptyStops)
    val uiState: StateFlow<StopsResult> = _uiState

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    /**
     * Missing saved-state keys fall back to empty lists.
     */
    private val intentStopIds: List<String> = handle["intent-stop-ids"] ?: emptyList()
    private var stops: List<AvoidedStop> = emptyList()
    private val intentLines = handle.get<List<String>>("intent-lines") ?: emptyList()

    init {
        viewModelScope.launch(dispatcherProvider.computation) {
            getAvoidedStopsUseCase.getAvoidedStops(
                stopIds = intentStopIds,
                linesIds = intentLines
            ).collect { stopsAreas ->
                stops = stopsAreas
                // Each emission replaces both the baseline and the shown list, which discards any
                // toggles not yet committed.
                _uiState.value = StopsResult.Success(stopsAreas)
                _loading.value = false
            }
        }
    }

    fun commitStops() {
        // Requires uiState to hold Success, because the cast throws on EmptyStops.
        stops = (_uiState.value as StopsResult.Success).stops
        _loading.value = false
    }

    fun toggleStopAvoidance(stop: StopArea, isAvoided: Boolean, currentStops: List<AvoidedStop>) {
        // Only the entry whose stop id matches is copied with the new flag.
        val updatedStops = currentStops.map {
            if (it.stop.id == stop.id) {
                it.copy(isAvoided = isAvoided)
            } else it
        }
        _uiState.value = StopsResult.Success(updatedStops)
        val hasChanged = hasAvoidedStopsChanged(updatedStops)
        _loading.value = hasChanged
    }

    private fun hasAvoidedStopsChanged(updatedStops: List<AvoidedStop>): Boolean {
        val originalAvoidedIds = stops.filter { it.isAvoided }.map { it.stop.id }.toSet()
        val updatedAvoidedIds = updatedStops.filter { it.isAvoided }.map { it.stop.id }.toSet()

        // Comparing sets of ids ignores order, so turning a stop on and back off gives false.
        return originalAvoidedIds != updatedAvoidedIds
    }
}
