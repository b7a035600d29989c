/*
 * Three ticketing states; only SupportState carries data, its supportId.
 */
package norretro

sealed interface TicketingState {
    data class SupportState(
        val supportId: String,
    ) : TicketingState

    object LoadingState : TicketingState

    object DefaultState : TicketingState
}
