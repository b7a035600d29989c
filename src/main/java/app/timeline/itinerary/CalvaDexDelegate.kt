/*
 * Adapter delegate that claims every Walk step in a GuidedStep list and renders it with a
 * CalvaDexViewHolder. The dependencies given to the constructor are kept for the delegate's
 * lifetime and passed unchanged to bindWalkStep on each bind.
 */
package app.timeline.itinerary

import adapter.AdapterDelegate
import analytics.FeedbackTracker
import android.view.ViewGroup
import com.calberio.model.core.data.network.AppNetworkManager
import app.navigation.step.GuidedStep
import timeline.StepStateHolder

class CalvaDexDelegate(
    private val timelineStates: StepStateHolder,
    private val itineraryClickListener: BetaSettingsState.StepClickListener?,
    private val appNetworkManager: AppNetworkManager,
    private val sdkTagManager: FeedbackTracker,
    private val onClickOpenCalvaDex: () -> Unit,
) : AdapterDelegate<GuidedStep.Walk, GuidedStep, CalvaDexViewHolder>() {

    /**
     * Matches on runtime type alone; the list and position are not consulted.
     */
    override fun isForViewType(item: GuidedStep, items: List<GuidedStep>, position: Int): Boolean {
        return item is GuidedStep.Walk
    }

    override fun onBindViewHolder(
        step: GuidedStep.Walk,
        viewHolder: CalvaDexViewHolder,
        list: List<Any?>,
    ) {
        // The payload list is not used, so a payload-only rebind still runs the full bind.
        viewHolder.bindWalkStep(
            step = step,
            timelineStates = timelineStates,
            itineraryClickListener = itineraryClickListener,
            appNetworkManager = appNetworkManager,
            sdkTagManager = sdkTagManager,
            onClickOpenCalvaDex = onClickOpenCalvaDex,
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup): CalvaDexViewHolder {
        return CalvaDexViewHolder(parent)
    }
}
