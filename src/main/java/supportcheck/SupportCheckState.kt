/*
 * Lists the support check screen states: loading, a pending-operation block and two outcomes.
 * Result carries eligibility flags, two optional ids, demat contracts and an apiError flag.
 */
package supportcheck

import kotlinx.collections.immutable.ImmutableList
import ticket.items.TicketInfo

sealed interface SupportCheckState {

    data object Loading : SupportCheckState

    data object PendingOperation : SupportCheckState

    sealed interface Outcome : SupportCheckState {

        data class Result(
            val hasEligibleAltetroPass: Boolean,
            val isSmartPhoneEligible: Boolean,
            val altetroPassCalypsoId: String?,
            val dematCalypsoId: String?,
            val dematContracts: ImmutableList<TicketInfo>,
            val apiError: Boolean
        ) : Outcome

        data object DematAndApiError : Outcome
    }
}
