/*
 * Fills one bike park step row of the trip timeline from a BikeParkStep. Each view is looked up
 * once when the holder is built. bindItem then sets the departure header, looks up the operator
 * brand from the network and passes it to bindOperatorInfo, rebuilds the info blocks and sets up
 * the action buttons from the park's actions. Holders are reused between binds, so every bind
 * rewrites the shown views from the new step.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.bikepark

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.instantbase.model.locations.BikePark
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.BikeParkStep
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment
import org.apmem.tools.layouts.FlowLayout

/**
 * The layout is inflated into the parent's context with attachToRoot false, so the parent only
 * supplies layout params and does not attach the view here.
 */
class TimelineBikeParkStepViewHolder(
    parent: ViewGroup,
    layout: Int,
    val appNetworkManager: AppNetworkManager,
    private val composeViewModel: ComposeViewModel,
) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context).inflate(layout, parent, false),
    composeViewModel
) {
    private val operatorText: TextView = (itemView.findViewById(R.id.text_operator))
    private val textMode: TextView = (itemView.findViewById(R.id.text_mode))
    private val imageStep: ImageView = (itemView.findViewById(R.id.image_operator))
    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    private val primaryButton: MaterialButton = itemView.findViewById(R.id.primary_button)
    private val primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)
    private val secondaryButton: MaterialButton = itemView.findViewById(R.id.button_secondary_action)
    private val infoView: ImageView = (itemView.findViewById(R.id.moreInfoButton))
    private val flowLayoutBlocks = itemView.findViewById<FlowLayout>(R.id.flowLayoutBlocks)
    private val moreInfoClickZone = itemView.findViewById<View>(R.id.moreInfoClickZone)

    /**
     * Returns the header title as the view whose vertical position anchors the departure point for
     * the base class.
     */
    override fun getDeparturePointYAnchorView(): View = stepHeaderTitle

    fun bindItem(step: BikeParkStep, fragment: NavigationFragment) {
        stepHeaderTitle.text = TimelineViewHolderHelper.getDepartureInfos(step, stepHeaderTitle.context)

        // The brand is read from a map by the park's operatorId, so an unknown id gives null,
        // which is passed on to bindOperatorInfo as is.
        val operator = appNetworkManager.network.brands[step.bikePark.bikePark.operatorId]
        bindOperatorInfo(operator, step, textMode, operatorText, imageStep)

        val bikePark = step.bikePark.bikePark
        // Blocks from a previous bind must be removed first, or a reused holder would stack them.
        flowLayoutBlocks.removeAllViews()
        val blocks = mutableListOf<DetailViewInfo.InfoBlock>()

        // The capacity block is added only when capacity differs from the NO_CAPACITY sentinel. A
        // capacity of 12 selects the plural form for quantity 12 and also fills it in as the
        // argument.
        if(bikePark.capacity != BikePark.NO_CAPACITY) {
            blocks.add(DetailViewInfo.InfoBlock.Default(
                StringResource(com.calberio.core.R.string.capacity),
                StringResource(com.calberio.core.R.plurals.roadmap_v2_parks_capacity_stand, bikePark.capacity)))
        }
        // When no block was added, the list is empty and the cleared layout stays empty.
        blocks.inflate(flowLayoutBlocks, fragment.layoutInflater)

        // If the park has no actions, the safe call makes placeTypeActions null as well.
        setActionsButtons(
            primaryButton = primaryButton,
            primaryProgress = primaryProgress,
            secondaryButton = secondaryButton,
            infoView = infoView,
            zoneActions = bikePark.actions,
            placeTypeActions = bikePark.actions?.toPlaceTypeAction(),
            fragment = fragment,
            moreInfoClickZone = moreInfoClickZone,
        )
    }
}
