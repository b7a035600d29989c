/*
 * Renders the timeline's price footer row for TaldeNixAdapterItem entries in a list adapter built
 * on the adapterdelegates4 library. The delegate keeps the timeline state, the listener, the tag
 * manager, the fragment and two click callbacks it receives at construction. It hands the
 * callbacks to each TimelineFooterPriceHolder it creates. When it binds a row it passes the
 * remaining shared objects together with the item's fare zone, pricing, fare list and journey
 * type.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.price

import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.instantbase.model.roadmapv2.timeline.TimelineAdapterItem
import com.calberio.instantbase.model.trip.JourneyFareInformation
import com.calberio.instantbase.model.trip.results.PricingInformation
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.model.footer.TaldeNixAdapterItem
import com.ncapdevi.fragnav.NavigationFragment

/**
 * RoadmapV2 - Adapter delegate for the price box in the timeline
 *
 * Display a the fare information if available
 */
internal class TaldeNixAdapterDelegate(
        private val timelineStates: TimelineStates,
        private val timelineListener: RoadmapV2TimelineListener,
        private val onPricingInformationClickListener: (JourneyFareInformation: PricingInformation) -> Unit,
        private val onBuyTitleClickListener: (fareInformations: List<JourneyFareInformation>) -> Unit,
        private val sdkTagManager: SDKTagManager,
        private val fragment: NavigationFragment
) : AbsListItemAdapterDelegate<TimelineAdapterItem, TaldeNixAdapterItem, TimelineFooterPriceHolder>() {

    /**
     * Claims a row only by its runtime type, so every TaldeNixAdapterItem in the timeline list is
     * drawn by this delegate.
     */
    override fun isForViewType(item: TimelineAdapterItem, items: MutableList<TimelineAdapterItem>, position: Int): Boolean =
            item is TaldeNixAdapterItem

    /**
     * The callbacks are fixed per holder at creation, while everything that varies per item is
     * supplied later in bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup): TimelineFooterPriceHolder =
            TimelineFooterPriceHolder(parent, onPricingInformationClickListener, onBuyTitleClickListener)

    override fun onBindViewHolder(item: TaldeNixAdapterItem,
                                  viewHolder: TimelineFooterPriceHolder,
                                  list: MutableList<Any>) {
        // The payload list is ignored, so a partial update rebinds the whole box just like a full
        // bind.
        viewHolder.bind(timelineStates,
                timelineListener,
                item.farezone,
                item.pricing,
                item.fareInformations,
                sdkTagManager,
                fragment,
                journeyType = item.journeyType)
    }
}
