/*
 * Renders the arrival row for a private bike trip. It inflates a layout that adds a bike park
 * summary beneath the usual arrival header. On bind it always sets the title, then shows the
 * summary only when the arrival bike park lists alternatives. Tapping the detail view then asks
 * the listener to let the user pick among those alternatives for this step.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.arrival.privatebike

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.instantbase.model.stop.Stop
import com.calberio.instantbase.model.trip.results.step.PrivateBikeStep
import com.calberio.instantbase.model.trip.results.step.Step
import com.`is`.android.R
import app.util.fromHtml2 as toHtml
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper

class TimelinePrivateBikeArrivalViewHolder(
        parent: ViewGroup,
        composeViewModel: ComposeViewModel,
) : TimelineBaseStepDecoratableViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_private_bike_arrival, parent, false),
        composeViewModel,
) {

    companion object {
        const val CHANGE_BIKE_PARK_REQUEST_CODE = 2600
    }

    /**
     * All five views are looked up once in init and reused across binds.
     */
    private lateinit var stepHeaderLabel: TextView
    private lateinit var stepHeaderTitle: TextView
    private lateinit var bikeParkInfoContainer: ConstraintLayout
    private lateinit var arrivalBikeParkInfo: TextView
    private lateinit var bikeParkDetail: View


    init {
        stepHeaderLabel = itemView.findViewById(R.id.step_header_arrival_label)
        stepHeaderTitle = itemView.findViewById(R.id.step_header_title)
        bikeParkInfoContainer = itemView.findViewById(R.id.layout_arrival_bike_parks)
        arrivalBikeParkInfo = itemView.findViewById(R.id.bike_park_info)
        bikeParkDetail = itemView.findViewById(R.id.bikeParkDetail)
    }


    override fun getDeparturePointYAnchorView(): View {
        return stepHeaderLabel
    }

    fun bindItem(lastStep: Step, timelineListener: RoadmapV2TimelineListener) {
        stepHeaderTitle.text = getHeaderTitle(lastStep);

        // The container is hidden before the checks, so a recycled holder never keeps a previous
        // item's summary.
        bikeParkInfoContainer.visibility = View.GONE
        // Non-bike steps still get their title but stop here with the summary hidden.
        if (lastStep !is PrivateBikeStep) return

        if (lastStep.arrivalBikePark?.alternatives?.isNotEmpty() == true) {
            bikeParkInfoContainer.visibility = View.VISIBLE
            // Alternatives plus the arrival bike park itself
            val alternativesAvailable = lastStep.arrivalBikePark.alternatives.size + 1
            // The count is passed twice: once to choose the plural form and once as its format
            // argument. The resulting string is then parsed as HTML.
            arrivalBikeParkInfo.text = itemView.context.resources.getQuantityString(com.calberio.core.R.plurals.arrival_bike_parks_count, alternativesAvailable, alternativesAvailable).toHtml()
            // The listener is replaced on each bind so that the lambda captures the step currently
            // shown.
            bikeParkDetail.setOnClickListener {
                timelineListener.pickBikeParkAlternatives(lastStep)
            }
        }
    }

    /**
     * Unlike the plain arrival row, the city is passed whenever `to` is present, whatever the
     * address.
     */
    private fun getHeaderTitle(step: Step): CharSequence {
        val to: Stop? = step.to
        return TimelineViewHolderHelper.getDepartureInfos(step.arrivalHour, to?.name, to?.city, stepHeaderLabel.context)
    }

}
