/*
 * Declares how callers obtain an item detail list adapter from the hosting fragment and an
 * optional handler for operator icon clicks.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import app.action.Action
import app.bottombar.NavFragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.placedetail.ItemDetailInfo

interface CommercialBrandItemDetailDelegateFactory {
    fun createDelegate(
        onOperatorIconClick: ((Action) -> Unit)?,
        fragment: NavFragment
    ): AsyncListDifferDelegationAdapter<ItemDetailInfo>
}
