/*
 * Shows a ride-sharing check-in or check-out step in the roadmap timeline as a single header title
 * inflated from its own layout. bindItem picks the localized text from the step's mode, and the
 * same header title is returned as the departure point's Y anchor view.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.ridesharing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.domain.trip.results.step.RideSharingCheckInAndOutStep
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder

class TimelineRideSharingInAndOutStepViewHolder(
        parent: ViewGroup,
        composeViewModel: ComposeViewModel
) : TimelineBaseStepDecoratableViewHolder (
        LayoutInflater.from(parent.context)
                .inflate(com.`is`.android.R.layout.roadmap_v2_timeline_item_ridesharing_checkinandout_step_view, parent, false),
        composeViewModel
) {

    private val stepHeaderTitle: TextView = itemView.findViewById(com.`is`.android.R.id.step_header_title)

    override fun getDeparturePointYAnchorView(): View = stepHeaderTitle

    fun bindItem(step: RideSharingCheckInAndOutStep) {
        itemView.context.run {
            // Only RIDESHARINGCHECKIN gets the check-in text; every other mode, not just
            // check-out, falls through to the check-out string.
            stepHeaderTitle.text = if (step.mode == Modes.RIDESHARINGCHECKIN) {
                resources.getString(com.calberio.core.R.string.external_ridesharing_check_in)
            } else {
                resources.getString(com.calberio.core.R.string.external_ridesharing_check_out)
            }
        }
    }
}
