/*
 * Lists the states the solidarity-load screen can show; three of them carry the data their views
 * need, and the rest are singletons.
 */
package solidarity.ui

import app.ticketing.error.PaymentFailure

sealed interface LoadState {

    object Idle : LoadState

    object Loading : LoadState

    object NeedsTagScan : LoadState

    data class HasPending(val operationId: String) : LoadState

    data class Error(val ticketingFailure: PaymentFailure) : LoadState

    data class ProfileOperationWrittenSuccess(val profile: SolidarityDiscount) : LoadState

    object NotFound : LoadState
}
