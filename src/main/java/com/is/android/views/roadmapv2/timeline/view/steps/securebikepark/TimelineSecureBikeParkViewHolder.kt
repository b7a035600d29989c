/*
 * Fills one timeline row for a secure bike park step. It shows the departure header, operator
 * details looked up from the network's brands, one info block per known stand count, the action
 * buttons and the step notes. bindItem is the only entry point, and it hands most of the work to
 * helpers from the base class. The block container is emptied at the start of every bind, so a
 * recycled row shows only the current park's counts.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.securebikepark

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
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.SecureBikeParkStep
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment

import org.apmem.tools.layouts.FlowLayout

class TimelineSecureBikeParkViewHolder(
    parent: ViewGroup,
    val appNetworkManager: AppNetworkManager,
    composeViewModel: ComposeViewModel
) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_secure_bike_park, parent, false),
    composeViewModel
) {
    private val operatorText: TextView = itemView.findViewById(R.id.text_operator)
    private val textMode: TextView = itemView.findViewById(R.id.text_mode)
    private val imageStep: ImageView = itemView.findViewById(R.id.image_operator)
    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    private val secondaryButton: MaterialButton = itemView.findViewById(R.id.button_secondary_action)
    private val primaryButton: MaterialButton = itemView.findViewById(R.id.primary_button)
    private val primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)
    private val infoView: ImageView = itemView.findViewById(R.id.moreInfoButton)
    private val flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)
    private val moreInfoClickZone: View = itemView.findViewById(R.id.moreInfoClickZone)

    /**
     * The header title is the view the base class uses as the vertical anchor for the departure
     * point.
     */
    override fun getDeparturePointYAnchorView(): View? = stepHeaderTitle

    fun bindItem(step: SecureBikeParkStep, fragment: NavigationFragment) {
        stepHeaderTitle.text = TimelineViewHolderHelper.getDepartureInfos(step, stepHeaderTitle.context)

        // Comes back null when the park's operatorId has no matching brand, and that null is
        // passed on to bindOperatorInfo and addNotes.
        val operator = appNetworkManager.network.brands[step.bikePark.operatorId]

        bindOperatorInfo(operator, step, textMode, operatorText, imageStep)

        val bikePark = step.bikePark
        // View holders are reused, so without this clear the blocks from earlier binds would pile
        // up in the container.
        flowLayoutBlocks.removeAllViews()
        val dalveZo = mutableListOf<DetailViewInfo>()

        // A count of -1 means the count is unknown, and its block is skipped. For example,
        // secureBikeStands = 12 adds a capacity block that uses the plural string for 12.
        if (bikePark.secureBikeStands != -1) {
            dalveZo += DetailViewInfo.InfoBlock.Default(
                title = StringResource(com.calberio.core.R.string.capacity),
                value = StringResource(
                    com.calberio.core.R.plurals.secure_bikes_secured_count,
                    bikePark.secureBikeStands
                )
            )
        }

        // Same -1 rule for covered stands, so either block, both or neither may appear.
        if (bikePark.coveredBikeStands != -1) {
            dalveZo += DetailViewInfo.InfoBlock.Default(
                title = StringResource(com.calberio.core.R.string.proximity_detail_bikesharingstation_title_stands),
                value = StringResource(
                    com.calberio.core.R.plurals.secure_bikes_covered_count,
                    bikePark.coveredBikeStands
                )
            )
        }
        // When both counts are -1 the list is empty and the container stays empty after the clear
        // above.
        dalveZo.inflate(flowLayoutBlocks, fragment.layoutInflater)

        // The safe call means placetypeActions is null whenever the park has no actions.
        setActionsButtons(
            primaryButton,
            primaryProgress,
            secondaryButton,
            infoView,
            actions = bikePark.actions,
            placetypeActions = bikePark.actions?.toPlaceTypeAction(),
            fragment = fragment,
            moreInfoClickZone = moreInfoClickZone
        )

        // Notes take the operator's primary colour when a brand was found, and null otherwise.
        addNotes(step.notes, itemView, operator?.primaryColor)
    }
}
