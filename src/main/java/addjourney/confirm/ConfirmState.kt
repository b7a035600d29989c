/*
 * Models the confirm screen's three states: loading, valid journey details, or invalid input.
 */
package addjourney.confirm

import java.time.DayOfWeek

sealed interface ConfirmState {
    object Loading : ConfirmState

    data class ConfirmData(
        val journeyId: String,
        val applicationDays: List<DayOfWeek>,
        val journeyName: String,
    ) : ConfirmState

    object Invalid : ConfirmState
}
