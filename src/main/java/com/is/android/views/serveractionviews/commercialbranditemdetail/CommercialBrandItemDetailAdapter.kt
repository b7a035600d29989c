/*
 * Builds a list adapter for detail info rows in which a single view-binding delegate renders every
 * DetailInfoItem, while CommercialBrandItemDiff lets the async list differ compute updates off the
 * main thread.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.GuidelineBinding
import app.placedetail.DetailInfoItem
import util.capitalizeFirst

fun createCarDelegate(): AsyncListDifferDelegationAdapter<DetailInfoItem> {
    return AsyncListDifferDelegationAdapter(
        CommercialBrandItemDiff,
        createAdapterDelegate()
    )
}

fun createAdapterDelegate(): AdapterDelegate<List<DetailInfoItem>> {
    return adapterDelegateViewBinding<DetailInfoItem, DetailInfoItem, GuidelineBinding>(
        { inflater, root -> GuidelineBinding.inflate(inflater, root, false) }
    ) {
        bind {
            // The item's title fills subtitleText and its value fills titleText, each resolved
            // against the view's context and capitalized.
            binding.subtitleText.text = item.title.resolve(context).toString().capitalizeFirst()
            binding.titleText.text = item.value.resolve(context).toString().capitalizeFirst()
        }
    }
}
