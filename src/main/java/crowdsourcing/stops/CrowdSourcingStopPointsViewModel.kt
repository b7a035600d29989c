/*
 * Loads a line's directions through LineSchedulesUseCase and turns the chosen direction's stop
 * points into StopItem rows for the UI. getDirections fills the LiveData outputs and selects the
 * first direction. selectMatchingDirection then switches to another direction, and filterStops
 * narrows the shown rows. Both selection paths overwrite stopList, the unfiltered copy that
 * filtering always starts from. Every output is set with postValue, so observers see the values
 * later on the main thread.
 */
package crowdsourcing.stops

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Event2
import app.crowdsourcing.domain.LineSchedulesUseCase
import app.line3.Direction
import app.map.StringHelpers
import app.util.onEachData
import app.util.onError
import app.util.onLoading
import kotlinx.coroutines.flow.launchIn
import java.util.Locale

class CrowdSourcingStopPointsViewModel(
    val getDirectionsLine: LineSchedulesUseCase
) : ViewModel() {
    private val _loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    private val _directionsLoading: MutableLiveData<Event2<Unit>> = MutableLiveData<Event2<Unit>>()
    val directionsLoading: LiveData<Event2<Unit>> = _directionsLoading
    private val _stops: MutableLiveData<List<StopItem>?> = MutableLiveData<List<StopItem>?>()
    val stops: LiveData<List<StopItem>?> = _stops
    private val _selectedDirection: MutableLiveData<Direction?> = MutableLiveData<Direction?>()
    val selectedDirection: LiveData<Direction?> = _selectedDirection
    private val _directionsResult: MutableLiveData<Event2<List<Direction>>?> =
        MutableLiveData<Event2<List<Direction>>?>()
    val directionsResult: LiveData<Event2<List<Direction>>?> = _directionsResult
    /**
     * Full stop list of the selected direction. It stays empty until a direction is chosen, so
     * filtering before then posts an empty list.
     */
    private var stopList: List<StopItem> = emptyList()

    // Switches to the first direction whose id differs from the selected one.
    fun selectMatchingDirection(scheduleDirectionList: List<Direction>?) {
        if (scheduleDirectionList == null) return

        // With nothing selected yet, the first direction with a non-null id matches. Example:
        // selected A and list [A, B] gives B, while a list holding only A changes nothing.
        val direction: Direction? =
            scheduleDirectionList.firstOrNull { item -> _selectedDirection.value?.id != item.id }
        if (direction != null) {
            _selectedDirection.postValue(direction)
            stopList = direction.stopPoints
                .map { it.toStopPoint() }
            _stops.postValue(stopList)
        }
    }

    fun filterStops(constraint: String) {
        // A stop matches when its lowercased, accent-stripped name contains the accent-stripped,
        // lowercased constraint. Only the result is posted, so stopList keeps every stop.
        _stops.postValue(
            stopList.filter { v: StopItem ->
                StringHelpers.removeAccents(v.name.lowercase(Locale.getDefault()))
                    .contains(StringHelpers.removeAccents(constraint).lowercase(Locale.getDefault()))
            }
        )
    }

    fun getDirections(lineId: String) {
        getDirectionsLine.getSchedules(lineId, true)
            .onLoading {
                _loading.postValue(true)
            }
            .onError {
                // A failure is reported as a one-shot event, and loading is cleared so the
                // progress state ends.
                _directionsLoading.postValue(Event2(Unit))
                _loading.postValue(false)
            }
            .onEachData {
                _loading.postValue(false)
                _directionsResult.postValue(Event2(it))
                // With an empty list, direction is null, so stops and selection keep their earlier
                // values.
                val direction = it.firstOrNull()
                if (direction != null) {
                    stopList = direction.stopPoints.map { it.toStopPoint() }
                    _stops.postValue(stopList)
                    _selectedDirection.postValue(direction)
                }
            }.launchIn(viewModelScope)

    }
}
