/*
 * Holds the disruption screen's state as LiveData: the alert and per-line disruption lists, ticket
 * disruption events, and the currently selected disruption, delivered as a one-shot Event2. A
 * disruption is selected in one of two ways. The caller can pass it in directly, or it can be
 * fetched by id on a private IO scope. Marking a disruption as seen goes through the second
 * repository on viewModelScope, and only when a resource flag enables it. The private scope is not
 * tied to the ViewModel lifecycle, so onCleared cancels its job.
 */
package disruption.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Event2
import app.disruption2.Alert
import app.resources6.AppResources
import com.`is`.android.sharedextensions.toDateFromIso8601Expanded
import com.`is`.android.domain.disruptions.BoardLineDisruption
import disruptions.data.DisruptionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import text.TextValue

class DisruptionViewModel(
    private val applicationContext: Context,
    private val disruptionRepository: DisruptionRepository,
    private val modernDisruptionRepository: app.disruption.DisruptionRepository,
) : ViewModel() {

    /**
     * The SupervisorJob lets one failed detail fetch fail without cancelling the other coroutines
     * running in ioScope.
     */
    private val viewModelJob = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    var gardaNia = MutableLiveData<List<Alert>>()
    var gardaNiaByLine = MutableLiveData<List<BoardLineDisruption>>()
    var ticketDisruptions = MutableLiveData<Event2<Pair<Int, TextValue>>>()
    var ticketDisruptionsLocal = MutableLiveData<Event2<Pair<Int, TextValue>>>()

    val selectedDisruption: LiveData<Event2<BoardLineDisruption>>
        get() = selectedDisruptionMutable

    private var selectedDisruptionMutable = MutableLiveData<Event2<BoardLineDisruption>>()

    override fun onCleared() {
        super.onCleared()
        // Cancelling here stops detail fetches still running in ioScope from posting to a cleared
        // ViewModel.
        viewModelJob.cancel()
    }

    fun markDisruptionAsSeen(disruption: BoardLineDisruption) {
        if (applicationContext.resources.getBoolean(AppResources.markSeenEnabled)) {
            viewModelScope.launch {
                // If updateDate is null, return@launch leaves the coroutine before the repository
                // is called, so nothing is marked as seen.
                modernDisruptionRepository.markDisruptionSeen(
                    id = disruption.id,
                    endsAt = disruption.updateDate?.toDateFromIso8601Expanded() ?: return@launch,
                )
            }
        }
    }

    fun selectDisruption(disruption: BoardLineDisruption) {
        // postValue lets this be called from any thread, and each call wraps the disruption in a
        // new Event2.
        selectedDisruptionMutable.postValue(Event2(disruption))
    }

    fun setDetailedLineDisruptionLocalFromId(id: String) {
        ioScope.launch {
            // When the repository returns null, nothing is posted, so observers keep the previous
            // selection.
            disruptionRepository.callDetailedDisruption(id)?.let { selectedDisruptionMutable.postValue(Event2(it)) }
        }
    }

    companion object {}
}
