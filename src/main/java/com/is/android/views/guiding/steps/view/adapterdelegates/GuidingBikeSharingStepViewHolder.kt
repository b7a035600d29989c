/*
 * Shows a bike-sharing station step in the guiding list by delegating to the timeline station
 * holder and then restyling the row. The header icon loads asynchronously through Coil from the
 * operator's brand logo, found by the step's operator id in the network's brand map. If loading
 * fails, the error callback shows the mode circle icon instead. The header text comes from the
 * step's timelineTitle, the background turns grey and the see-map action is hidden.
 */
package com.`is`.android.views.guiding.steps.view.adapterdelegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import coil.Coil
import coil.request.ImageRequest
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.databinding.GuidingRoadmapV2TimelineBikesharingBinding
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.views.guiding.model.GuidingStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.bikesharingstation.TimelineBikeSharingStationStepViewHolder
import com.ncapdevi.fragnav.NavigationFragment

class GuidingBikeSharingStepViewHolder(
        parent: ViewGroup,
        @LayoutRes layout: Int,
        val appNetwork: AppNetworkManager,
        composeViewModel: ComposeViewModel
) : TimelineBikeSharingStationStepViewHolder(parent, layout, appNetwork, composeViewModel) {

    private val binding = GuidingRoadmapV2TimelineBikesharingBinding.bind(itemView)

    fun bindItem(step: GuidingStep.VehicleParking.BikeSharingStation, fragment: NavigationFragment, timelineListener: RoadmapV2TimelineListener?) {
        // The parent receives the inner bike-sharing station step, not the guiding wrapper, and
        // the listener may be null.
        super.bindItem(step.bikeSharingStationStep, fragment, timelineListener)
        val context = itemView.context
        with(binding) {
            // This is null when the operator id has no brand entry or the brand has no logo. Coil
            // treats null data as a failed request, so that case ends in the onError fallback.
            val logoUrl = appNetwork.network.brands[step.step.stepOperatorId]?.logoUrl
            // The ImageView is the request target, so Coil sets the decoded logo itself; onSuccess
            // has nothing more to do.
            val request = ImageRequest.Builder(stepTitleIcon.context)
                    .data(logoUrl)
                    .target(stepTitleIcon)
                    .listener(
                            onSuccess = { _, _ ->
                            },
                            onError = { _, _ ->
                                // Fall back to the mode icon when the operator logo can't be loaded
                                stepTitleIcon.setImageDrawable(step.mode.getDrawableCircle(context))
                            }
                    ).build()
            // enqueue returns at once. The logo or the fallback icon appears later, after the rest
            // of this bind has run.
            Coil.imageLoader(stepTitleIcon.context).enqueue(request)

            stepHeaderTitle.text = step.timelineTitle(binding.stepHeaderTitle.context)
            // The title is computed again for the content description, so spoken and shown text
            // match.
            stepHeaderTitle.contentDescription = step.timelineTitle(binding.stepHeaderTitle.context)
            rootInclude.root.setBackgroundColor(context.getCompatColor(com.calberio.design.R.color.grey_100))

            // Hidden on every bind in guiding mode, whatever the parent bind set.
            rootInclude.seeMap.isVisible = false
        }
    }
}
