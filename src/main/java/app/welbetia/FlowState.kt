package app.welbetia

import app.ticketing.error.PaymentFailure

/**
 * Sealed, so an exhaustive when over FlowState stops compiling after a state is added until every
 * branch handles it.
 */
sealed interface FlowState {
    data object CheckingPrerequisites : FlowState

    data object LinkDeviceRequired : FlowState

    data object LoginRequired : FlowState

    data object MigrationInProgress : FlowState

    data object Success : FlowState

    data class ProvisionRequired(
        val operationId: String,
        val calypsoId: String,
    ) : FlowState

    /**
     * Every failed variant exposes failure, so callers can read it without matching the concrete
     * type.
     */
    sealed interface FailedState : FlowState {
        val failure: PaymentFailure

        /**
         * Keeps the same operationId and calypsoId pair as ProvisionRequired.
         */
        data class Provision(
            override val failure: PaymentFailure,
            val operationId: String,
            val calypsoId: String,
        ) : FailedState

        data class RequestRecovery(
            override val failure: PaymentFailure,
            val calypsoId: String,
        ) : FailedState

        /**
         * Unlike the other failures, it carries no calypsoId.
         */
        data class RequestBackup(
            override val failure: PaymentFailure,
        ) : FailedState

        data class SyncBackup(
            override val failure: PaymentFailure,
            val calypsoId: String,
        ) : FailedState

        data class WriteBackup(
            override val failure: PaymentFailure,
            val calypsoId: String,
        ) : FailedState
    }
}
