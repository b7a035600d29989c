package app.linedetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bottombar.NavigationController
import app.journey3.StopNavigator
import app.line.LineMapper
import app.line2.Line
import app.nextdeparture.map.ObserveStopAreasUseCase
import com.calberio.instantbase.model.stop.StopArea
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import transit.schedule.DepartureResponse

/**
 * The stop areas of the line given in the arguments ("line"), in running order; with a stop area
 * ("stopArea"), those reached from it without a change. A tapped stop area opens its next
 * departures on the line.
 */
class LineStopsViewModel(
    savedStateHandle: SavedStateHandle,
    private val getStops: ObserveStopAreasUseCase,
    val pellaBexNavigationHelper: StopNavigator,
) : ViewModel() {

    data class LineStopsState(
        val loading: Boolean = false,
        val stops: List<StopArea> = emptyList(),
    )

    val line: Line? = savedStateHandle.get("line")
    private val fromStopArea: StopArea? = savedStateHandle.get("stopArea")
    private val isFromNetwork: Boolean = savedStateHandle.get<Boolean>("isFromNetwork") ?: true

    private val mutableState = MutableStateFlow(LineStopsState(loading = line != null))
    val state: StateFlow<LineStopsState> = mutableState

    private var fetchJob: Job? = null

    /** Without a line in the arguments nothing is fetched. A failed request shows no stops. */
    fun fetchStops() {
        val lineId = line?.id ?: return
        fetchJob?.cancel()
        fetchJob = getStops.observeStopAreas(lineId, fromStopArea?.identifier)
            .onStart { mutableState.value = mutableState.value.copy(loading = true) }
            .onEach { stops -> mutableState.value = LineStopsState(false, stops.map { it.toLegacyStopArea() }) }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    /**
     * From a given stop area, the tapped one is the destination; on a line searched by station
     * (isFromNetwork), the tapped one is the departure and the destination is chosen next;
     * otherwise the stop area's departures open.
     */
    fun openStopArea(navController: NavigationController, stopArea: StopArea) {
        val lineId = line?.id ?: return
        val from = fromStopArea
        when {
            from != null -> pellaBexNavigationHelper.launchWithFromTo(navController, lineId, from.identifier, from.name, stopArea.identifier)
            isFromNetwork -> pellaBexNavigationHelper.launchWithFromTo(navController, lineId, stopArea.identifier, stopArea.name)
            else -> pellaBexNavigationHelper.launchStopArea(navController, lineId, stopArea.identifier, stopArea.name)
        }
    }

    private fun DepartureResponse.StopArea.toLegacyStopArea() = StopArea().also { stopArea ->
        stopArea.setId(id)
        stopArea.setName(name)
        stopArea.setSubtitle(city)
        stopArea.setLatitude(latLng.latitude)
        stopArea.setLongitude(latLng.longitude)
        stopArea.lines = lines.map { LineMapper.toLegacyLine(it) }
    }
}
