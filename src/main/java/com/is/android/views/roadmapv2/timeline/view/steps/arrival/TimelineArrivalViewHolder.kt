/*
 * Renders the final arrival row of a timeline: it inflates the arrival layout and caches its label
 * and title views. On bind it sets the visible title from TimelineViewHolderHelper and builds a
 * separate spoken description. The label is also returned as the anchor view the decoratable base
 * class asks for.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.arrival

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.instantbase.model.stop.Stop
import com.calberio.instantbase.model.trip.results.step.Step
import com.`is`.android.R
import app.util.nullIfBlank as setNullIfBlank
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper

class TimelineArrivalViewHolder(
        parent: ViewGroup,
        composeViewModel: ComposeViewModel
) : TimelineBaseStepDecoratableViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_arrival, parent, false),
        composeViewModel
) {

    /**
     * Both views are assigned in init, so they are ready before any bind or anchor call.
     */
    private lateinit var stepHeaderLabel: TextView
    private lateinit var stepHeaderTitle: TextView

    init {
        stepHeaderLabel = itemView.findViewById(R.id.step_header_arrival_label)
        stepHeaderTitle = itemView.findViewById(R.id.step_header_title)
    }

    /**
     * The arrival label, not the title, is supplied as the vertical anchor for the base
     * decoration.
     */
    override fun getDeparturePointYAnchorView(): View {
        return stepHeaderLabel
    }

    fun bindItem(lastStep: Step) {

        // showPMRIcons comes from the base holder and decides whether the helper's formatted title
        // includes those icons.
        stepHeaderTitle.text = TimelineViewHolderHelper.formatArrivalTitle(lastStep, showPMRIcons, stepHeaderLabel.context)
        stepHeaderTitle.contentDescription = getHeaderTitleDescription(lastStep)

    }

    /**
     * The city is passed only when the stop has a non-null `to` and its address is null or blank;
     * otherwise the address is appended instead. For example, an empty address gives the name and
     * city, while "12 Main St" gives the name followed by that address.
     */
    private fun getHeaderTitleDescription(step: Step): CharSequence {
        val to: Stop? = step.to
        return buildString {
            append(TimelineViewHolderHelper.getDepartureInfos(step.arrivalHour, to?.name, to?.city.takeIf { step.toStop?.address.setNullIfBlank() == null && to != null }, stepHeaderLabel.context))
            // A missing address appends an empty string, so the description never contains "null".
            append(step.toStop?.address ?: "")

        }
    }
}
