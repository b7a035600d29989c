/*
 * Handles arrival items whose step is a PrivateBikeStep. It creates
 * TimelinePrivateBikeArrivalViewHolder rows and, on bind, passes each step together with the
 * timeline listener. The holder therefore gets the listener at bind time rather than at creation,
 * and uses it to offer bike park alternatives.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.arrival.privatebike

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.instantbase.model.roadmapv2.timeline.TimelineAdapterItem
import com.calberio.instantbase.model.trip.results.step.PrivateBikeStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.model.other.TimelineArrivalAdapterItem

/**
 * The listener is held here and forwarded at each bind, because the holder's constructor does not
 * take it.
 */
class TimelinePrivateBikeArrivalStepAdapterDelegate(
        private val timelineListener: RoadmapV2TimelineListener,
        private val composeViewModel: ComposeViewModel
) : AbsListItemAdapterDelegate<TimelineArrivalAdapterItem, TimelineAdapterItem, TimelinePrivateBikeArrivalViewHolder>() {


    override fun isForViewType(
            item: TimelineAdapterItem,
            items: List<TimelineAdapterItem>,
            position: Int
    ): Boolean {
        // The second condition narrows the plain arrival match, so other arrival steps fall
        // through to another delegate.
        return item is TimelineArrivalAdapterItem && item.arrivalStep is PrivateBikeStep
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
            TimelinePrivateBikeArrivalViewHolder(parent, composeViewModel)

    override fun onBindViewHolder(
            item: TimelineArrivalAdapterItem,
            viewHolder: TimelinePrivateBikeArrivalViewHolder,
            list: List<Any>
    ) {
        val arrivalStep = item.arrivalStep
        // The step is still typed as Step here; the holder re-checks for PrivateBikeStep itself.
        viewHolder.bindItem(arrivalStep, timelineListener)
    }
}
