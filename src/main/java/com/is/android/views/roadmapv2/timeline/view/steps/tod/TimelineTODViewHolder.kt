/*
 * Binds one TOD step into a timeline row: header, operator name and icon, info blocks, comment
 * text, an expandable section, action buttons, a map button and notes. Each call to bindView
 * rewrites every view from the given step, so a recycled holder carries nothing over. Info blocks
 * for booking duration and price go into a local list, which is inflated into the flow layout only
 * after the action buttons are set up. The from and to places are turned into Poi values only when
 * complete, and place actions are built only when both exist.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.tod

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.View
import androidx.core.view.isVisible
import com.calberio.core.R as CoreR
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.inflate
import com.calberio.core.util.LineIconLoader
import com.calberio.core.util.date.CoreFormatTools
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.databinding.RoadmapV2TimelineItemTodStepViewBinding
import com.`is`.android.domain.trip.results.step.TODStep
import com.`is`.android.sharedextensions.linkifyHtml
import app.util.parseColorOrDefault as parseColor
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment

/**
 * The row layout is inflated with attachToRoot false, so attaching the view is left to the caller.
 */
class TimelineTODViewHolder(
    parent: ViewGroup,
    val appNetworkManager: AppNetworkManager,
    composeViewModel: ComposeViewModel
) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.roadmap_v2_timeline_item_tod_step_view,
        parent,
        false
    ),
    composeViewModel
) {

    /**
     * Bound once to itemView and reused on every later bind of this holder.
     */
    private var binding: RoadmapV2TimelineItemTodStepViewBinding =
        RoadmapV2TimelineItemTodStepViewBinding.bind(itemView)

    /**
     * Writes every view state again on each call, because the holder may last have shown another
     * step.
     */
    fun bindView(
        fragment: NavigationFragment,
        step: TODStep,
        timelineStates: TimelineStates,
        timelineListener: RoadmapV2TimelineListener,
        tagManager: SDKTagManager,
    ) {

        // showPMRIcons comes from the base class and decides whether the formatted header carries
        // those icons.
        binding.stepHeaderTitle.text = TimelineViewHolderHelper.formatHeaderTitle(
            step,
            showPMRIcons,
            binding.stepHeaderTitle.context
        )

        binding.textOperator.text = step.line.lname

        // Both the background and foreground colours come from the line's colour strings, with
        // Color.WHITE as the default for each.
        LineIconLoader.getInstance().loadLineDrawable(
            context = itemView.context,
            lineId = step.line.id,
            imageTimeStamp = step.line.imageTimestamp,
            imageName = step.line.imageName,
            background = step.line.coloururl.parseColor(Color.WHITE),
            foreground = step.line.textcoloururl.parseColor(Color.WHITE),
            sNameTransport = step.line.sname,
            view = binding.imageOperator
        )

        // Clears blocks left by an earlier bind; without this, a reused row would keep the
        // previous step's blocks and add new ones after them.
        binding.flowLayoutBlocks.removeAllViews()

        val details = mutableListOf<DetailViewInfo.InfoBlock>()

        // A null or zero booking duration adds no block; for example, a duration of 0 is filtered
        // out by takeIf before let runs.
        step.bookingDuration?.takeIf {
            it != 0
        }?.let {
            details.add(
                DetailViewInfo.InfoBlock.Default(
                    StringResource(com.calberio.core.R.string.proximity_todzone_indicator_booking_duration),
                    StringResource(
                        CoreFormatTools.formatDurationToDisplay(
                            it.toLong(),
                            fragment.resources
                        )
                            .toString()
                    ),
                    ColorResource(com.calberio.design.R.color.black)
                )
            )
        }

        // The comment view is hidden when the comment is null, empty or only whitespace, and it is
        // shown otherwise.
        binding.commentTextView.isVisible = !step.comment.isNullOrBlank()
        // LinkMovementMethod lets a user tap the links that linkifyHtml puts into the comment.
        binding.commentTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.commentTextView.text = step.comment?.linkifyHtml()

        // Filled again on every bind with the current adapterPosition and the shared
        // timelineStates.
        binding.stepTodInformationsExpandable.populateView(
            step,
            timelineStates,
            adapterPosition,
            tagManager,
            null,
            null
        )
        // Clips the expandable's children to the outline of its background, so content stays
        // inside the background's shape.
        binding.stepTodInformationsExpandable.outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.stepTodInformationsExpandable.clipToOutline = true

        // A price block is added only when getPriceValue yields a value, and it goes after the
        // booking duration block.
        getPriceValue(fragment.resources, step.cost)?.let {
            details.add(
                DetailViewInfo.InfoBlock.Default(
                    StringResource(CoreR.string.free_floating_vehicle_price),
                    StringResource(it),
                    ColorResource(R.color.roadmap_v2_timeline_price_color)
                )
            )
        }

        // A from or to place missing a name, coordinate or id yields no Poi, and then no place
        // actions are built for the step.
        val from = if (step.from.name != null && step.from.lat != null && step.from.lon != null && step.from.id != null) Poi(
            name = step.from.name!!,
            latLng = LatLng(latitude = step.from.lat!!, longitude = step.from.lon!!),
            id = step.from.id!!
        ) else null

        val to = if (step.to.name != null && step.to.lat != null && step.to.lon != null && step.to.id != null) Poi(
            name = step.to.name!!,
            latLng = LatLng(latitude = step.to.lat!!, longitude = step.to.lon!!),
            id = step.to.id!!
        ) else null

        // Null when the step has no actions or a place is incomplete.
        val actionsRequest = if (from != null && to != null) step.actions?.toPlaceTypeAction(
            transporterId = step.line.id,
            from = from,
            to = to,
            departure = step.departure
        ) else null

        // The raw actions and the place-action request are both passed in, and the request may be
        // null even when actions exist.
        setActionsButtons(
            binding.primaryButton,
            binding.primaryProgress,
            binding.buttonSecondaryAction,
            binding.moreInfoButton,
            actions = step.actions,
            placeTypeActions = actionsRequest,
            fragment = fragment,
            timelineListener = timelineListener,
            moreInfoClickZone = binding.moreInfoClickZone
        )

        // Inflates the collected blocks in the order they were added: booking duration first, then
        // price.
        details.inflate(
            binding.flowLayoutBlocks,
            fragment.layoutInflater
        )

        binding.seeMap.setImageResource(R.drawable.ic_roadmap_map)
        // The map button hands the bound step to the listener.
        binding.seeMap.setOnClickListener { timelineListener.seeStepOnMap(step) }

        // Notes take the line's colour string, the same value used for the icon background.
        addNotes(step.notes, itemView, step.line.coloururl)
    }

    /**
     * Gives the header title as the view whose position anchors the departure point vertically.
     */
    override fun getDeparturePointYAnchorView(): View {
        return binding.stepHeaderTitle
    }
}
