/*
 * Holds screen state that, when created, reads a journey id and a date from saved navigation
 * arguments and starts journey initialization off the main thread. Every JourneyInitializer and
 * JourneyStateListener member is forwarded to the injected delegates through Kotlin interface
 * delegation.
 */
package dx0

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import app.journey.state.JourneyInitializer
import app.journey.state.JourneyStateListener
import kotlinx.coroutines.launch
import java.util.Date

class NlAddPrefJourneySelectDaysViewModel(
    savedStateHandle: SavedStateHandle,
    private val journeyDelegate: JourneyInitializer,
    private val usualJourneyFormDelegateImpl: JourneyStateListener,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val sdkTagManager: FeedbackTracker,
) :
    ViewModel(),
    JourneyInitializer by journeyDelegate,
    JourneyStateListener by usualJourneyFormDelegateImpl {

    init {
        // The launch runs on the computation dispatcher within viewModelScope, so it is cancelled
        // when the ViewModel is cleared.
        viewModelScope.launch(dispatcher.computation) {
            // Either key may be absent. In that case get returns null, and initJourney receives
            // null as it is.
            val journeyId = savedStateHandle.get<String>("journeyId")
            val journeyDate = savedStateHandle.get<Date>("journeyDate")
            initJourney(journeyId, journeyDate)
        }
    }

    companion object {}
}
