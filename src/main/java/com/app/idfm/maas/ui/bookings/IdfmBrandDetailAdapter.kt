/*
 * Supplies the list adapter for brand item details by passing the operator icon callback and the
 * fragment straight to itemDetailAdapter.
 */
package com.app.idfm.maas.ui.bookings

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.BrandItemAdapter
import com.ncapdevi.fragnav.NavigationFragment

class IdfmBrandDetailAdapter() : BrandItemAdapter {
    override fun provideAdapter(
        onOperatorIconClick: (Action) -> Unit,
        fragment: NavigationFragment
    ): AsyncListDifferDelegationAdapter<ItemDetailInfo> {
        // The class keeps no state of its own and only forwards both arguments.
        return itemDetailAdapter(onOperatorIconClick, fragment)
    }
}
