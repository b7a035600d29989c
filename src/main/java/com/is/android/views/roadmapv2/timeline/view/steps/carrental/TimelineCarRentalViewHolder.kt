/*
 * Binds one car-rental step of a roadmap timeline into a recycled list row. bindItem drives the
 * work: it fills the header and operator info, collects info blocks for vehicle count and price,
 * hands duration and intermediate-step setup to setupTimelineIndications, then wires the action
 * buttons, inflates the blocks and adds notes. Whether the intermediate-steps panel is expanded is
 * stored in TimelineStates, keyed by adapter position, so a rebound row can restore it. The
 * overridden anchor and point methods give the base decoratable holder the vertical positions it
 * draws the timeline against.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.carrental

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.material.button.MaterialButton
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.instantbase.model.trip.results.step.Step
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.CarRentalStep
import app.util.capitalizeFirst as capitalized
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.stops.TimelineIntermediateStepsLayoutStops
import com.ncapdevi.fragnav.NavigationFragment
import org.apmem.tools.layouts.FlowLayout

/**
 * The layout is inflated with attachToRoot false, so the list can attach the row itself. The
 * layout must contain every id looked up below; the vals with explicit non-null types throw at
 * construction if their view is missing.
 */
open class TimelineCarRentalViewHolder(
    parent: ViewGroup,
    @LayoutRes layout: Int,
    val appNetworkManager: AppNetworkManager,
    composeViewModel: ComposeViewModel
) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context).inflate(
        layout,
        parent,
        false
    ), composeViewModel
) {

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    private var stepHeaderTitle = itemView.findViewById<TextView>(R.id.step_header_title)
    private var modeText = itemView.findViewById<TextView>(R.id.text_mode)
    private var operatorImg = itemView.findViewById<ImageView>(R.id.image_operator)
    private var operatorText = itemView.findViewById<TextView>(R.id.text_operator)

    private var primaryButton = itemView.findViewById<MaterialButton>(R.id.primary_button)
    private var primaryProgress = itemView.findViewById<ProgressBar>(R.id.primary_progress)
    private var secondaryButton = itemView.findViewById<MaterialButton>(R.id.button_secondary_action)

    private var flowLayoutBlocks = itemView.findViewById<FlowLayout>(R.id.flowLayoutBlocks)
    private var infoView = itemView.findViewById<ImageView>(R.id.moreInfoButton)
    private var moreInfoClickZone = itemView.findViewById<View>(R.id.moreInfoClickZone)

    // Step stops and duration layout
    private val timelineStepStopsAndDurationLayout: LinearLayout =
        itemView.findViewById(R.id.timelineStepStopsAndDurationLayout)
    private val stepIntermediateStepsLabelLayout: ViewGroup =
        itemView.findViewById(R.id.step_intermediate_steps_label_layout)
    private val stepIntermediateStepsLabelArrow: ImageView =
        itemView.findViewById(R.id.step_intermediate_steps_label_arrow)
    private val stepIntermediateStepsLabelText: TextView =
        itemView.findViewById(R.id.step_intermediate_steps_label_text)
    private val stepDuration: TextView = itemView.findViewById(R.id.step_duration)
    private val stepIntermediateStepsLayout: TimelineIntermediateStepsLayoutStops =
        itemView.findViewById(R.id.step_intermediate_steps_layout)
    private val stepOverflow: ImageView = itemView.findViewById(R.id.step_overflow)

    /**
     * The header title is the view the base holder measures to place the departure point.
     */
    override fun getDeparturePointYAnchorView() = stepHeaderTitle

    fun bindItem(
        step: CarRentalStep,
        fragment: NavigationFragment,
        timelineStates: TimelineStates,
        timelineListener: RoadmapV2TimelineListener?
    ) {
        stepHeaderTitle.text = getHeaderTitle(step)
        // The mode label is always the car-sharing station string with its first letter
        // capitalized, whatever the operator.
        modeText.text = fragment.resources.getString(com.calberio.core.R.string.mode_car_sharing_station).capitalized
        // Looks up the operator brand by the station's operator id. The result is null when there
        // is no station or the id is unknown, and then the network id and primary colors passed on
        // below are null too.
        val operator = appNetworkManager.network.brands[step.carRentalStation?.operatorId]
        bindOperatorInfo(operator, step, modeText, operatorText, operatorImg)
        // The holder is recycled, so blocks from a previously bound step must be cleared before
        // new ones are added.
        flowLayoutBlocks.removeAllViews()

        val buttons = mutableListOf<DetailViewInfo.InfoBlock>()

        // The vehicle block is added only when the station and its car count exist. The count also
        // selects the plural form, so 1 and 3 can read differently.
        step.carRentalStation?.nbCars?.toInt()?.let {
            buttons += DetailViewInfo.InfoBlock.Default(
                key = StringResource(com.calberio.core.R.string.car_rental_vehicle),
                value = StringResource(com.calberio.core.R.plurals.vehicles_count, it),
                color = ColorResource(com.calberio.design.R.color.black)
            )
        }

        // The price block is added only when getPriceValue returns a string resource for the step
        // cost.
        getPriceValue(fragment.resources, step.cost)?.let {
            buttons += DetailViewInfo.InfoBlock.Default(
                key = StringResource(com.calberio.core.R.string.free_floating_vehicle_price),
                value = StringResource(it),
                color = ColorResource(R.color.roadmap_v2_timeline_price_color)
            )
        }

        setupTimelineIndications(step, fragment, timelineStates, stepOverflow, timelineListener)

        // Builds the place action from the step's actions. When a start point exists, it must
        // carry a name and an id for the Poi.
        val action = step.actions?.toPlaceTypeAction(
            id = step.startPoint?.id,
            networkId = operator?.id,
            poi = step.startPoint?.run {
                Poi(
                    name = name!!,
                    latLng = LatLng(lat, lon),
                    id = id!!
                )
            },
            tripDates = step.departure
        )

        setActionsButtons(
            primaryButton,
            primaryProgress,
            secondaryButton,
            infoView,
            actions = step.actions,
            placeTypeActions = action,
            fragment = fragment,
            primaryColor = operator?.primaryColor,
            timelineListener = timelineListener,
            moreInfoClickZone = moreInfoClickZone
        )

        // The collected blocks are inflated after both optional entries are added; an empty list
        // leaves the flow layout empty.
        buttons.inflate(flowLayoutBlocks, fragment.layoutInflater)
        addNotes(step.notes, itemView, operator?.primaryColor)
    }

    /**
     * Sets up the duration text, the intermediate-steps label and panel, and the map button,
     * resetting each one so no state leaks from a recycled row.
     */
    private fun setupTimelineIndications(
        step: CarRentalStep, fragment: NavigationFragment, timelineStates: TimelineStates,
        stepOverflow: ImageView, timelineListener: RoadmapV2TimelineListener?
    ) {
        // Set step duration
        if (step.timelineDurationInSec <= 0) {
            // With no positive duration the divider is hidden, so no separator sits next to an
            // empty duration.
            timelineStepStopsAndDurationLayout.showDividers = LinearLayout.SHOW_DIVIDER_NONE
            // Setting null clears the duration left over from the previous binding.
            stepDuration.text = null
        } else {
            timelineStepStopsAndDurationLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            stepDuration.text = TimelineViewHolderHelper.formatDuration(
                step.timelineDurationInSec,
                fragment.resources
            )
        }

        // Configure intermediate steps
        val timelineIntermediateStepsLabel =
            step.getTimelineIntermediateStepsLabel(fragment.requireContext())
        // TextUtils.isEmpty is true for both null and an empty label, and either case hides the
        // whole label row.
        if (TextUtils.isEmpty(timelineIntermediateStepsLabel)) {
            stepIntermediateStepsLabelLayout.visibility = View.GONE
        } else {
            stepIntermediateStepsLabelLayout.visibility = View.VISIBLE
            stepIntermediateStepsLabelText.text = timelineIntermediateStepsLabel
            // The content description adds "walking" for walk steps and "before arrival"
            // otherwise, so screen readers get context the visible label lacks.
            if (step.mode == Modes.WALK) {
                stepIntermediateStepsLabelText.contentDescription =
                    timelineIntermediateStepsLabel + " " + fragment.resources.getString(com.calberio.core.R.string.walking)
            } else {
                stepIntermediateStepsLabelText.contentDescription =
                    timelineIntermediateStepsLabel + " " + fragment.resources.getString(com.calberio.core.R.string.before_arrival)
            }
        }
        // Without intermediate steps the click listener is removed, so a recycled row cannot
        // toggle a panel it no longer shows.
        if (!step.hasTimelineIntermediateSteps()) {
            stepIntermediateStepsLayout.visibility = View.GONE
            stepIntermediateStepsLabelArrow.visibility = View.GONE
            stepIntermediateStepsLabelLayout.setOnClickListener(null)
        } else {
            stepIntermediateStepsLayout.visibility = View.VISIBLE
            stepIntermediateStepsLabelArrow.visibility = View.VISIBLE
            // Reads the saved expanded flag for this position, defaulting to collapsed the first
            // time.
            val expanded =
                timelineStates.getStateBoolean(
                    adapterPosition,
                    "intermediate_steps_expanded",
                    false
                )
            // The panel is populated with the step's indications in the saved expanded state, and
            // the arrow is passed in so its direction matches.
            stepIntermediateStepsLayout.populateView(step as Step, step.indications, expanded, stepIntermediateStepsLabelArrow)
            // A tap toggles the visible panel and records the change in TimelineStates, so the
            // next bind at this position restores it.
            stepIntermediateStepsLabelLayout.setOnClickListener {
                stepIntermediateStepsLayout.toggleIntermediateStepsPanel()
                timelineStates.toggleStateBoolean(
                    adapterPosition,
                    "intermediate_steps_expanded",
                    expanded
                )
            }
        }
        // The overflow icon is always set to the map icon, and a tap asks the listener to show
        // this step on the map; nothing happens when the listener is null.
        stepOverflow.setImageResource(R.drawable.ic_roadmap_map)
        stepOverflow.contentDescription = fragment.resources.getString(com.calberio.core.R.string.show_step)
        stepOverflow.setOnClickListener { timelineListener?.seeStepOnMap(step) }
    }

    /**
     * Combines departure hour, origin name and origin city into the header text, styled with the
     * header view's context; a missing origin passes nulls through to the helper.
     */
    private fun getHeaderTitle(step: Step): CharSequence {
        return TimelineViewHolderHelper.getDepartureInfos(
            step.departureHour,
            step.from?.name,
            step.from?.city,
            stepHeaderTitle.context
        )
    }

    /**
     * The helper measures the intermediate-steps layout relative to itemView to give the Y
     * positions of intermediate points.
     */
    override fun getIntermediatesPointsY(): IntArray {
        return TimelineViewHolderHelper.getIntermediatesPointsY(
            itemView,
            stepIntermediateStepsLayout
        )
    }

    /**
     * The matching visibility values for those points, computed by the helper from the same two
     * views.
     */
    override fun getIntermediatesPointsYVisibility(): FloatArray {
        return TimelineViewHolderHelper.getIntermediatesPointsYVisibility(
            itemView,
            stepIntermediateStepsLayout
        )
    }

}
