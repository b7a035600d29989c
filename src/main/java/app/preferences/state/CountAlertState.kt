/*
 * Ticket count alert settings: either disabled, or enabled with an active flag and a threshold.
 */
package app.preferences.state

sealed interface CountAlertState {
    data object Disabled : CountAlertState

    data class Enable(
        val isTicketCountAlertActive: Boolean,
        val ticketCountAlertThreshold: Int,
    ) : CountAlertState
}
