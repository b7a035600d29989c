/*
 * Describes the states of a product selection: loading, error, or loaded items, each paired with
 * an availability flag, plus two display flags.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list

import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.ProductTalveLix
import kotlinx.collections.immutable.ImmutableList

sealed interface TalveLixSelectionState {

    object Loading : TalveLixSelectionState

    object Error : TalveLixSelectionState

    data class Data(
        val items: ImmutableList<ProductMarketingItem>,
        val showCategoryNotAvailable: Boolean,
        val showOffersNotFound: Boolean
    ) : TalveLixSelectionState

    /**
     * One product type and whether it can be picked.
     */
    data class ProductMarketingItem(
        val type: ProductTalveLix,
        val available: Boolean
    )
}
