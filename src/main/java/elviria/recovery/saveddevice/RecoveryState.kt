/*
 * Models the recovery screen as loading, success, or one of two errors.
 */
package elviria.recovery.saveddevice

import app.ticketing.error.PaymentFailure

sealed interface RecoveryState {
    object Loading : RecoveryState
    object Success : RecoveryState
    /**
     * Every error carries a failure, so one card can render either error.
     */
    sealed interface RecoveryError : RecoveryState {
        val failure: PaymentFailure
        data class RequestingRecovery(
            override val failure: PaymentFailure,
            val cardId: String
        ) : RecoveryError

        data class WritingRestoration(
            override val failure: PaymentFailure
        ) : RecoveryError
    }
}
