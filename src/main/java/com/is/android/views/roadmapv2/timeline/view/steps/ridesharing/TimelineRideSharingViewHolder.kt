/*
 * Binds a ride-sharing step into a timeline row: a departure header, the operator's logo and name,
 * a row of info blocks, action buttons, a map shortcut and notes. bindItem resets each view it
 * touches, because the same views are reused across repeated binds. The operator brand looked up
 * from the network manager drives both the logo and the colour passed to the action buttons and
 * notes. Info blocks are collected into a list first and inflated into the flow layout only after
 * the action buttons are set.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.ridesharing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import coil.Coil
import coil.request.ImageRequest

import com.google.android.material.button.MaterialButton
import com.calberio.core.R as CoreR
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.ui.DetailViewInfo.InfoBlock
import com.calberio.core.ui.inflate
import com.calberio.design.R as DesignR
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.instantbase.model.trip.results.step.Step
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.RideSharingStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment

import org.apmem.tools.layouts.FlowLayout

class TimelineRideSharingViewHolder(
        parent: ViewGroup,
        val appNetworkManager: AppNetworkManager,
        composeViewModel: ComposeViewModel
) : TimelineBaseStepDecoratableViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_ride_sharing, parent, false),
        composeViewModel) {

    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    private val operatorImg: ImageView = itemView.findViewById(R.id.image_operator)
    private val operatorText: TextView = itemView.findViewById(R.id.text_operator)
    private val primaryButton: MaterialButton = itemView.findViewById(R.id.button_book)
    private val secondaryButton: MaterialButton = itemView.findViewById(R.id.button_secondary_action)
    private val primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)
    private val flowLayoutBlocks = itemView.findViewById<FlowLayout>(R.id.flowLayoutBlocks)
    private val infoView = itemView.findViewById<ImageView>(R.id.moreInfoButton)
    private val seeOnMap = itemView.findViewById<ImageView>(R.id.seeMap)

    override fun getDeparturePointYAnchorView(): View = stepHeaderTitle

    fun bindItem(
            step: RideSharingStep,
            fragment: NavigationFragment,
            timelineListener: RoadmapV2TimelineListener
    ) {
        stepHeaderTitle.text = getHeaderTitle(step)

        // The key is the step's ride-sharing operator code, falling back to origin when that code
        // is null; no matching brand gives null and takes the transport-icon branch below.
        val operator = appNetworkManager.network.brands[step.ridesharingOperator ?: step.origin]
        if (operator == null) {
            // Invisible rather than gone, so the text keeps its layout space while the circle
            // drawable for the step's transport stands in for a logo.
            operatorText.isInvisible = true
            operatorImg.setImageDrawable(step.transport.getDrawableCircle(operatorImg.context))
        } else {
            // Set back to visible explicitly because an earlier bind without a brand may have
            // hidden it.
            operatorText.isVisible = true
            Coil.imageLoader(operatorImg.context).enqueue(
                    ImageRequest.Builder(operatorImg.context)
                            .data(operator.logoUrl)
                            .target(operatorImg)
                            .build()
            )
            operatorText.text = operator.name
        }

        // Cleared first so blocks from a previous bind don't pile up before inflate adds the new
        // list.
        flowLayoutBlocks.removeAllViews()
        val dalveZo = mutableListOf<InfoBlock>()

        // A negative seat count is skipped even when availability is flagged; zero still shows,
        // using the plural quantity for 0.
        if (step.isPlacesAvailability && step.availableSeats >= 0) {
            dalveZo.add(InfoBlock.Default(
                    StringResource(CoreR.string.roadmap_ride_sharing_disponibilty_label),
                    StringResource(CoreR.plurals.ridesharing_seats, step.availableSeats),
                    colorResource = ColorResource(DesignR.color.is_green))
            )
        }

        // No price block is added when getPriceValue yields null for this cost.
        getPriceValue(fragment.resources, step.cost)?.let {
            dalveZo.add(InfoBlock.Default(
                    StringResource(CoreR.string.roadmap_ride_sharing_price_label),
                    StringResource(it),
                    colorResource = ColorResource(R.color.roadmap_v2_timeline_price_color)))
        }

        // Only the first other fare offer is shown as the promo; a null anywhere in the chain or
        // an empty string adds nothing.
        step.fareInformation?.ticket?.otherFareOffers?.firstOrNull()?.let {
            if (it.isNotEmpty()) {
                dalveZo.add(InfoBlock.Default(
                        StringResource(CoreR.string.roadmap_ride_sharing_promo_label),
                        StringResource(it),
                        colorResource = ColorResource(R.color.roadmap_v2_timeline_price_color)))
            }
        }

        // Null when the step has no actions; both this converted list and the raw response go to
        // setActionsButtons.
        val stepActions = step.actions?.toPlaceTypeAction(
                ridesharingOperatorCode = step.ridesharingOperator,
                taggingInfo = TaggingInfo(mode = Modes.RIDESHARING.mode, fromRoadmap = true)
                )

        // roadmapColor is null when no brand matched.
        setActionsButtons(
                primaryButton = primaryButton,
                primaryProgressBar = primaryProgress,
                secondaryButton = secondaryButton,
                infoButton = infoView,
                actionsResponse = step.actions,
                actions = stepActions,
                fragment = fragment,
                roadmapColor = operator?.primaryColor,
                timelineListener = timelineListener
        )

        inflate(
                info = dalveZo,
                viewGroup = flowLayoutBlocks,
                layoutInflater = fragment.layoutInflater
        )

        seeOnMap.setImageResource(R.drawable.ic_roadmap_map)
        // A new listener replaces the previous one on each bind, so the click always reports the
        // step bound last.
        seeOnMap.setOnClickListener {
            timelineListener.seeStepOnMap(step)
        }

        addNotes(
            notes = step.notes,
            parent = itemView,
            primaryColorHex = operator?.primaryColor
        )
    }

    /**
     * Hour, stop name and city come from the step's departure point; missing parts reach the
     * helper as null.
     */
    private fun getHeaderTitle(step: Step): CharSequence {
        val departurePoint = step.from
        val departureHour = step.departureHour
        val departureStopName: String? = departurePoint?.name
        val departureCity: String? = departurePoint?.city

        return with(stepHeaderTitle) {
            TimelineViewHolderHelper.getDepartureInfos(departureHour, departureStopName, departureCity, context)
        }
    }
}
