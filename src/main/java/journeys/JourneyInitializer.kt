/*
 * Loads one journey for a given id and date and publishes the outcome as a JourneyState in a
 * private state flow that starts as loading. initJourney runs on the computation dispatcher,
 * derives the month and year from the date, and collects the fetchJourney flow. Each success
 * becomes an ongoing active journey, which is stored and also handed to onSuccess; each error
 * becomes no journey.
 */
package journeys

import com.calberio.core.utilities.result.Result
import dateformat.formatWithPattern
import app.core.result.CoroutinesDispatcherProvider
import journeydelegate.JourneyDelegate
import app.journey.state.JourneyState
import journeymodel.toJourneyModel
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.nfc.journey.GetNlJourneyUseCase

public class JourneyInitializer(
    private val getJourney: GetNlJourneyUseCase,
    private val dispatcher: CoroutinesDispatcherProvider,
) : JourneyDelegate {

    /**
     * Stays in LoadingJourney until initJourney stores its first outcome.
     */
    private val journeyState: MutableStateFlow<JourneyState> = MutableStateFlow(JourneyState.LoadingJourney)

    override suspend fun initJourney(journeyId: String?, journeyDate: Date?, onSuccess: (JourneyState.ActiveJourney) -> Unit) = withContext(dispatcher.computation) {
        // Without an id and a date there is no journey to load
        if (journeyId == null || journeyDate == null) {
            journeyState.update { JourneyState.NoJourney }
            return@withContext
        }
        // The date is formatted to zero-padded text and parsed back, so a date in the third month
        // gives "03" and then 3.
        val month = journeyDate.formatWithPattern("MM").toInt()
        val year = journeyDate.formatWithPattern("yyyy").toInt()
        getJourney.fetchJourney(
            journeyIdOrReferenceTrip = journeyId,
            startMonth = month,
            startYear = year,
            force = false,
        )
            .collect {
                // Every emitted result replaces the state, so a later error after a success
                // switches the state back to NoJourney.
                journeyState.update { _ ->
                    when (it) {
                        is Result.Success -> {
                            // The callback gets the same instance that is stored in the state.
                            JourneyState.ActiveJourney.OngoingJourney(it.data.toJourneyModel()).also(onSuccess)
                        }

                        is Result.Error -> {
                            JourneyState.NoJourney
                        }
                    }
                }
            }
    }
}
