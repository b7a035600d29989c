/*
 * Routes timeline arrival items to TimelineArrivalViewHolder and passes each item's arrival step
 * to it when the row is bound. The ComposeViewModel given at construction goes to every holder
 * this delegate creates.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.arrival

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.instantbase.model.roadmapv2.timeline.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.other.TimelineArrivalAdapterItem

class TimelineArrivalAdapterDelegate(private val composeViewModel: ComposeViewModel) : AbsListItemAdapterDelegate<TimelineArrivalAdapterItem, TimelineAdapterItem, TimelineArrivalViewHolder>() {

    override fun isForViewType(
            item: TimelineAdapterItem,
            items: List<TimelineAdapterItem>,
            position: Int
    ): Boolean {
        // Any TimelineArrivalAdapterItem matches here, including one whose step is a
        // PrivateBikeStep, which TimelinePrivateBikeArrivalStepAdapterDelegate also accepts.
        return item is TimelineArrivalAdapterItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): TimelineArrivalViewHolder {
        return TimelineArrivalViewHolder(parent, composeViewModel)
    }

    override fun onBindViewHolder(
            item: TimelineArrivalAdapterItem,
            viewHolder: TimelineArrivalViewHolder,
            list: List<Any>
    ) {
        val arrivalStep = item.arrivalStep
        // Only the step is passed on, so the holder never sees the rest of the item.
        viewHolder.bindItem(arrivalStep)
    }
}
