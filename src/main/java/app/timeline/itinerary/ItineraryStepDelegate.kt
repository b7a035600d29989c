/*
 * Adapter delegate for car steps. It claims every GuidedStep.ExtendedStep.Car item and binds it
 * through ItineraryStepViewHolder2.bindCarStep, passing along the state holder, click listener,
 * network manager and tracker it received at construction.
 */
package app.timeline.itinerary

import adapter.AdapterDelegate
import analytics.FeedbackTracker
import android.view.ViewGroup
import com.calberio.model.core.data.network.AppNetworkManager
import app.navigation.step.GuidedStep
import timeline.StepStateHolder

class ItineraryStepDelegate(
    private val timelineStates: StepStateHolder,
    private val itineraryClickListener: BetaSettingsState.StepClickListener?,
    private val appNetworkManager: AppNetworkManager,
    private val sdkTagManager: FeedbackTracker,
) : AdapterDelegate<GuidedStep.ExtendedStep.Car, GuidedStep, ItineraryStepViewHolder2>() {

    override fun isForViewType(item: GuidedStep, items: List<GuidedStep>, position: Int): Boolean {
        return item is GuidedStep.ExtendedStep.Car
    }

    override fun onBindViewHolder(
        step: GuidedStep.ExtendedStep.Car,
        viewHolder: ItineraryStepViewHolder2,
        list: List<Any?>,
    ) {
        // The payload list is ignored, so every bind, payload updates included, redoes the whole
        // car-step bind.
        viewHolder.bindCarStep(step, timelineStates, itineraryClickListener, appNetworkManager, sdkTagManager)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ItineraryStepViewHolder2 {
        return ItineraryStepViewHolder2(parent)
    }
}
