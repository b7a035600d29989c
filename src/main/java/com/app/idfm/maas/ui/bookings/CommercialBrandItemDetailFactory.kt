package com.app.idfm.maas.ui.bookings

import app.action.Action
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailDelegateFactory
import app.placedetail.ItemDetailInfo
import app.bottombar.NavFragment

/**
 * Factory for creating commercial brand item detail delegates.
 *
 * Creates delegates for handling operator-specific item details and interactions.
 */
class CommercialBrandItemDetailFactory : CommercialBrandItemDetailDelegateFactory {
    override fun createDelegate(
        onOperatorIconClick: ((Action) -> Unit)?,
        fragment: NavFragment,
    ): AsyncListDifferDelegationAdapter<ItemDetailInfo> {
        // The fragment passes through unchanged; without a callback, icon clicks do nothing.
        return createOperatorDelegate({ onOperatorIconClick?.invoke(it) }, fragment)
    }
}
