/*
 * Reads journey arguments from the saved state and publishes whether they make a usable
 * confirmation. Construction starts the delegated journey initialisation on the computation
 * dispatcher. It then picks Invalid or ConfirmData synchronously, so Loading is replaced before
 * the constructor returns. Screens collect uiStateFlow, and events is a separate flow that starts
 * at IdleEvent.
 */
package addjourney.confirm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import app.journey.state.JourneyInitializer
import connectid.repo.ConnectIdLinker
import java.time.DayOfWeek
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConfirmViewModel(
    handle: SavedStateHandle,
    private val journeyDelegate: JourneyInitializer,
    private val addPreferencesJourney: ConnectIdLinker,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val sdkTagManager: FeedbackTracker,
) : ViewModel(), JourneyInitializer by journeyDelegate {
    private val applicationDays = handle.get<List<DayOfWeek>>("applicationDays")
    private val journeyName = handle.get<String>("journeyName")

    private val uiState = MutableStateFlow<ConfirmState>(ConfirmState.Loading)

    init {
        val journeyId = handle.get<String>("journeyId")

        // This runs off the main thread, and the state check below does not wait for it to finish.
        viewModelScope.launch(dispatcher.computation) {
            val journeyDate = handle.get<Date>("journeyDate")
            initJourney(journeyId, journeyDate)
        }


        // Example: days and journeyId are present but journeyName is "  ", which gives Invalid,
        // because blank names count as missing.
        if (applicationDays == null || journeyName.isNullOrBlank() || journeyId == null) {
            uiState.update { ConfirmState.Invalid }
        } else {
            uiState.update { ConfirmState.ConfirmData(journeyId, applicationDays, journeyName) }
        }
    }


    val uiStateFlow: StateFlow<ConfirmState> = uiState.asStateFlow()

    private val mutableEvents = MutableStateFlow<Any>(IdleEvent)
    val events = mutableEvents.asStateFlow()
}
