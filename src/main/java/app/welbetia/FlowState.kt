/*
 * Models the states of a flow as a closed set: data objects for steps with no payload, data
 * classes for steps that carry identifiers, and a nested FailedState family whose variants each
 * hold a PaymentFailure. Because the interface is sealed, a when over FlowState must cover every
 * variant, so adding one forces each exhaustive when to change.
 */
package app.welbetia

import app.ticketing.error.PaymentFailure

sealed interface FlowState {
    data object CheckingPrerequisitesState : FlowState

    data object LinkDeviceRequiredState : FlowState

    data object LoginRequiredState : FlowState

    data object MigrationInProgressState : FlowState

    data object SuccessState : FlowState

    data class ProvisionRequiredState(
        val operationId: String,
        val calypsoId: String,
    ) : FlowState

    /**
     * Callers can read failure from any variant without knowing which step failed, but must match
     * the concrete type to get calypsoId or operationId.
     */
    sealed interface FailedState : FlowState {
        val failure: PaymentFailure

        /**
         * Keeps the same operationId and calypsoId pair as ProvisionRequiredState.
         */
        data class ProvisionFailedState(
            override val failure: PaymentFailure,
            val operationId: String,
            val calypsoId: String,
        ) : FailedState

        data class RequestRecoveryFailedState(
            override val failure: PaymentFailure,
            val calypsoId: String,
        ) : FailedState

        /**
         * Unlike the other failure variants, this one carries no calypsoId.
         */
        data class RequestBackupFailedState(
            override val failure: PaymentFailure,
        ) : FailedState

        data class SyncBackupFailedState(
            override val failure: PaymentFailure,
            val calypsoId: String,
        ) : FailedState

        data class WriteBackupFailedState(
            override val failure: PaymentFailure,
            val calypsoId: String,
        ) : FailedState
    }
}
