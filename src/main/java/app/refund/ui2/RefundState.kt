/*
 * Models the refund screen as loading, an error that flags a missing network, no contract, no
 * eligible contract, or data listing refundable items.
 */
package app.refund.ui2

import commerce.refund.RefundableProductData
import kotlinx.collections.immutable.ImmutableList

sealed interface RefundState {
    data object NoEligibleContract : RefundState
    data object NoContract : RefundState
    data class Data(
        val items: ImmutableList<RefundableProductItem>,
        val selectedContract: RefundableProductData? = null
    ) : RefundState {
        data class RefundableProductItem(
            val articleId: String,
            val titleOffer: String,
        )
    }

    data class Error(val isNoNetwork: Boolean) : RefundState

    data object Loading : RefundState
}
