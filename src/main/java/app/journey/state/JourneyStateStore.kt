/*
 * Holds journey info and a name error as read-only StateFlows backed by private mutable flows.
 * Only onJourneyStateChanged writes to them, and only for an UnknownJourney; an OngoingJourney
 * leaves both flows as they are.
 */
package app.journey.state

import app.core.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.time.DayOfWeek

class JourneyStateStore(
  private val dispatcher: CoroutinesDispatcherProvider,
) : JourneyStateListener {

  /**
   * Lists all seven weekdays, used to check whether the details cover every day.
   */
  private val days: List<DayOfWeek> = DayOfWeek.values().toList()

  private val mutableState: MutableStateFlow<InfosState> = MutableStateFlow(InfosState())
  val state: StateFlow<InfosState> = mutableState.asStateFlow()

  /**
   * Starts with a NAME_BLANK error before any journey arrives.
   */
  private val mutableError: MutableStateFlow<ErrorState?> =
    MutableStateFlow(ErrorState(reason = ErrorReason.NAME_BLANK))
  val error: StateFlow<ErrorState?> = mutableError.asStateFlow()

  override fun onJourneyStateChanged(journeyState: JourneyState.ActiveJourney) {

    when (journeyState) {
      is JourneyState.ActiveJourney.UnknownJourney -> {
        // containsAll(days) is true only when every weekday is present. Monday through Sunday in
        // any order gives true; six days give false.
        mutableState.value = mutableState.value.copy(
          allDaysOfWeekChecked = journeyState.details.checkedDays.containsAll(days),
          journeyName = journeyState.details.name,
          nameNotBlank = journeyState.details.name.isNotBlank(),
          checkedDays = journeyState.details.checkedDays,
        )
        // A blank name, whether empty or only whitespace, sets NAME_BLANK. Otherwise a NAME_BLANK
        // error is cleared to null, and an error with any other reason stays.
        mutableError.value = if (journeyState.details.name.isBlank()) {
          ErrorState(reason = ErrorReason.NAME_BLANK)
        } else {
          mutableError.value?.takeUnless { it.reason == ErrorReason.NAME_BLANK }
        }
      }

      is JourneyState.ActiveJourney.OngoingJourney -> Unit
    }
  }
}
