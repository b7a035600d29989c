/*
 * Represents a ticket offer as loading, failed, or loaded with the offer and its ticket
 * information.
 */
package app.offer.quantity

import app.checkout.Offer
import app.offer.TicketInformation

sealed interface TicketOfferState {
    /**
     * Only this state carries data.
     */
    data class LoadedState(val offer: Offer, val ticketInformation: List<TicketInformation>): TicketOfferState

    data object LoadingState: TicketOfferState

    data object ErrorState: TicketOfferState
}
