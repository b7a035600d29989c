/*
 * Models offer screen states as a closed set: loading, error, an empty state carrying message
 * resources, or loaded items with display flags and a wallet option.
 */
package talvelix

import app.offer.TalveLix
import app.actions.ActionsList
import ticketing.nooffers.MessageResources

sealed interface OffersState {
    data object Loading : OffersState
    data object Error : OffersState

    data class EmptyOffers(
        val emptyState: MessageResources,
    ) : OffersState

    data class Data(
        val items: ActionsList<ProductMarketingItem>,
        val showCategoryNotAvailable: Boolean,
        val showOffersNotFound: Boolean,
        val showWatchWarning: Boolean,
        val offerValidationReminder: WalletOption,
    ) : OffersState

    /**
     * Nested but not an OffersState subtype; it pairs each offer type with its availability.
     */
    data class ProductMarketingItem(
        val type: TalveLix,
        val available: Boolean,
    )
}
