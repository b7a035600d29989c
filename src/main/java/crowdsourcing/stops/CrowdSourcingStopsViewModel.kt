/*
 * Observes the stop areas of a line, maps them to StopItem rows and publishes them through stops.
 * Loading is set while the first emission is awaited. Each emission also replaces stopList, the
 * unfiltered copy that filterStops searches, so a filter shows a subset without losing any stops.
 */
package crowdsourcing.stops

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.map.StringHelpers
import app.nextdeparture.map.ObserveStopAreasUseCase
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.Dispatchers
import java.util.Locale

class CrowdSourcingStopsViewModel(
    val getStops: ObserveStopAreasUseCase,
) : ViewModel() {
    private val _loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    private val _stops = MutableLiveData<List<StopItem>?>()
    private var stopList: List<StopItem> = emptyList()
    val stops: LiveData<List<StopItem>?> = _stops

    fun fetchStops(lineId: String) {
        getStops.observeStopAreas(
            lineId = lineId
        )
            .onStart {
                // onStart and onEach sit upstream of flowOn, so they run in the context Dispatchers.IO
                // returns, not in the collector's context.
                _loading.postValue(true)
            }
            .onEach { stops: List<transit.schedule.DepartureResponse.StopArea> ->
                _loading.postValue(false)
                // Each emission posts the full list, so an earlier filter is dropped until
                // filterStops is called again.
                _stops.postValue(stops.map { it.toStopArea() })
                stopList = stops.map { it.toStopArea() }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)

    }

    /**
     * Uses the same accent- and case-insensitive contains match as the stop-points screen, always
     * run against the last emitted list.
     */
    fun filterStops(constraint: String) {
        _stops.postValue(
            stopList.filter { v: StopItem ->
                StringHelpers.removeAccents(v.name.lowercase(Locale.getDefault()))
                    .contains(StringHelpers.removeAccents(constraint).lowercase(Locale.getDefault()))
            }
        )
    }
}
