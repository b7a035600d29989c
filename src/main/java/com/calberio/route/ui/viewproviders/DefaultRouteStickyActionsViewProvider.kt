/*
 * Inflates a two-button sticky bar into a host container, then toggles which of its buttons show.
 * addLayout must run before updateVisibility because it creates the binding that the later call
 * reads. Each button click is forwarded to the caller's callback as a RouteStickyActions value.
 * updateVisibility picks one of four cases from the two visibility flags and shows or hides the
 * buttons, divider and container to match.
 */
package com.calberio.route.ui.viewproviders

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calberio.feature.interop.route.RouteStickyActions
import com.calberio.feature.interop.route.RouteStickyActionsViewProvider
import com.calberio.feature.interop.route.RouteStickyBindingVisibility
import com.calberio.route.databinding.RouteTimeStickyActionsBinding
import com.`is`.android.sharedextensions.gone
import com.`is`.android.sharedextensions.visible
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.flow.StateFlow

class DefaultRouteStickyActionsViewProvider : RouteStickyActionsViewProvider {
    /**
     * Only addLayout sets this, so calling updateVisibility first throws
     * UninitializedPropertyAccessException; a repeated addLayout replaces it with a fresh
     * inflation.
     */
    private lateinit var binding: RouteTimeStickyActionsBinding

    override fun addLayout(
        fragment: NavigationFragment,
        parent: FrameLayout,
        onClick: (RouteStickyActions) -> Unit,
        isRefreshButtonEnabled: StateFlow<Boolean>
    ) {
        binding = RouteTimeStickyActionsBinding.inflate(LayoutInflater.from(fragment.context))
        // Clearing first leaves the container holding only this root, even when addLayout runs
        // again on the same parent.
        parent.removeAllViews()
        parent.addView(binding.root)

        binding.arriveEarlierButton.setOnClickListener {
            onClick(RouteStickyActions.ARRIVE_EARLIER)
        }
        binding.goLaterButton.setOnClickListener {
            onClick(RouteStickyActions.GO_LATER)
        }
    }

    override fun updateVisibility(
        parent: FrameLayout,
        visibility: RouteStickyBindingVisibility
    ) {
        if (visibility.isArriveEarlierVisible && visibility.isLeaveLaterVisible) {
            binding.updateJourneyTimeDivider.visible(true, 150)
            binding.arriveEarlierButton.visible(true, 150)
            binding.goLaterButton.visible(true, 150)
            parent.visible(true, 100)
            // With both buttons shown the guideline sits at half (.5f); the single-button cases
            // move it to 0f or 1f instead.
            binding.timeCenterHorizontalGuideline.setGuidelinePercent(.5f)
        } else if (visibility.isLeaveLaterVisible) {
            binding.updateJourneyTimeDivider.gone(true)
            binding.goLaterButton.visible(true, 150)
            binding.arriveEarlierButton.gone(true)
            parent.visible(true, 100)
            binding.timeCenterHorizontalGuideline.setGuidelinePercent(0f)
        } else if (visibility.isArriveEarlierVisible) {
            binding.updateJourneyTimeDivider.gone(true)
            binding.arriveEarlierButton.visible(true, 150)
            binding.goLaterButton.gone(true)
            parent.visible(true, 100)
            binding.timeCenterHorizontalGuideline.setGuidelinePercent(1f)
        } else {
            // With neither flag set, the whole container is hidden rather than each child.
            parent.gone(true, 500)
        }
    }
}
