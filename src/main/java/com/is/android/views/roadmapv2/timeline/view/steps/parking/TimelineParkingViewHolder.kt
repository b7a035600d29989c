/*
 * Binds a parking step into a timeline row: a departure header, operator info from the network
 * brand matching the park's operator id, a flow of info blocks, action buttons, notes, and a map
 * shortcut. Views are looked up once at construction, and bindItem rebinds them each time; it
 * clears the old blocks first. The bindOperatorInfo override keeps the base binding and then
 * replaces the operator text with the park's name. Clicks are forwarded to the optional timeline
 * listener.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.parking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.isVisible

import com.google.android.material.button.MaterialButton
import com.calberio.core.data.transport.getModeName
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.instantbase.model.locations.BikePark
import com.calberio.instantbase.model.trip.results.step.Step
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.ParkStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment

import org.apmem.tools.layouts.FlowLayout

/**
 * The layout id is supplied by the caller, so it must contain every view id looked up below.
 */
open class TimelineParkingViewHolder(
  parent: ViewGroup,
  layout: Int,
  composeViewModel: ComposeViewModel,
  val appNetworkManager: AppNetworkManager
) : TimelineBaseStepDecoratableViewHolder(
  LayoutInflater.from(parent.context).inflate(layout, parent, false),
  composeViewModel
) {

  private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)

  private val operatorImg: ImageView = itemView.findViewById(R.id.image_operator)
  private val operatorText: TextView = itemView.findViewById(R.id.text_operator)
  private val descriptionText: TextView = itemView.findViewById(R.id.text_mode_description)

  private val primaryButton: MaterialButton = itemView.findViewById(R.id.primary_button)
  private val primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)
  private val secondaryButton: MaterialButton = itemView.findViewById(R.id.button_secondary_action)
  private val infoView: ImageView = itemView.findViewById(R.id.moreInfoButton)
  private val searchView: ImageView = itemView.findViewById(R.id.searchView)
  private val flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)
  private val moreInfoClickZone: View = itemView.findViewById(R.id.moreInfoClickZone)
  private val seeMap: ImageView = itemView.findViewById(R.id.seeMap)

  private val stepDuration: TextView = itemView.findViewById(R.id.step_duration)
  private val stepDurationLayout: View = itemView.findViewById(R.id.timelineStepStopsAndDurationLayout)

  /**
   * The header title is the view whose vertical position marks the departure point.
   */
  override val departurePointYAnchorView: View
    get() = stepHeaderTitle

  /**
   * The base class binds first, and then the operator text is overwritten with the park name; the
   * cast requires the step to be a ParkStep.
   */
  override fun bindOperatorInfo(
    operator: AppNetwork.Operator?,
    step: Step,
    textMode: TextView,
    operatorText: TextView,
    imageStep: ImageView
  ) {
    super.bindOperatorInfo(operator, step, textMode, operatorText, imageStep)
    operatorText.text = (step as ParkStep).park.park.name
  }

  fun bindItem(
    step: ParkStep,
    fragment: NavigationFragment,
    timelineListener: RoadmapV2TimelineListener?
  ) {
    stepHeaderTitle.text = getHeaderTitle(step)

    // The lookup yields null when no brand matches the operator id; the brand's primary color is
    // then passed as null to the action and note binding.
    val brandParking = appNetworkManager.network.brands[step.park.park.operatorId]
    val transportMode = step.transport
    val modeName = getModeName(transportMode)
    // The description is set only when getModeName resolves a name for the step's transport mode.
    if (modeName != null) {
      descriptionText.setText(modeName)
    }

    // The description text serves as the mode text view, so it is bound both here and just above.
    bindOperatorInfo(
      brandParking,
      step,
      descriptionText,
      operatorText,
      operatorImg
    )

    val park = step.park.park

    // View Blocks
    flowLayoutBlocks.removeAllViews()
    // Blocks are collected in this list and inflated later, so the order they are added is the
    // order they appear: availability, capacity, PMR capacity, price, description.
    val tmpDalveZo = mutableListOf<DetailViewInfo.InfoBlock>()

    // The stand block appears only when availability equals 1; for example, 0 available parks
    // shows red, and 3 shows green with the plural form for 3.
    if (park.availability == 1) {
      tmpDalveZo.add(
        DetailViewInfo.InfoBlock.Default(
          StringResource(com.calberio.core.R.string.proximity_detail_bikesharingstation_title_stands),
          StringResource(
            com.calberio.core.R.plurals.roadmap_v2_parks_capacity_stand,
            park.availableparks
          ),
          ColorResource(
            if (park.availableparks == 0) com.calberio.design.R.color.real_time_red
            else com.calberio.design.R.color.real_time_green
          )
        )
      )
    }

    // Capacity is converted to Int before it is compared with the NO_CAPACITY sentinel, and the
    // block is skipped when they match.
    if (park.capacity.toInt() != BikePark.NO_CAPACITY) {
      tmpDalveZo.add(
        DetailViewInfo.InfoBlock.Default(
          StringResource(com.calberio.core.R.string.capacity),
          StringResource(
            com.calberio.core.R.plurals.roadmap_v2_parks_capacity_stand,
            park.capacity
          )
        )
      )
    }

    // The PMR capacity follows the same sentinel rule as the total capacity.
    if (park.capacityPMR.toInt() != BikePark.NO_CAPACITY) {
      tmpDalveZo.add(
        DetailViewInfo.InfoBlock.Default(
          StringResource(com.calberio.core.R.string.capacity_prm),
          StringResource(
            com.calberio.core.R.plurals.roadmap_v2_parks_capacity_stand,
            park.capacityPMR
          )
        )
      )
    }

    park.priceInfo?.let { priceInfo ->
      tmpDalveZo.add(
        DetailViewInfo.InfoBlock.Default(
          StringResource(com.calberio.core.R.string.priceinfo),
          StringResource(priceInfo),
          ColorResource(com.calberio.design.R.color.real_time_green)
        )
      )
    }

    // Whether the duration row shows depends on a boolean resource, not on the step's data.
    stepDurationLayout.isVisible = fragment.resources.getBoolean(com.calberio.core.R.bool.roadmap_step_park_show_duration)

    park.description?.let {
      tmpDalveZo.add(
        DetailViewInfo.InfoBlock.Default(
          StringResource(com.calberio.core.R.string.description),
          StringResource(it)
        )
      )
    }

    //Actions
    val primaryAction = step.park.actions?.toPlaceTypeAction()

    // The primary action above is derived from this same entity, and it is null whenever the
    // actions are null.
    val actionsEntity = step.park.actions

    // Set parking actions buttons with the listener
    setActionsButtons(
      primaryButton,
      primaryProgress,
      secondaryButton,
      infoView,
      searchView,
      actionsEntity,
      primaryAction,
      fragment,
      brandParking?.primaryColor,
      timelineListener,
      moreInfoClickZone
    )

    // Inflation runs after the action buttons are set, and it adds the views to the flow layout
    // that was cleared earlier.
    tmpDalveZo.inflate(flowLayoutBlocks, fragment.layoutInflater)

    // Search view is always hidden; it only gets a click listener when a stand is provided
    searchView.isVisible = false
    // The stand is copied into a local val so that the click lambda captures a non-null value.
    val stand = step.stand
    if (stand != null) {
      searchView.setOnClickListener {
        timelineListener?.pickStandAlternatives(
          stand
        )
      }
    }

    // The notes are bound into the item view with the brand color, or null when no brand was
    // found.
    addNotes(
      step.notes,
      itemView,
      brandParking?.primaryColor
    )

    // See Map
    seeMap.contentDescription = seeMap.context.resources.getString(com.calberio.core.R.string.show_step)
    // The whole step is passed so that the listener can show it on the map.
    seeMap.setOnClickListener {
      timelineListener?.seeStepOnMap(step)
    }

    stepDuration.text = step.getTotalTime()
  }

  /**
   * A null departure place passes null for both name and city, together with the departure hour.
   */
  private fun getHeaderTitle(step: Step): CharSequence {
    return TimelineViewHolderHelper.getDepartureInfos(
      step.departureHour,
      step.from?.name,
      step.from?.city,
      stepHeaderTitle.context
    )
  }
}
