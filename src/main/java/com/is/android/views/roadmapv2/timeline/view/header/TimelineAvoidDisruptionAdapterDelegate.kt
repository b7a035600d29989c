/*
 * Supplies the timeline row that offers to avoid a disruption: it claims every
 * TimelineAvoidDisruptionAdapterItem, inflates a layout with a button, and forwards button taps to
 * the shared RoadmapV2TimelineListener. The item carries no data that reaches the view, so the
 * row's behaviour is fixed when the holder is created.
 */
package com.`is`.android.views.roadmapv2.timeline.view.header

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.instantbase.model.roadmapv2.timeline.TimelineAdapterItem
import com.`is`.android.R
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.model.header.TimelineAvoidDisruptionAdapterItem

/**
 * The listener is kept so that each holder created here can be handed it.
 */
class TimelineAvoidDisruptionAdapterDelegate(
        private val timelineListener: RoadmapV2TimelineListener
) : AbsListItemAdapterDelegate<TimelineAvoidDisruptionAdapterItem, TimelineAdapterItem, TimelineAvoidDisruptionAdapterDelegate.TimelineAvoidDisruptionViewHolder>() {

    override fun isForViewType(
            timelineAdapterItem: TimelineAdapterItem,
            list: List<TimelineAdapterItem>,
            position: Int
    ): Boolean {
        // The match is on type alone, so list contents and position never affect the choice.
        return timelineAdapterItem is TimelineAvoidDisruptionAdapterItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): TimelineAvoidDisruptionViewHolder {
        return TimelineAvoidDisruptionViewHolder(parent, timelineListener)
    }

    /**
     * Nothing is bound per item, because the layout is static and the click listener was attached
     * once in the holder's init block.
     */
    override fun onBindViewHolder(
            timelineAvoidDisruptionAdapterItem: TimelineAvoidDisruptionAdapterItem,
            timelineAvoidDisruptionViewHolder: TimelineAvoidDisruptionViewHolder,
            list: List<Any>
    ) {

    }

    class TimelineAvoidDisruptionViewHolder(
            parent: ViewGroup,
            timelineListener: RoadmapV2TimelineListener
    ) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_avoid_disruption, parent, false)
    ) {

        /**
         * Attaching the listener at creation means a recycled holder keeps it without rebinding.
         */
        init {
            itemView.findViewById<Button>(R.id.avoid_disruption_button).setOnClickListener {
                timelineListener.avoidDisruption()
            }
        }
    }
}
