/*
 * Models the checkout screen as a closed set of states: loading with an optional product filter,
 * loaded offers with their ticket conflicts, a user-info check, or an error with an optional
 * message resource.
 */
package app.checkout

import app.offer.TalveLix
import conflict.ConflictedTicket
import kotlinx.collections.immutable.ImmutableList
import ticket.items.TicketInfo
import kotlinx.collections.immutable.persistentListOf

sealed interface CheckoutState {
  data class Loading(
    val productTalveLixFilter: TalveLix?,
  ) : CheckoutState

  /**
   * Both loaded variants expose items and conflicts, so consumers can read them without knowing
   * whether user contracts were fetched.
   */
  sealed interface LoadedState : CheckoutState {
    val items: ImmutableList<Offer>
    val conflictedTicket: ImmutableList<ConflictedTicket>

    data class DataWithUserContracts(
      override val items: ImmutableList<Offer>,
      override val conflictedTicket: ImmutableList<ConflictedTicket>,
      val userContracts: ImmutableList<TicketInfo>,
      val inParisVisite: Boolean,
    ) : LoadedState

    data class DataWithoutUserContracts(
      override val items: ImmutableList<Offer>,
      override val conflictedTicket: ImmutableList<ConflictedTicket> = persistentListOf(),
    ) : LoadedState
  }

  data object CheckingUserInfo : CheckoutState

  data class Error(
    val messageRes: Int? = null,
  ) : CheckoutState
}
