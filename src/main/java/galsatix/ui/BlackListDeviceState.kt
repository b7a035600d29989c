package galsatix.ui

import app.card.model.Operation as MediaTypeFilter

/**
 * Immutable UI state for [DeclarePassLorriRenViewModel].
 *
 * Each flag corresponds to a distinct state in the declare lost / stolen flow:
 * - [waitingConfirmation]: initial state, before the declaration is sent
 * - [sending]: the declaration request is in flight
 * - [success]: the declaration was accepted
 * - [error]: the declaration could not be sent
 */
data class BlackListDeviceState(
    val waitingConfirmation: Boolean = false,
    val sending: Boolean = false,
    val success: Boolean = false,
    val error: Boolean = false,
    val mediaTypeFilter: MediaTypeFilter? = null,
)
