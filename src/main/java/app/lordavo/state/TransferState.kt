package app.lordavo.state

import cardstate.CardContentUiState

/**
 * The card content screen's state as the transfer flows read it.
 */
typealias TransferState = CardContentUiState

object TransferStates {
    /**
     * A pending operation on the pass: left by a load (isLoadPending) or found by the pending check
     * (isCheckPending). needsDematCheck sends a load pending to the demat check first; isHandled
     * once its flow has been opened.
     */
    data class Pending(
        val isLoadPending: Boolean,
        val isCheckPending: Boolean,
        val needsDematCheck: Boolean,
        val isHandled: Boolean,
    ) : TransferState
}
