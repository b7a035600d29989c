/*
 * Models the refund screen as one of four states: loading, loaded tickets, no contract, or an
 * error.
 */
package sav.rmb.refund

import commerce.refund.RefundableProductData
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import ticket.items.TicketInfo

// ============================================================
// État UI (sealed interface)
// ============================================================

sealed interface RefundState {
    data object Loading : RefundState
    /**
     * Both lists default to empty and selectedContract to null, so Data() means loaded with
     * nothing chosen.
     */
    data class Data(
        val refundableItems: ImmutableList<TicketInfo> = persistentListOf(),
        val notRefundableItems: ImmutableList<TicketInfo> = persistentListOf(),
        val selectedContract: RefundableProductData? = null
    ) : RefundState

    data object NoContract : RefundState
    data class Error(val isNoNetwork: Boolean) : RefundState
}
