package com.app.idfm.maas.ui.bookings

import app.action.Action
import adapters.AlertAdapterDelegate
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
        onOperatorIconClick: (action: Action?) -> Unit,
        fragment: NavFragment,
    ): AlertAdapterDelegate<ItemDetailInfo> {
        // This passes the click callback and fragment through unchanged. The callback can receive
        // a null action.
        return createOperatorDelegate(onOperatorIconClick, fragment)
    }
}
