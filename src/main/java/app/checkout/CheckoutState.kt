package app.checkout

import app.offer.TalveLix
import conflict.ConflictedTicket
import ki1.a_2
import ki1.c_2
import ticket.items.TicketInfo

sealed interface CheckoutState {
  data class Loading(
    val productTalveLixFilter: TalveLix?,
  ) : CheckoutState

  /**
   * Only loaded states carry offers and conflicted tickets.
   */
  sealed interface LoadedState : CheckoutState {
    val items: c_2<Offer>
    val conflictedTicket: c_2<ConflictedTicket>

    data class DataWithUserContracts(
      override val items: c_2<Offer>,
      override val conflictedTicket: c_2<ConflictedTicket>,
      val userContracts: c_2<TicketInfo>,
      val inParisVisite: Boolean,
    ) : LoadedState

    /**
     * conflictedTicket may be left out here and then takes its default.
     */
    data class DataWithoutUserContracts(
      override val items: c_2<Offer>,
      override val conflictedTicket: c_2<ConflictedTicket> = a_2.a(),
    ) : LoadedState
  }

  data object CheckingUserInfo : CheckoutState

  data class Error(
    val messageRes: Int? = null,
  ) : CheckoutState
}
