/*
 * Adapts the shared timeline bike-park step row for the guiding screen. The parent holder binds
 * the wrapped step first. This subclass then replaces the title icon with the mode's circle
 * drawable, sets a fixed get-off-to-station header and paints the included root grey.
 */
package com.`is`.android.views.guiding.steps.view.adapterdelegates

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.databinding.GuidingRoadmapV2TimelineBikeparkBinding
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.views.guiding.model.GuidingStep
import com.`is`.android.views.roadmapv2.timeline.view.steps.bikepark.TimelineBikeParkStepViewHolder
import com.ncapdevi.fragnav.NavigationFragment

class GuidingBikeParkStepViewHolder(parent: ViewGroup, @LayoutRes layout: Int, appNetworkManager: AppNetworkManager, composeViewModel: ComposeViewModel) :
    TimelineBikeParkStepViewHolder(parent, layout, appNetworkManager, composeViewModel) {
    /**
     * Binds the guiding layout to this holder's itemView, so these fields point at the same views
     * the parent bind works on.
     */
    private val binding = GuidingRoadmapV2TimelineBikeparkBinding.bind(itemView)
    fun bindItem(step: GuidingStep.BikePark, fragment: NavigationFragment) {
        // Must run first: the icon, header text and background set below then replace anything the
        // parent wrote to those views.
        super.bindItem(step.step, fragment)
        val context = itemView.context

        with(binding) {
            @Suppress("UNCHECKED_CAST")
            stepTitleIcon.setImageDrawable(step.mode.getDrawableCircle(context))

            stepHeaderTitle.text = context.getText(com.calberio.core.R.string.guiding_step_info_get_off_to_station)
            // The same string goes to the content description so screen readers read out what is
            // shown.
            stepHeaderTitle.contentDescription = context.getText(com.calberio.core.R.string.guiding_step_info_get_off_to_station)

            // Reapplied on every bind so a recycled row always gets the guiding background.
            rootInclude.root.setBackgroundColor(context.getCompatColor(com.calberio.design.R.color.grey_100))
        }
    }
}
