/*
 * Fills one timeline row for a ride-hailing step. Views are looked up once when the holder is
 * built, and bindItem rewrites them for each step the row shows. Binding runs in this order:
 * resolve the operator, fill the header and operator info, build the info blocks for service,
 * waiting time and price, set the distance and duration separator and the map button, turn each
 * step action into a button model, then add the notes. An action that cannot be turned into a
 * button is logged and left out, so the other actions still get buttons.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.ridehailing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.calberio.core.feature.maas.MaasRepository
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.instantbase.model.trip.results.step.Step
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.journey.TaxiSearchRequest
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.actions.data.ActionResponse
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.calberio.webservice.core.data.msp.toOperatorModel
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.RideHailingStep
import com.`is`.android.sharedextensions.isNotEmpty
import com.`is`.android.sharedextensions.toIso8601ExpandedString
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment

import java.util.Date

import org.apmem.tools.layouts.FlowLayout

/**
 * The row layout is inflated with the parent's context and is not attached to the parent, because
 * the list that owns the holder attaches it.
 */
class TimelineRideHailingViewHolder(
    parent: ViewGroup,
    val appNetworkManager: AppNetworkManager,
    val maasRepository: MaasRepository,
    composeViewModel: ComposeViewModel
) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.roadmap_v2_timeline_item_ridehailing, parent, false),
    composeViewModel
) {
    /**
     * The header title view is the anchor that places the departure point vertically.
     */
    override fun getDeparturePointYAnchorView(): View = stepHeaderTitle

    /**
     * Every view field is found once here and then reused by each bindItem call, so bindItem must
     * set every field again or the row keeps values from the previous step.
     */
    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    private val operatorImg: ImageView = itemView.findViewById(R.id.image_operator)
    private val operatorText: TextView = itemView.findViewById(R.id.text_operator)
    private val infoView: ImageView = itemView.findViewById(R.id.moreInfoButton)
    private val moreInfoClickZone: View = itemView.findViewById(R.id.moreInfoClickZone)
    private val modeText: TextView = itemView.findViewById(R.id.text_mode)

    private val flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)
    private val secondaryButton: MaterialButton = itemView.findViewById(R.id.button_secondary_action)
    private val bookButton: MaterialButton = itemView.findViewById(R.id.button_book)
    private val bookProgress: ProgressBar = itemView.findViewById(R.id.button_book_progress)

    // Separator
    private val stepDistanceAndDurationLayout: LinearLayout =
        itemView.findViewById(R.id.stepDistanceAndDurationLayout)
    private val stepDistance: TextView = itemView.findViewById(R.id.step_distance)
    private val stepDuration: TextView = itemView.findViewById(R.id.step_duration)

    private val seeStepOnMap: ImageView = itemView.findViewById(R.id.see_step_on_map)

    /**
     * When startDate is given, it replaces step.departure as the start date for non-taxi actions
     * only, and it is formatted as an ISO 8601 string first. The taxi request always uses
     * step.departure.
     */
    fun bindItem(
        step: RideHailingStep,
        startDate: Date?,
        fragment: NavigationFragment,
        timelineListener: RoadmapV2TimelineListener,
    ) {
        stepHeaderTitle.text = getHeaderTitle(step)
        // Operator from the fleet info, falling back to the network brands
        val operator =
            step.rideHailingInfo.fleetInfo?.toOperatorModel() ?: appNetworkManager.network.brands[step.rideHailingInfo.operatorid]

        // The operator is null when there is no fleet info and the network brands have no entry
        // for operatorid. That null then reaches operator?.id and the button and note colours.
        bindOperatorInfo(operator, step, modeText, operatorText, operatorImg)

        // waitingTime is divided by 60 and formatted into ri_waiting_time. That text is then
        // placed inside ri_estimated_waiting_time.
        val formattedEta = fragment.getString(
            com.calberio.core.R.string.ri_estimated_waiting_time,
            fragment.resources.getString(
                com.calberio.core.R.string.ri_waiting_time,
                step.rideHailingInfo.waitingTime / 60
            )
        )

        // Informations blocks
        val dalveZo = mutableListOf<DetailViewInfo.InfoBlock>().apply {
            // Blocks are added in a fixed order. The service block is added only when serviceName
            // is not empty, the departure block is always added, and the price block is added only
            // when a price can be formatted.
            if (step.rideHailingInfo.serviceName.isNotEmpty()) {
                add(
                    DetailViewInfo.InfoBlock.Default(
                        title = StringResource(com.calberio.core.R.string.vtc_service),
                        value = StringResource(step.rideHailingInfo.serviceName),
                        valueColor = ColorResource(com.calberio.design.R.color.black)
                    )
                )
            }
            add(
                DetailViewInfo.InfoBlock.Default(
                    title = StringResource(com.calberio.core.R.string.vtc_departure),
                    value = StringResource(formattedEta),
                    valueColor = ColorResource(com.calberio.design.R.color.real_time_green)
                )
            )
            // When getPriceValue returns null, no price block is added and the row shows only the
            // other blocks.
            val formattedPrice = getPriceValue(fragment.resources, step.cost)
            formattedPrice?.let {
                add(
                    DetailViewInfo.InfoBlock.Default(
                        title = StringResource(com.calberio.core.R.string.free_floating_vehicle_price),
                        value = StringResource(it),
                        valueColor = ColorResource(R.color.roadmap_v2_timeline_price_color)
                    )
                )
            }
        }

        // Separator
        if (step.timelineDurationInSec <= 0) {
            // When the duration is zero or negative, the divider is hidden and stepDuration is
            // cleared in this bind.
            stepDistanceAndDurationLayout.showDividers = LinearLayout.SHOW_DIVIDER_NONE
            // The text is cleared here because a recycled row could still show the duration of an
            // earlier step.
            stepDuration.text = null
        } else {
            stepDistanceAndDurationLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            // A duration of 0 or below takes the branch above, so the middle divider only appears
            // when there is a duration to show.
            stepDuration.text = TimelineViewHolderHelper.formatDuration(step.timelineDurationInSec, fragment.resources)
        }
        // The intermediate-steps label is set on every bind, whatever the duration is.
        stepDistance.text = step.getTimelineIntermediateStepsLabel(fragment.context)

        // The listener is set again on each bind, so a click always reports the step bound most
        // recently.
        seeStepOnMap.setOnClickListener {
            timelineListener.seeStepOnMap(step)
        }

        // Build the actions for the primary/secondary buttons
        val actionsButtons = step.actions.mapNotNull {
            try {
                // Only an exact match on this actionType string builds a taxi search request.
                // Every other type, including an unknown one, goes to the generic place-type
                // conversion.
                when (it.actionType) {
                    "MaasUsageTaxiWebserviceAction" -> {
                        // Every non-null assertion in this request throws if the place, journey id
                        // or action field is missing. The catch below turns that into a skipped
                        // action.
                        maasRepository.getTaxiAction(
                            TaxiSearchRequest(
                                TaxiSearchRequest.From(
                                    origin = Poi(
                                        name = step.from.name!!,
                                        latLng = LatLng(step.from.lat!!.toDouble(), step.from.lon!!.toDouble()),
                                        id = step.from.id!!,
                                    )
                                ),
                                to = TaxiSearchRequest.To(
                                    destination = Poi(
                                        name = step.to.name!!,
                                        latLng = LatLng(step.to.lat!!.toDouble(), step.to.lon!!.toDouble()),
                                        id = step.to.id!!,
                                    )
                                ),
                                operatorId = step.rideHailingInfo.operatorid,
                                journeyId = step.rideHailingInfo.id!!,
                                startDate = step.departure,
                                action = TaxiSearchRequest.Action(
                                    elementType = it.elementType!!,
                                    enabled = it.enabled!!,
                                    labelKey = it.labelKey!!,
                                )
                            )
                        )
                    }

                    else -> {
                        // The action is wrapped in a one-element list for the conversion, and
                        // first() takes its single result. If the conversion returns an empty
                        // list, first() throws, and the catch drops that action.
                        listOf(it).toPlaceTypeAction(
                            fromPlaceId = operator?.id,
                            startDate = startDate?.toIso8601ExpandedString() ?: step.departure,
                            originPoi = Poi(
                                name = step.from.name!!,
                                latLng = LatLng(step.from.lat!!.toDouble(), step.from.lon!!.toDouble()),
                                id = step.from.id!!,
                            ),
                            destinationPoi = Poi(
                                name = step.to.name!!,
                                latLng = LatLng(step.to.lat!!.toDouble(), step.to.lon!!.toDouble()),
                                id = step.to.id!!,
                            )
                        ).first()
                    }
                }
            } catch (e: Exception) {
                // The failure is logged under the ActionResponse class name, or "Unknown" if that
                // name is null, together with the failing action and the wrapped exception.
                Timber.parser(ActionResponse::class.simpleName ?: "Unknown", it, Exception(e))
                // This returns from the mapNotNull lambda only, so mapping goes on with the next
                // action.
                return@mapNotNull null
            }
        }
        // The raw step.actions and the resolved button models are passed together, along with the
        // operator colour, which may be null.
        setActionsButtons(
            bookButton,
            bookProgress,
            secondaryButton,
            infoView,
            null,
            step.actions,
            actionsButtons,
            fragment,
            operator?.primaryColor,
            timelineListener,
            moreInfoClickZone
        )

        // Bind informations blocks
        dalveZo.inflate(
            flowLayoutBlocks,
            fragment.layoutInflater
        )

        // Bind notes
        addNotes(step.notes, itemView, operator?.primaryColor)
    }

    /**
     * The header is built from the departure hour and the origin's name and city. A null from
     * passes null for both name and city.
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
