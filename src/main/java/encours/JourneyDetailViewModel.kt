/*
 * Loads one journey's details from a reference and a date kept in the saved state, and exposes the
 * journey and a loading flag as LiveData. Creating the view model starts the first load.
 * loadJourneys reads both saved values, turns the date into a month and a year, and asks the use
 * case for a forced refresh.
 */
package encours

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.journey.JourneyListItem
import app.journey.toJourneyModel
import app.nfc.journey.GetNlJourneyUseCase
import app.util.formatWithPattern
import com.calberio.core.utilities.result.Result
import java.util.Date
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class JourneyDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val getJourneyUseCase: GetNlJourneyUseCase,
    val sdkTagManager: FeedbackTracker
) : ViewModel() {

    /**
     * If either saved value is absent, loadJourneys clears loading and stops without calling the
     * use case.
     */
    private val currentDate: Date? = savedStateHandle["currentDate"]
    private val reference: String? = savedStateHandle["reference"]

    private val _journeysResult = MutableLiveData<JourneyListItem.JourneyItem>()
    val journeys: LiveData<JourneyListItem.JourneyItem> = _journeysResult

    private val _loadingResult = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loadingResult

    init {
        loadJourneys()
    }

    fun loadJourneys() {
        _loadingResult.value = true
        viewModelScope.launch {
            val reference = reference ?: run { _loadingResult.value = false; return@launch }
            val currentDate = currentDate ?: run { _loadingResult.value = false; return@launch }
            getJourneyUseCase
                .fetchJourney(
                    journeyId = reference,
                    month = currentDate.formatWithPattern("MM").toInt(),
                    year = currentDate.formatWithPattern("yyyy").toInt(),
                    forceRefresh = true
                )
                .onEach { result ->
                    // Only a Success emission updates the journey; any result clears loading.
                    (result as? Result.Success)?.let { journey ->
                        _journeysResult.value = journey.data.toJourneyModel()
                    }
                    _loadingResult.value = false
                }.launchIn(viewModelScope)
        }
    }

}
