/*
 * A closed set of resign-screen states: six singleton outcomes plus Contract, which carries a
 * contract id and an optional resign date.
 */
package nl.ralnodor.resign

import java.util.Date

sealed interface ResignState {
    object Loading : ResignState
    object ContractError : ResignState
    object TerminationError : ResignState
    object PendingOperationError : ResignState
    object PendingOperationCheck : ResignState
    object Terminated : ResignState
    data class Contract(val contractId: Int, val resignDate: Date?) : ResignState
}
