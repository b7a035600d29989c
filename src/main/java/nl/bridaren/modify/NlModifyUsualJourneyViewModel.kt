/*
 * Holds the screen state for editing a usual journey, starting at Loading and exposed read-only as
 * uiState. Journey setup and form-state handling are delegated to the injected JourneyInitializer
 * and JourneyStateListener. Construction starts a coroutine on the computation dispatcher that
 * reads the journey id from saved state and forwards every journey state it reports to the
 * listener.
 */
package nl.bridaren.modify

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import app.journey.state.JourneyInitializer
import app.journey.state.JourneyStateListener
import app.journey.usecase.EditUsualJourney
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NlModifyUsualJourneyViewModel(
    savedStateHandle: SavedStateHandle,
    private val journeyDelegate: JourneyInitializer,
    private val usualJourneyFormDelegate: JourneyStateListener,
    private val editUsualJourney: EditUsualJourney,
    private val dispatcher: CoroutinesDispatcherProvider,
) : ViewModel(),
    JourneyInitializer by journeyDelegate,
    JourneyStateListener by usualJourneyFormDelegate {

    private val stateFlow = MutableStateFlow<EditUsualJourneyState>(EditUsualJourneyState.Loading)
    val uiState = stateFlow.asStateFlow()

    init {
        viewModelScope.launch(dispatcher.computation) {
            // The value is null when the saved state has no journeyId entry, and it is passed on
            // unchanged.
            val journeyId: String? = savedStateHandle["journeyId"]

            initJourney(journeyId = journeyId) {
                // This call runs on usualJourneyFormDelegate, because the class implements
                // JourneyStateListener by delegating to it.
                onJourneyStateChanged(it)
            }
        }
    }
}
