/*
 * Binds a bike-sharing station step of a roadmap timeline into a reusable item view. Child views
 * are looked up once at construction. Each call to bindItem then fills the header, the operator
 * details, a list of info blocks placed in a flow layout, the action buttons, a map shortcut and
 * the step notes. The operator brand comes from the current network through appNetworkManager,
 * keyed by the station's operator id. The brand may be absent, so every use of it accepts null.
 * Two private helpers pick block colors: a zero-or-not check for counts and a three-band scale for
 * percentages.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.bikesharingstation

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
import com.`is`.android.domain.trip.results.step.BikeSharingStationStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.getDepartureInfos
import com.ncapdevi.fragnav.NavigationFragment

import org.apmem.tools.layouts.FlowLayout

/**
 * The layout is inflated without attaching it to the parent, so the list that owns this holder
 * adds it later.
 */
class TimelineBikeSharingStationStepViewHolder(
    parent: ViewGroup,
    layout: Int,
    val appNetworkManager: AppNetworkManager,
    private val composeViewModel: ComposeViewModel,
) : TimelineBaseStepDecoratableViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false), composeViewModel) {

    /**
     * The non-null assertions make construction throw if the given layout lacks any of these ids,
     * so every layout passed in must contain all of them.
     */
    private val operatorImg = itemView.findViewById<ImageView>(R.id.image_operator)!!
    private val operatorText = itemView.findViewById<TextView>(R.id.text_operator)!!
    private val textMode = itemView.findViewById<TextView>(R.id.text_mode)!!

    private val stepHeaderTitle = itemView.findViewById<TextView>(R.id.step_header_title)!!
    private val primaryButton = itemView.findViewById<MaterialButton>(R.id.primary_button)!!
    private val secondaryButton = itemView.findViewById<MaterialButton>(R.id.button_secondary_action)!!
    private val primaryProgress = itemView.findViewById<ProgressBar>(R.id.primary_progress)!!
    private val infoView = itemView.findViewById<ImageView>(R.id.moreInfoButton)!!
    private val seeOnMap = itemView.findViewById<ImageView>(R.id.seeMap)!!

    private val flowLayoutBlocks = itemView.findViewById<FlowLayout>(R.id.flowLayoutBlocks)!!
    private val moreInfoClickZone = itemView.findViewById<View>(R.id.moreInfoClickZone)!!

    /**
     * The header title is handed to the base class as the view whose vertical position anchors the
     * departure point.
     */
    override fun getDeparturePointYAnchorView(): View? =
        stepHeaderTitle

    fun bindItem(step: BikeSharingStationStep, fragment: NavigationFragment, timelineListener: RoadmapV2TimelineListener?) {
        stepHeaderTitle.text = step.getDepartureInfos(stepHeaderTitle.context)
        // The header text is wrapped in the start_to string so screen readers hear it as a
        // starting phrase rather than a bare label.
        stepHeaderTitle.contentDescription =
            fragment.resources.getString(com.calberio.core.R.string.start_to, stepHeaderTitle.text)
        // This is null when the operator id has no entry in the network's brands map. In that case
        // the name block, the operator id for actions and the brand tint are all skipped or passed
        // as null.
        val brand = appNetworkManager.getNetwork().brands[step.bikeSharingStation.operatorid]
        bindOperatorInfo(brand, step, textMode, operatorText, operatorImg)

        // The holder is reused across steps, so blocks from the previous bind must be removed
        // before new ones are added.
        flowLayoutBlocks.removeAllViews()
        if (flowLayoutBlocks.childCount == 0) {
            // Blocks are collected in the order they are added and inflated together at the end,
            // so this order is the display order.
            val dalveZo = mutableListOf<DetailViewInfo.InfoBlock>()
            brand?.let {
                dalveZo += DetailViewInfo.InfoBlock.Default(
                    StringResource(com.calberio.core.R.string.bikesharingstation_station_name_label),
                    StringResource(step.bikeSharingStation.name),
                    ColorResource(com.calberio.design.R.color.black),
                )
            }
            // An OFFLINE station shows no availability or likelihood blocks, but its price and
            // actions are still bound.
            if (step.bikeSharingStation.status != "OFFLINE") {
                val bikes = step.bikeSharingStation.bikes
                val mechanicalBikesCount = step.bikeSharingStation.mechanicalBikes
                val electricalBikesCount = step.bikeSharingStation.electricalBikes
                // A count of -1 means unknown. The total is shown only when no breakdown exists,
                // so it never appears next to the per-type counts. For example, bikes=5 with
                // mechanical=3 and electrical=null gives only a mechanical block of 3.
                if (bikes != -1 && mechanicalBikesCount == null && electricalBikesCount == null) {
                    dalveZo += DetailViewInfo.InfoBlock.Default(
                        StringResource(com.calberio.core.R.string.bike_sharing_free_bikes),
                        StringResource(com.calberio.core.R.plurals.bikes_count, step.bikeSharingStation.bikes),
                        ColorResource(getColorResForValue(step.bikeSharingStation.bikes)),
                    )
                }
                // Unlike the bike total, the stand count is shown whenever it is known, whether or
                // not a bike breakdown exists.
                if (step.bikeSharingStation.stands != -1) {
                    dalveZo += DetailViewInfo.InfoBlock.Default(
                        StringResource(com.calberio.core.R.string.car_rental_disponibility),
                        StringResource(com.calberio.core.R.plurals.stands_count, step.bikeSharingStation.stands),
                        ColorResource(getColorResForValue(step.bikeSharingStation.stands)),
                    )
                }

                mechanicalBikesCount?.let {
                    dalveZo += DetailViewInfo.InfoBlock.Default(
                        StringResource(com.calberio.core.R.string.proximity_detail_bikesharingstation_title_mechanical_bikes),
                        StringResource(com.calberio.core.R.plurals.bikes_count, it),
                        ColorResource(getColorResForValue(it)),
                    )
                }
                electricalBikesCount?.let {
                    dalveZo += DetailViewInfo.InfoBlock.Default(
                        StringResource(com.calberio.core.R.string.roadmap_info_bikesharingstation_ebikes_count),
                        StringResource(com.calberio.core.R.plurals.bikes_count, it),
                        ColorResource(getColorResForValue(it)),
                    )
                }
                // A getting-on step shows the chance of finding a bike, and a getting-off step
                // shows the chance of finding a free stand. If a percentage is null, its block is
                // dropped.
                if (step.isGettingOnSharedBikeStep) {
                    step.bikeSharingStation.chance?.let { chance ->
                        chance.bikes.toPercentage()?.let { percentage ->
                            val message = fragment.getString(
                                com.calberio.core.R.string.road_map_step_stand_bike_chance_have_bike,
                                percentage
                            )
                            dalveZo += percentage.generateBikesharingLikelihoodBlock(message)
                        }
                    }
                }
                if (step.isGettingOffSharedBikeStep) {
                    step.bikeSharingStation.chance?.let { chance ->
                        chance.stands.toPercentage()?.let { percentage ->
                            val message = fragment.getString(
                                com.calberio.core.R.string.road_map_step_stand_bike_chance_have_place,
                                percentage
                            )
                            dalveZo += percentage.generateBikesharingLikelihoodBlock(message)
                        }
                    }
                }
            }
            // A null price result leaves out the price block. This block sits outside the OFFLINE
            // check.
            fragment.resources.getPriceValue(step.totalcost)?.let {
                dalveZo += DetailViewInfo.InfoBlock.Default(
                    StringResource(com.calberio.core.R.string.bike_station_item_price),
                    StringResource(it),
                    ColorResource(R.color.roadmap_v2_timeline_price_color),
                )
            }

            // When the step has no actions, typeAction is null. The Poi is built from the
            // station's own id, name and coordinates.
            val actionTypeAction = step.actions?.toPlaceTypeAction(
                stepId = step.bikeSharingStation.id,
                operatorId = brand?.id,
                poi = Poi(
                    name = step.bikeSharingStation.name,
                    latLng = LatLng(step.bikeSharingStation.lat, step.bikeSharingStation.lon),
                    id = step.bikeSharingStation.id
                )
            )

            // The buttons get the brand's primary color when a brand was found, and the listener
            // is passed through for their callbacks.
            setActionsButtons(
                primaryButton = primaryButton,
                linearProgress = primaryProgress,
                secondaryActionButton = secondaryButton,
                moreInfoButton = infoView,
                actions = step.actions,
                typeAction = actionTypeAction,
                fragment = fragment,
                brandColor = brand?.primaryColor,
                listener = timelineListener,
                moreInfoParent = moreInfoClickZone
            )
            // All collected blocks are turned into views inside the flow layout using the
            // fragment's inflater.
            dalveZo.inflate(flowLayoutBlocks, fragment.layoutInflater)
        }

        seeOnMap.setImageResource(R.drawable.ic_roadmap_map)

        // The click handler is set again on each bind, so it always refers to the current step. A
        // null listener makes the click do nothing.
        seeOnMap.setOnClickListener { timelineListener?.seeStepOnMap(step) }

        // The notes are tinted with the brand color when a brand is known.
        step.notes.addNotes(itemView, brand?.primaryColor)
    }

    /**
     * The receiver is a percentage: 0–33 is red, 34–67 orange and 68–100 green. Values outside
     * 0..100, such as 120 or -5, fall through to green. For example, 50 gives orange.
     */
    @Suppress("MagicNumber")
    private fun Int.generateBikesharingLikelihoodBlock(labelText: String) = DetailViewInfo.InfoBlock.FullWidth(
        labelText = StringResource(labelText),
        colorResLabel = ColorResource(
            when (this) {
                in 0..33 -> com.calberio.design.R.color.real_time_red
                in 34..67 -> com.calberio.design.R.color.real_time_orange
                in 68..100 -> com.calberio.design.R.color.real_time_green
                else -> com.calberio.design.R.color.real_time_green
            }
        )
    )

    @ColorRes
    private fun getColorResForValue(value: Int): Int {
        return if (value == 0) com.calberio.design.R.color.real_time_red
        else com.calberio.design.R.color.real_time_green
    }
}
