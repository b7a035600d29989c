/*
 * Lists the states the contract-recovery screen can render, from Unknown through Loading to Done.
 * Most states that concern one pass carry its RecoverMediaTypeItem, and ActionableState marks the
 * states the screen can act on.
 */
package passes.recovery

import ticket.items.RecoverMediaTypeItem

sealed interface ContractsRecoveryState {
    /**
     * ActionableState does not extend ContractsRecoveryState, so Idle, ErrorRecoverContracts
     * and Retrying each implement both interfaces explicitly.
     */
    sealed interface ActionableState

    object Unknown : ContractsRecoveryState

    object Loading : ContractsRecoveryState

    object Idle : ContractsRecoveryState,
        ActionableState

    /**
     * The fragment destructures this class by position, so reordering its fields swaps data and
     * linkedToAccount there.
     */
    data class NeedLinkDevice(
        val data: RecoverMediaTypeItem,
        val linkedToAccount: Boolean,
    ) : ContractsRecoveryState

    data class WaitingConfirmation(
        val data: RecoverMediaTypeItem,
    ) : ContractsRecoveryState

    data class SuccessRecoverContracts(
        val data: RecoverMediaTypeItem,
    ) : ContractsRecoveryState

    data class ErrorRecoverContracts(
        val data: RecoverMediaTypeItem,
    ) : ContractsRecoveryState,
        ActionableState

    object Retrying : ContractsRecoveryState,
        ActionableState

    data class CurrentSupportNotEmpty(
        val data: RecoverMediaTypeItem,
    ) : ContractsRecoveryState

    object Done : ContractsRecoveryState
}
