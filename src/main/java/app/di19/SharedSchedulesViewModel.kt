/*
 * Shared view model for the schedules screens. It keeps the selected stop, line, index and
 * directions as plain fields, and exposes directions and errors as LiveData. Direction loading
 * runs on the IO dispatcher in a scope tied to a private Job, then switches to the main dispatcher
 * to publish either the data or the error. onCleared cancels that Job, which stops pending loads.
 */
package app.di19

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import app.direction.Direction
import app.line2.Line
import dalteza.DalteZaSource
import analytics.FeedbackTracker
import app.line3.Line as LineMinimal
import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.stop.StopPoint
import data.schedules.ScheduleRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SharedSchedulesViewModel(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val scheduleRepository: ScheduleRepository,
    private val dalteZaRepository: DalteZaSource,
    private val sdkTagManager: FeedbackTracker
) : ViewModel() {

    /**
     * Plain mutable fields, not observable: screens sharing this view model read and write them
     * directly.
     */
    var selectedStop: StopPoint? = null
    var stopPointDirections: List<Direction>? = null
    var selectedIndex: Int = 0
    var selectedLine: Line? = null

    private val directionsLiveData = MutableLiveData<List<Direction>>()
    private val resultLiveData = MutableLiveData<Result.Error>()

    private val viewModelJob = Job()
    /**
     * Combining the IO dispatcher with viewModelJob lets onCleared cancel every coroutine launched
     * here.
     */
    private val coroutineScope = CoroutineScope(dispatcherProvider.io + viewModelJob)

    fun getDirectionsLiveData(): LiveData<List<Direction>> {
        return directionsLiveData
    }

    fun getResultLiveData(): LiveData<Result.Error> {
        return resultLiveData
    }

    fun loadStopPointDirections(lineId: String, hasEpochInterface: Boolean) {
        coroutineScope.launch {
            val result = scheduleRepository.getStopPointDirections(lineId, hasEpochInterface)
            // setValue must run on the main thread, so the result is published only after this
            // switch.
            withContext(dispatcherProvider.main) {
                when (result) {
                    is Result.Success -> directionsLiveData.setValue(result.data)
                    is Result.Error -> resultLiveData.setValue(result)
                }
            }
        }
    }

    fun saveLine(line: LineMinimal) {
        dalteZaRepository.listener = line
    }

    /**
     * Sets the value synchronously, so callers must be on the main thread; a null list is passed
     * through as the value.
     */
    fun postStopPointDirections(stopPointDirections: List<Direction>?) {
        directionsLiveData.setValue(stopPointDirections)
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
