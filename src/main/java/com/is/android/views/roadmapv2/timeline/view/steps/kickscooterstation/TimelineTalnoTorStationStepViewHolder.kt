/*
 * Fills one timeline row for a station step with its header, operator details, a flow of info
 * blocks, action buttons, a map button and notes. The operator is looked up once from the
 * network's brands by the station's operator id. That result decides whether the station-name
 * block appears, which colour tints the buttons and notes, and which operator id goes into the
 * place actions. Each call to bindItem rebuilds the block list from scratch, so a recycled row
 * shows only the current step.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.kickscooterstation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes

import com.google.android.material.button.MaterialButton
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.TalnoTorStationStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment

import org.apmem.tools.layouts.FlowLayout

/**
 * The row layout is inflated from the parent's context without attaching it, as RecyclerView
 * requires; the compose model is passed straight to the decoratable base holder.
 */
class TimelineTalnoTorStationStepViewHolder(
    parent: ViewGroup,
    composeViewModel: ComposeViewModel,
    val appNetworkManager: AppNetworkManager
) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater
        .from(parent.context)
        .inflate(R.layout.roadmap_v2_timeline_item_kick_scooter_station_view, parent, false),
    composeViewModel
) {

    /**
     * The base holder aligns the departure point vertically on the header title, so this view must
     * stay in the layout.
     */
    override val departurePointYAnchorView: View
        get() = stepHeaderTitle

    private val operatorImg: ImageView = itemView.findViewById(R.id.image_operator)
    private val operatorText: TextView = itemView.findViewById(R.id.text_operator)
    private val textMode: TextView = itemView.findViewById(R.id.text_mode)

    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)

    private val primaryButton: MaterialButton = itemView.findViewById(R.id.primary_button)
    private val primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)
    private val secondaryButton: MaterialButton = itemView.findViewById(R.id.button_secondary_action)

    private val infoView: ImageView = itemView.findViewById(R.id.moreInfoButton)
    private val seeOnMap: ImageView = itemView.findViewById(R.id.seeMap)
    private val flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)
    private val moreInfoClickZone: View = itemView.findViewById(R.id.moreInfoClickZone)

    /**
     * Takes its data from the step and the network manager, uses the fragment for resources and
     * inflation, and sends map and action events to the listener.
     */
    @Suppress("LongMethod")
    fun bindItem(
        step: TalnoTorStationStep,
        fragment: NavigationFragment,
        timelineListener: RoadmapV2TimelineListener,
    ) {
        val stepHeaderTitle = stepHeaderTitle
        stepHeaderTitle.text = TimelineViewHolderHelper.getDepartureInfos(
            step,
            stepHeaderTitle.context
        )
        // Accessibility text is the start_to format string with the header text inserted, read
        // after the text above has been set.
        this.stepHeaderTitle.contentDescription = String.format(
            fragment.resources.getString(com.calberio.core.R.string.start_to),
            this.stepHeaderTitle.text
        )

        // Null when the brands map has no entry for the id; the code below then skips the name
        // block and passes null colours and operator id.
        val operator = appNetworkManager.network.brands[step.talnoTorStation.operatorid]
        bindOperatorInfo(operator, step, textMode, operatorText, operatorImg)

        // A recycled holder still holds the previous step's blocks, so they are removed before the
        // list is rebuilt.
        flowLayoutBlocks.removeAllViews()
        if (flowLayoutBlocks.childCount == 0) {
            val dalveZo = mutableListOf<DetailViewInfo.InfoBlock>()

            if (operator != null) {
                dalveZo.add(
                    DetailViewInfo.InfoBlock.Default(
                        StringResource(com.calberio.core.R.string.roadmap_kick_scooter_station_name_label),
                        StringResource(step.talnoTorStation.name),
                        ColorResource(com.calberio.design.R.color.black)
                    )
                )
            }

            // An OFFLINE station shows neither count; otherwise a count of -1 marks a missing
            // value and only that block is dropped.
            if (step.talnoTorStation.status != "OFFLINE") {
                if (step.talnoTorStation.vehicles != -1) {
                    // The value is a plural string, so a count such as 1 and 5 pick different
                    // wordings, coloured by getColorResForValue.
                    dalveZo.add(
                        DetailViewInfo.InfoBlock.Default(
                            StringResource(com.calberio.core.R.string.roadmap_kick_scooter_station_available_kick_scooters),
                            StringResource(
                                com.calberio.core.R.plurals.roadmap_kick_scooter_count,
                                step.talnoTorStation.vehicles
                            ),
                            ColorResource(getColorResForValue(step.talnoTorStation.vehicles))
                        )
                    )
                }
                if (step.talnoTorStation.availableDocks != -1) {
                    dalveZo.add(
                        DetailViewInfo.InfoBlock.Default(
                            StringResource(com.calberio.core.R.string.roadmap_kick_scooter_station_available_docks),
                            StringResource(
                                com.calberio.core.R.plurals.stands_count,
                                step.talnoTorStation.availableDocks
                            ),
                            ColorResource(getColorResForValue(step.talnoTorStation.availableDocks))
                        )
                    )
                }
            }

            // The price block is added only when getPriceValue returns a non-null string for the
            // step's total cost.
            val priceValue = getPriceValue(
                fragment.resources,
                step.totalcost
            )
            priceValue?.let {
                dalveZo.add(
                    DetailViewInfo.InfoBlock.Default(
                        StringResource(com.calberio.core.R.string.free_floating_vehicle_price),
                        StringResource(it),
                        ColorResource(R.color.roadmap_v2_timeline_price_color)
                    )
                )
            }

            // Stays null when the step has no actions; otherwise the station's id, the operator id
            // and a Poi built from the station's name and coordinates travel with the converted
            // actions.
            val actions = step.actions
                ?.toPlaceTypeAction(
                    stationId = step.talnoTorStation?.id,
                    operatorId = operator?.id,
                    poi = step.talnoTorStation?.let {
                        Poi(
                            name = it.name!!,
                            latLng = LatLng(
                                it.lat.toDouble(),
                                it.lon.toDouble()
                            ),
                            id = it.id!!
                        )
                    }
                )

            // Both the raw actions and their place-type form go to the shared base helper, along
            // with the operator colour and the extra click zone for more info.
            setActionsButtons(
                primaryButton,
                primaryProgress,
                secondaryButton,
                infoView,
                actions = step.actions,
                placeTypeActions = actions,
                fragment = fragment,
                primaryColor = operator?.primaryColor,
                listener = timelineListener,
                moreInfoClickZone = moreInfoClickZone
            )

            // Blocks appear in the order they were added: name, vehicles, docks, price.
            dalveZo.inflate(flowLayoutBlocks, fragment.layoutInflater)
        }

        seeOnMap.setImageResource(R.drawable.ic_roadmap_map)
        // The listener receives the whole step, not just its coordinates.
        seeOnMap.setOnClickListener {
            timelineListener.seeStepOnMap(step)
        }

        // Notes use the same operator colour as the buttons, or null when no operator matched.
        addNotes(
            step.notes,
            itemView,
            operator?.primaryColor
        )
    }

    /**
     * Zero maps to red and any other value to green, so 0 docks shows red and 3 shows green; -1
     * never arrives here because the callers filter it out first.
     */
    @ColorRes
    private fun getColorResForValue(value: Int): Int =
        if (value == 0) com.calberio.design.R.color.real_time_red else com.calberio.design.R.color.real_time_green
}
