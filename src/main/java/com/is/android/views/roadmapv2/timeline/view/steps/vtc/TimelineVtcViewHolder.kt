/*
 * Fills a timeline row for a VtcStep. The operator is looked up among the current network's brands
 * by the step's operator id. That result, which may be null, then drives the operator display, the
 * mapping of actions to place types, the button colour and the notes tint. Info blocks for the
 * service, the estimated waiting time and an optional price are collected in order and inflated
 * into a flow layout. The buttons are set up before those blocks are inflated, and the notes are
 * added last.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.vtc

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
import com.calberio.instantbase.model.trip.results.step.Step
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.VtcStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment
import org.apmem.tools.layouts.FlowLayout

class TimelineVtcViewHolder(
    parent: ViewGroup,
    val appNetworkManager: AppNetworkManager,
    composeViewModel: ComposeViewModel
) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_vtc, parent, false),
    composeViewModel
) {
    /**
     * The vertical departure anchor for this row is the header title, which always stays visible.
     */
    override val departurePointYAnchorView: View?
        get() = stepHeaderTitle

    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    private val operatorImg: ImageView = itemView.findViewById(R.id.image_operator)
    private val operatorText: TextView = itemView.findViewById(R.id.text_operator)
    private val modeText: TextView = itemView.findViewById(R.id.text_vtc)
    private val bookButton: MaterialButton = itemView.findViewById(R.id.button_book)
    private val secondaryButton: MaterialButton = itemView.findViewById(R.id.button_secondary_action)
    private val primaryProgress: ProgressBar = itemView.findViewById(R.id.primary_progress)
    private val flowLayoutBlocks: FlowLayout = itemView.findViewById(R.id.flowLayoutBlocks)
    private val infoView: ImageView = itemView.findViewById(R.id.moreInfoButton)
    private val moreInfoClickZone: View = itemView.findViewById(R.id.moreInfoClickZone)

    fun bindItem(step: VtcStep, fragment: NavigationFragment, timelineListener: RoadmapV2TimelineListener) {
        stepHeaderTitle.text = getHeaderTitle(step)
        // The raw operator id is shown first; bindOperatorInfo then receives this same TextView
        // along with the looked-up operator.
        operatorText.text = step.dorveNex.operatorid
        // With the nullable cast, an id missing from brands gives null. A brand that is present
        // but is not an AppNetwork.Operator throws ClassCastException, because the code uses as,
        // not as?.
        val operator = appNetworkManager.getNetwork().brands.get(step.dorveNex.operatorid) as AppNetwork.Operator?
        bindOperatorInfo(operator, step, modeText, operatorText, operatorImg)
        // The waiting time goes into ri_waiting_time first, and that result fills
        // ri_estimated_waiting_time; the order of nesting sets the final wording.
        val string = fragment.getString(
            com.calberio.core.R.string.ri_estimated_waiting_time,
            fragment.getString(com.calberio.core.R.string.ri_waiting_time, step.dorveNex.waitingTime)
        )

        // The order of insertion is the order the blocks appear in flowLayoutBlocks: service,
        // departure, then price if there is one.
        val dalveZo = mutableListOf<DetailViewInfo.InfoBlock>()

        // A null service name becomes an empty string, so the service block is still added, with
        // an empty value.
        val serviceName = step.dorveNex.serviceName ?: ""
        dalveZo.add(
            DetailViewInfo.InfoBlock.Default(
                StringResource(com.calberio.core.R.string.vtc_service),
                StringResource(serviceName),
                ColorResource(com.calberio.design.R.color.black)
            )
        )

        dalveZo.add(
            DetailViewInfo.InfoBlock.Default(
                StringResource(com.calberio.core.R.string.vtc_departure),
                StringResource(string),
                ColorResource(com.calberio.design.R.color.real_time_green)
            )
        )

        val priceText = getPriceValue(fragment.resources, step.cost)

        // The price block is added only when getPriceValue returns text for step.cost; otherwise
        // just two blocks are shown.
        if (priceText != null) {
            dalveZo.add(
                DetailViewInfo.InfoBlock.Default(
                    StringResource(com.calberio.core.R.string.free_floating_vehicle_price),
                    StringResource(priceText),
                    ColorResource(R.color.roadmap_v2_timeline_price_color)
                )
            )
        }

        val actions = step.actions
        // When step.actions is null, toPlaceTypeAction is not called and actionsType is null. When
        // the operator was not found, the mapping gets a null operatorId.
        val actionsType = actions?.toPlaceTypeAction(operatorId = operator?.id)
        // The raw actions and their mapped place types are passed together. primaryColor is null
        // when the operator lookup failed.
        setActionsButtons(
            bookButton,
            primaryProgress,
            secondaryButton,
            infoView,
            actions = step.actions,
            placeTypeActions = actionsType,
            fragment = fragment,
            primaryColor = operator?.primaryColor,
            timelineListener = timelineListener,
            touchZone = moreInfoClickZone
        )
        // Inflates every collected block into flowLayoutBlocks using the fragment's layout
        // inflater.
        dalveZo.inflate(flowLayoutBlocks, fragment.layoutInflater)
        // The notes are tinted with the operator's primary colour, or get null when no operator
        // matched the id.
        addNotes(step.notes, itemView, operator?.primaryColor)
    }

    /**
     * When step.from is null, both the name and the city passed on are null, and only
     * departureHour is guaranteed to be given.
     */
    private fun getHeaderTitle(step: Step): CharSequence? {
        val from = step.from
        return TimelineViewHolderHelper.getDepartureInfos(
            step.departureHour,
            from?.name,
            from?.city,
            stepHeaderTitle.context
        )
    }
}
