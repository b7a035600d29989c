/*
 * Binds one free-floating vehicle step of a roadmap timeline into a view holder. bindItem fills
 * the departure header, operator and mode, duration and intermediate stops, a row of info blocks,
 * the action buttons and the notes. The operator brand is looked up once per bind and its colour
 * and id feed the buttons, the place action and the notes. The expanded state of the intermediate
 * stops is stored in TimelineStates under the holder's adapter position, so a rebind shows the
 * panel as the user left it. Every view is found once at construction, and each bind resets the
 * parts it may have changed before.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.freefloatingvehicle

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.calberio.core.data.transport.getFreeFloatingTypeNameRes
import com.calberio.core.ui.DetailViewInfo.InfoBlock
import com.calberio.core.ui.inflate
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.instantbase.model.trip.results.step.Step
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.FreeFloatingVehicleStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.stops.TimelineIntermediateStepsLayoutStops
import com.ncapdevi.fragnav.NavigationFragment
import org.apmem.tools.layouts.FlowLayout
import com.calberio.core.R as CoreR
import com.calberio.design.R as DesignR

/**
 * Inflates the given layout into parent without attaching it, so that layout must hold every id
 * looked up below. Because the fields are declared non-null, a missing id makes construction fail.
 */
open class TimelineFreeFloatingVehicleViewHolder(
    parent: ViewGroup,
    layout: Int,
    val appNetworkManager: AppNetworkManager,
    private val composeViewModel: ComposeViewModel,
) : TimelineBaseStepDecoratableViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false), composeViewModel) {
    private var stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    private var textMode: TextView = itemView.findViewById(R.id.text_mode)
    private var operatorImg: ImageView = itemView.findViewById(R.id.image_operator)
    private var operatorText: TextView = itemView.findViewById(R.id.text_operator)
    private var primaryButton: MaterialButton = itemView.findViewById(R.id.primary_button)
    private var primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)
    private var secondaryButton: MaterialButton = itemView.findViewById(R.id.button_secondary_action)
    private var infoView: ImageView = itemView.findViewById(R.id.moreInfoButton)
    private var moreInfoClickZone: View = itemView.findViewById(R.id.moreInfoClickZone)
    private var searchView: ImageView = itemView.findViewById(R.id.searchView)
    private var flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)

    private val timelineStepStopsAndDurationLayout: LinearLayout = itemView.findViewById(R.id.timelineStepStopsAndDurationLayout)
    private val stepIntermediateStepsLabelLayout: ViewGroup = itemView.findViewById(R.id.step_intermediate_steps_label_layout)
    private val stepIntermediateStepsLabelArrow: ImageView = itemView.findViewById(R.id.step_intermediate_steps_label_arrow)
    private val stepIntermediateStepsLabelText: TextView = itemView.findViewById(R.id.step_intermediate_steps_label_text)
    private val stepDuration: TextView = itemView.findViewById(R.id.step_duration)
    private val stepIntermediateStepsLayout: TimelineIntermediateStepsLayoutStops = itemView.findViewById(R.id.step_intermediate_steps_layout)
    private val stepOverflow: ImageView = itemView.findViewById(R.id.step_overflow)

    /**
     * The timeline's departure point is aligned to the header title, which shows the departure
     * time and stop.
     */
    override val departurePointYAnchorView: View
        get() = stepHeaderTitle

    /**
     * Both intermediate-point methods hand the measuring to TimelineViewHolderHelper, relative to
     * itemView and the stops layout.
     */
    override fun getIntermediatesPointsY(): IntArray = TimelineViewHolderHelper.getIntermediatesPointsY(itemView, stepIntermediateStepsLayout)

    override fun getIntermediatesPointsYVisibility(): FloatArray = TimelineViewHolderHelper.getIntermediatesPointsYVisibility(
        itemView,
        stepIntermediateStepsLayout
    )

    /**
     * Call this on every bind. The steps run in order: header, operator, mode, duration and stops,
     * info blocks, buttons, then notes, and later steps reuse the brand found at the start.
     */
    fun bindItem(
        step: FreeFloatingVehicleStep, fragment: NavigationFragment, timelineStates: TimelineStates,
        timelineListener: RoadmapV2TimelineListener?
    ) {
        stepHeaderTitle.text = getHeaderTitle(step)

        // The brand is null when operatorId is not a key of the network's brands, and then the
        // colour and brandId passed on below are null too.
        val operatorNetwork = appNetworkManager.network.brands[step.freeFloatingInfo.operatorId]
        // bindOperatorInfo may write textMode, but the next statement always overwrites it with
        // the mode's free-floating type name. It sets null, which clears the text, when the mode
        // has no such name resource.
        bindOperatorInfo(operatorNetwork, step, textMode, operatorText, operatorImg)
        //force mode subtitle
        textMode.text = step.mode.freeFloatingTypeNameRes?.let { itemView.context.getString(it) }

        setupTimelineIndications(step, fragment, timelineStates, stepOverflow, timelineListener)

        // A recycled holder still has the previous step's blocks, so they are removed before new
        // ones are added.
        flowLayoutBlocks.removeAllViews()

        // Blocks appear in this order: plate, vehicle name, autonomy, price. Each is added only
        // when its value is non-null, so a step with only a plate number shows one block.
        val blocks = ArrayList<InfoBlock>()

        step.freeFloatingInfo.plateNumber?.let {
            blocks.add(
                InfoBlock.Default(
                    StringResource(CoreR.string.free_floating_plate), StringResource(it),
                    ColorResource(DesignR.color.black)
                )
            )
        }
        step.freeFloatingInfo.name?.let {
            blocks.add(
                InfoBlock.Default(
                    StringResource(CoreR.string.free_floating_vehicle_id), StringResource(it),
                    ColorResource(DesignR.color.black)
                )
            )
        }
        // Autonomy uses the green battery colour for its text and trailing battery icon.
        step.freeFloatingInfo.autonomy?.let {
            blocks.add(
                InfoBlock.Default(
                    StringResource(CoreR.string.free_floating_vehicle_autonomy),
                    StringResource(it),
                    ColorResource(DesignR.color.battery_green_level),
                    tailView = CoreR.drawable.ic_battery_black_24dp,
                    iconColorRes = DesignR.color.battery_green_level
                )
            )
        }

        // No price block is added when getPriceValue returns null for the step's cost.
        getPriceValue(fragment.resources, step.cost)?.let {
            blocks.add(
                InfoBlock.Default(
                    StringResource(CoreR.string.free_floating_vehicle_price), StringResource(it),
                    ColorResource(R.color.roadmap_v2_timeline_price_color)
                )
            )
        }

        val actions = step.actions

        // Builds the place-type action from the step's actions, tagged with the step's mode, and
        // carries the vehicle id and the brand id (null without a brand).
        val phAction = actions.toPlaceTypeAction(
            taggingInfo = TaggingInfo(step.mode.mode, true),
            freeFloatingVehicleId = step.freeFloatingInfo.id,
            brandId = operatorNetwork?.id
        )

        // Both the raw actions and the derived place action are passed, together with the brand
        // colour for styling. moreInfoClickZone serves as the visible clickable area.
        setActionsButtons(
            primaryButton = primaryButton, primaryProgress = primaryProgress, secondaryActionButton = secondaryButton,
            infoView = infoView, searchView = searchView,
            actions = step.actions, phActions = phAction, navigationFragment = fragment,
            colorOperator = operatorNetwork?.primaryColor, timelineListener = timelineListener,
            clickableVisibleZone = moreInfoClickZone
        )

        // The blocks are inflated only after all of them are collected, into the layout cleared
        // above.
        blocks.inflate(flowLayoutBlocks, fragment.layoutInflater)

        addNotes(step.notes, itemView, operatorNetwork?.primaryColor)
    }


    private fun setupTimelineIndications(item: FreeFloatingVehicleStep, fragment: NavigationFragment, timelineStates: TimelineStates, stepOverflow: ImageView, listener: RoadmapV2TimelineListener?) {
        // A zero or negative duration drops the divider and clears stepDuration's text.
        if (item.timelineDurationInSec <= 0) {
            timelineStepStopsAndDurationLayout.showDividers = LinearLayout.SHOW_DIVIDER_NONE
            stepDuration.text = null
        } else {
            timelineStepStopsAndDurationLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            stepDuration.text = TimelineViewHolderHelper.formatDuration(item.timelineDurationInSec, fragment.resources)
        }
        // An empty or null label hides the whole label row. Otherwise the row shows the label.
        val timelineIntermediateStepsLabel = item.getTimelineIntermediateStepsLabel(fragment.context)
        if (TextUtils.isEmpty(timelineIntermediateStepsLabel)) {
            stepIntermediateStepsLabelLayout.visibility = View.GONE
        } else {
            stepIntermediateStepsLabelLayout.visibility = View.VISIBLE
            stepIntermediateStepsLabelText.text = timelineIntermediateStepsLabel
            // The spoken description adds a suffix to the label. Walk steps get the walking string
            // and every other mode gets the before-arrival string.
            if (item.mode == Modes.WALK) {
                stepIntermediateStepsLabelText.contentDescription =
                    "$timelineIntermediateStepsLabel ${fragment.resources.getString(CoreR.string.walking)}"
            } else {
                stepIntermediateStepsLabelText.contentDescription =
                    "$timelineIntermediateStepsLabel ${fragment.resources.getString(CoreR.string.before_arrival)}"
            }
        }

        // Without intermediate steps the panel and arrow are hidden and the click listener is
        // removed, so a recycled holder keeps no handler from an earlier step.
        if (!item.hasTimelineIntermediateSteps()) {
            stepIntermediateStepsLayout.visibility = View.GONE
            stepIntermediateStepsLabelArrow.visibility = View.GONE
            stepIntermediateStepsLabelLayout.setOnClickListener(null)
        } else {
            stepIntermediateStepsLayout.visibility = View.VISIBLE
            stepIntermediateStepsLabelArrow.visibility = View.VISIBLE
            // The saved state is read for this position and defaults to collapsed (false) the
            // first time.
            val intermediateStepsExpanded = timelineStates.getStateBoolean(
                adapterPosition,
                "intermediate_steps_expanded",
                false
            )
            stepIntermediateStepsLayout.populateView(
                item, item.indications, intermediateStepsExpanded,
                stepIntermediateStepsLabelArrow
            )
            // A click toggles the panel and then the stored flag. It passes the value read at bind
            // time, while adapterPosition is read at click time.
            stepIntermediateStepsLabelLayout.setOnClickListener {
                stepIntermediateStepsLayout.toggleIntermediateStepsPanel()
                timelineStates.toggleStateBoolean(
                    adapterPosition, "intermediate_steps_expanded",
                    intermediateStepsExpanded
                )
            }
        }
        // The overflow icon is reused as a show-on-map button. With a null listener the click does
        // nothing.
        stepOverflow.setImageResource(R.drawable.ic_roadmap_map)
        stepOverflow.contentDescription = fragment.resources.getString(CoreR.string.show_step)
        stepOverflow.setOnClickListener { listener?.seeStepOnMap(item) }
    }

    /**
     * Builds the header from the step's departure hour and its origin stop. When from is null, the
     * name and city passed to the helper are null as well.
     */
    private fun getHeaderTitle(step: Step): CharSequence? {
        val fromStop = step.from
        val departureTime = step.departureHour
        val departureName = fromStop?.name
        val departureCity = fromStop?.city
        return TimelineViewHolderHelper.getDepartureInfos(departureTime, departureName, departureCity, stepHeaderTitle.context)
    }

}
