/*
 * Fills a reused via-step timeline row from a ViaStep. The header title shows only when the
 * previous mode is walking, and the end title only when the next mode is walking. The duration
 * text and the layout divider are set together on each bind. The divider drawable is read once at
 * construction, so a bind can clear it and a later bind can put it back.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.via

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.calberio.core.util.date.CoreFormatTools
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.ViaStep
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment

class TimelineViaStepViewHolder(
    parent: ViewGroup,
    composeViewModel: ComposeViewModel
) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.roadmap_v2_timeline_item_via_step_view, parent, false),
    composeViewModel
) {
    private val stopsAndDurationLayout: LinearLayout =
        itemView.findViewById(R.id.timelineStepStopsAndDurationLayout)
    /**
     * Read once from the inflated layout, before any bind can set the divider to null, so it stays
     * the only copy that can restore the separator.
     */
    private val stopsAndDurationDivider = stopsAndDurationLayout.dividerDrawable

    /**
     * The departure anchor is always the header title, even when bindView has set it to GONE
     * because the previous mode is not walking.
     */
    override val departurePointYAnchorView: View?
        get() = stepHeaderTitle

    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    private val stepDuration: TextView = itemView.findViewById(R.id.step_duration)
    private val endStepHeaderTitle: TextView = itemView.findViewById(R.id.end_step_header_title)

    fun bindView(fragment: NavigationFragment, step: ViaStep) {
        stepHeaderTitle.visibility = if (step.previousMode == Modes.WALK) View.VISIBLE else View.GONE
        // The text is set even when the title is hidden, so making the view visible again never
        // shows text from an earlier step.
        stepHeaderTitle.text = TimelineViewHolderHelper.formatHeaderTitle(step, showPMRIcons, stepHeaderTitle.context)

        // Duration
        if (step.duration > 0) {
            stepDuration.text = CoreFormatTools.formatDurationToDisplay(step.duration, fragment.resources)
            // Restores the divider in case an earlier step bound to this holder had no positive
            // duration and cleared it.
            stopsAndDurationLayout.dividerDrawable = stopsAndDurationDivider
        } else {
            // A duration of zero or less clears the duration text and drops the layout's divider, so
            // no separator sits beside an empty duration.
            stepDuration.text = null
            stopsAndDurationLayout.dividerDrawable = null
        }

        // EndStep Text
        endStepHeaderTitle.visibility = if (step.nextMode == Modes.WALK) View.VISIBLE else View.GONE
        // Built with stepHeaderTitle's context; both titles come from the same inflated item view.
        endStepHeaderTitle.text = TimelineViewHolderHelper.formatEndTitle(step, showPMRIcons, stepHeaderTitle.context)
    }
}
