/*
 * Fetches a line's directions through the schedules use case and publishes the outcome as
 * LiveData. getDirections maps the flow's loading, error and data signals onto a loading flag, a
 * completion event or a directions event, and collects the flow in viewModelScope.
 */
package app.directions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Event
import app.crowdsourcing.domain.LineSchedulesUseCase
import app.line3.Direction
import app.util.onEachData
import app.util.onError
import app.util.onLoading
import kotlinx.coroutines.flow.launchIn

class CrowdsourcingDirectionsViewModel(
    private val getDirectionsLine: LineSchedulesUseCase
) : ViewModel() {

    private val loadingMutable = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingMutable

    private val completionMutable = MutableLiveData<Event<Unit>>()
    val completion: LiveData<Event<Unit>> get() = completionMutable

    private val directionsMutable = MutableLiveData<Event<List<Direction>>>()
    val directions: LiveData<Event<List<Direction>>> get() = directionsMutable

    fun getDirections(lineId: String, isStopPoints: Boolean) {
        val flow = getDirectionsLine.getSchedules(lineId, isStopPoints)
            .onLoading {
                loadingMutable.value = true
            }
            .onError {
                loadingMutable.value = false
                // An error emits only a completion event, with no directions attached.
                completionMutable.value = Event(Unit)
            }
            .onEachData {
                loadingMutable.value = false
                directionsMutable.value = Event(it)
            }
        // Nothing runs until the flow is launched, and viewModelScope cancels collection when the
        // ViewModel is cleared.
        flow.launchIn(viewModelScope)
    }
}
