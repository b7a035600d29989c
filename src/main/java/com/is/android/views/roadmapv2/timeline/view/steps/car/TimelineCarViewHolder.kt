/*
 * Fills one car step of a roadmap timeline into a row view: a departure header, the duration and
 * traffic-slowdown texts, a stops label, an optional section thermometer, a map button and action
 * buttons. The constructor inflates the given layout into the parent without attaching it and
 * looks up each child view once. bindItem then fills those views for one CarStep and sets up the
 * timeline texts through setupTimelineIndications. It also builds origin and destination Poi
 * values to turn the step's actions into place-type actions before passing them to the shared
 * action-button setup. For timeline drawing, the header title serves as the departure anchor and
 * no intermediate points are reported.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.car

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.instantbase.model.trip.results.step.Step
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Poi
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.CarStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.`is`.android.views.roadmapv2.timeline.view.steps.extendedinfo.ExtendedInfoThermometer
import com.ncapdevi.fragnav.NavigationFragment
import com.calberio.core.R as CoreR

/**
 * The layout passed in must contain every id looked up below, because each result is stored in a
 * non-null Kotlin property and a missing view fails during construction.
 */
open class TimelineCarViewHolder(
    parent: ViewGroup,
    layout: Int,
    private val composeViewModel: ComposeViewModel
) :
    TimelineBaseStepDecoratableViewHolder(
        LayoutInflater.from(parent.context).inflate(layout, parent, false),
        composeViewModel
    ) {

    private var stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    private var primaryButton: MaterialButton = itemView.findViewById(R.id.primary_button)
    private var secondaryButton: MaterialButton =
        itemView.findViewById(R.id.button_secondary_action)


    private val timelineStepStopsAndDurationLayout: LinearLayout =
        itemView.findViewById(R.id.timelineStepStopsAndDurationLayout)
    private val extendedInfoThermometer: ExtendedInfoThermometer =
        itemView.findViewById(R.id.extendedInfoThermo)
    private val stepIntermediateStepsLabelText: TextView =
        itemView.findViewById(R.id.step_intermediate_steps_label_text)
    private val stepDuration: TextView = itemView.findViewById(R.id.step_duration)
    private val stepOverflow: ImageView = itemView.findViewById(R.id.step_overflow)
    private val trafficSlowdownText: TextView = itemView.findViewById(R.id.traffic_slowdown)

    private var primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)

    /**
     * Car steps expose no intermediate points, so both the positions and their visibilities are
     * null.
     */
    override fun getIntermediatesPointsY(): IntArray? = null

    override fun getIntermediatesPointsYVisibility(): FloatArray? = null

    /**
     * The timeline places the departure point level with the header title.
     */
    override fun getDeparturePointYAnchorView(): View? {
        return stepHeaderTitle
    }

    fun bindItem(
        step: CarStep,
        fragment: NavigationFragment,
        timelineListener: RoadmapV2TimelineListener?
    ) {

        stepHeaderTitle.text = getHeaderTitle(step)

        setupTimelineIndications(
            step, fragment, stepOverflow, timelineListener
        )

        step.sectionInfos?.let { listSectionInfo ->
            // Share of the total step distance covered by each section
            for (info in listSectionInfo) {
                // This guard avoids dividing by zero; with a zero total, each section keeps
                // whatever percentage it already had. For example, a section distance of 250 with
                // a total of 1000 gives 25.
                if (step.distances.total > 0) {
                    info.percentage = ((info.distance * 100) / step.distances.total)
                }
            }

            // The thermometer is shown whenever sectionInfos is non-null, even if the list is
            // empty.
            extendedInfoThermometer.visibility = View.VISIBLE
            extendedInfoThermometer.initData(listSectionInfo)
        } ?: kotlin.run {

            // A step without section infos hides the thermometer entirely, so it takes no space.
            extendedInfoThermometer.visibility = View.GONE
        }

        // The origin and destination are turned into Poi values so that the step's actions can be
        // resolved against both endpoints.
        val poiFrom = Poi(
            name = step.from.name,
            latLng = LatLng(step.from.lat, step.from.lon),
            id = step.from.id
        )
        val poiTo = Poi(
            name = step.to.name,
            latLng = LatLng(step.to.lat, step.to.lon),
            id = step.to.id
        )

        // When the step has no actions, listAction is null as well.
        val listAction = step.actions?.toPlaceTypeAction(poiFrom = poiFrom, poiTo = poiTo)

        // Both the raw actions and their converted place types are passed, so the button setup
        // gets each form.
        setActionsButtons(
            primaryButton = primaryButton,
            primaryProgressView = primaryProgress,
            secondaryButton = secondaryButton,
            actions = step.actions,
            actionTypes = listAction,
            fragment = fragment,
            listener = timelineListener
        )
    }

    private fun setupTimelineIndications(
        step: CarStep,
        fragment: NavigationFragment,
        stepOverflow: ImageView,
        timelineListener: RoadmapV2TimelineListener?
    ) {
        // With no positive duration, the divider between the stops label and the duration is
        // dropped, and the duration and slowdown texts are cleared.
        if (step.timelineDurationInSec <= 0) {
            timelineStepStopsAndDurationLayout.showDividers = LinearLayout.SHOW_DIVIDER_NONE
            stepDuration.text = null
            trafficSlowdownText.text = null
        } else {
            timelineStepStopsAndDurationLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

            stepDuration.text = TimelineViewHolderHelper.formatDuration(
                step.timelineDurationInSec,
                fragment.resources
            )
            // A positive slowdown is formatted into the traffic_slowdown string, while zero or a
            // negative value shows no_traffic_slowdown.
            trafficSlowdownText.text = if (step.trafficSlowdown > 0) {
                fragment.resources.getString(
                    CoreR.string.traffic_slowdown,
                    TimelineViewHolderHelper.formatDuration(
                        step.trafficSlowdown,
                        fragment.resources
                    )
                )
            } else {
                fragment.resources.getString(CoreR.string.no_traffic_slowdown)
            }
            // A color of 0 means no traffic level, and the duration text then keeps its current
            // color.
            if (step.trafficLevelColor != 0) {
                stepDuration.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        step.trafficLevelColor
                    )
                )
            }
        }

        // The stops label is set whatever the duration, so it still appears when the duration
        // texts are cleared.
        val intermediateStepsLabel = step.getTimelineIntermediateStepsLabel(fragment.requireContext())
        stepIntermediateStepsLabelText.text = intermediateStepsLabel

        stepOverflow.setImageResource(R.drawable.ic_roadmap_map)
        stepOverflow.contentDescription =
            fragment.resources.getString(CoreR.string.show_step)

        // The listener is replaced on each bind, so a click opens the step bound last; with a null
        // timeline listener the click does nothing.
        stepOverflow.setOnClickListener {
            timelineListener?.seeStepOnMap(step)
        }
    }

    /**
     * The header combines the departure hour with the origin's name and city, and uses the title
     * view's own context for formatting.
     */
    private fun getHeaderTitle(step: Step) = TimelineViewHolderHelper.getDepartureInfos(
        departureHour = step.departureHour,
        step.from?.name,
        step.from?.city,
        context = stepHeaderTitle.context
    )

}
