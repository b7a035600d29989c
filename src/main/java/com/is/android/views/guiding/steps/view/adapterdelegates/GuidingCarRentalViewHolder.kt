/*
 * Shows a car-rental step in the guiding list. The timeline car-rental holder binds the inner
 * step, then this open subclass restyles the row. It paints the root grey, swaps in the mode
 * circle icon, writes a status text from getGuidingStepStatus into the header and hides the
 * overflow action.
 */
package com.`is`.android.views.guiding.steps.view.adapterdelegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.databinding.GuidingRoadmapV2TimelineCarRentalBinding
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.views.guiding.model.GuidingStep
import com.`is`.android.views.guiding.utils.getGuidingStepStatus
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.steps.carrental.TimelineCarRentalViewHolder
import com.ncapdevi.fragnav.NavigationFragment

open class GuidingCarRentalViewHolder(parent: ViewGroup, @LayoutRes layout: Int, appNetwork: AppNetworkManager, composeViewModel: ComposeViewModel) :
    TimelineCarRentalViewHolder(parent, layout, appNetwork, composeViewModel) {
    private val binding = GuidingRoadmapV2TimelineCarRentalBinding.bind(itemView)
    fun bindItem(step: GuidingStep.CarRental, timelineStates: TimelineStates, fragment: NavigationFragment) {
        // The argument order differs from this method's own signature: fragment comes before
        // timelineStates, and the final argument is always null.
        super.bindItem(step.step, fragment, timelineStates, null)
        val context = itemView.context
        with(binding) {
            carRentalRoot.root.setBackgroundColor(context.getCompatColor(com.calberio.design.R.color.grey_100))
            @Suppress("UNCHECKED_CAST") stepTitleIcon.setImageDrawable(step.mode.getDrawableCircle(context))

            with(stepHeaderTitle) {
                // The status text comes from the inner step and the current resources, so it
                // follows the step's data rather than a fixed string.
                text = step.step.getGuidingStepStatus(context.resources)
                // Set on every bind so a recycled row never keeps a hidden header from an earlier
                // item.
                isVisible = true
            }
            // The overflow action is hidden on every guiding bind, even if the parent showed it.
            carRentalRoot.stepOverflow.isVisible = false
        }
    }
}
