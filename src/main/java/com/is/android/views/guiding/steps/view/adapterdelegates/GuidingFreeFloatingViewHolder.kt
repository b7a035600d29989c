/*
 * Shows a free-floating vehicle step in the guiding list and adds a guidance button to it. After
 * the timeline parent binds the inner step, this holder greys the root, sets the mode icon and a
 * status header, and hides the overflow action. It then labels the itinerary button from the
 * step's navigation status. A click passes the whole guiding step to the optional
 * ItineraryClickListener; the label only tells the user which action to expect.
 */
package com.`is`.android.views.guiding.steps.view.adapterdelegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.databinding.GuidingRoadmapV2TimelineFreefloatingBinding
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.views.guiding.model.GuidingStep
import com.`is`.android.views.guiding.model.NavigationStatus
import com.`is`.android.views.guiding.utils.getGuidingStepStatus
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.steps.freefloatingvehicle.TimelineFreeFloatingVehicleViewHolder
import com.ncapdevi.fragnav.NavigationFragment

open class GuidingFreeFloatingViewHolder(parent: ViewGroup, @LayoutRes layout: Int, appNetwork: AppNetworkManager, composeViewModel: ComposeViewModel) :
    TimelineFreeFloatingVehicleViewHolder(parent, layout, appNetwork, composeViewModel) {
    private val binding = GuidingRoadmapV2TimelineFreefloatingBinding.bind(itemView)
    fun bindItem(
        step: GuidingStep.FreeFloatingStep,
        timelineStates: TimelineStates,
        fragment: NavigationFragment,
        itineraryClickListener: GuidingBasicStepAdapterDelegate.ItineraryClickListener?
    ) {
        // As in the car-rental row, fragment comes before timelineStates and the last argument is
        // null.
        super.bindItem(step.step, fragment, timelineStates, null)
        val context = itemView.context
        with(binding) {
            freeFloating.root.setBackgroundColor(context.getCompatColor(com.calberio.design.R.color.grey_100))
            @Suppress("UNCHECKED_CAST") stepTitleIcon.setImageDrawable(step.mode.getDrawableCircle(context))

            with(stepHeaderTitle) {
                // The header status is derived from the inner step and resources, then forced
                // visible so recycled rows show it.
                text = step.step.getGuidingStepStatus(context.resources)
                isVisible = true
            }
            freeFloating.stepOverflow.isVisible = false
            // Shown on every bind, which resets any visibility left over from a recycled row.
            guidingItineraryButton.isVisible = true
            with(guidingItineraryButton) {
                // Example: PAUSED gives the start-guidance label, and OFF_TRACK gives the
                // stop-guidance label. Any status not listed in the two branches falls back to the
                // generic itinerary label.
                text = when (step.guidingStatus) {
                    NavigationStatus.STOPPED, NavigationStatus.READY, NavigationStatus.PAUSED -> context.getString(com.calberio.core.R.string.nornetor_start_guidance)
                    NavigationStatus.STARTED, NavigationStatus.IN_PROGRESS, NavigationStatus.OFF_TRACK -> context.getString(com.calberio.core.R.string.nornetor_stop_guidance)
                    else -> context.getString(com.calberio.core.R.string.guiding_steps_item_itinerary)
                }
                // Reassigned on each bind so the lambda captures this row's current step. With a
                // null listener the click does nothing.
                setOnClickListener {
                    itineraryClickListener?.onStepActionClicked(step)
                }
            }
        }
    }
}
