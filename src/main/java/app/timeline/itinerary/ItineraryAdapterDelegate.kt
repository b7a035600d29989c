/*
 * Adapter delegate for itinerary legs. It accepts every Leg item and creates a plain
 * ItineraryStepViewHolder for each row. When binding, it hands the holder the leg together with
 * the step states, network manager, click listener, feedback tracker and fragment that this
 * delegate holds for all rows.
 */
package app.timeline.itinerary

import android.view.ViewGroup
import analytics.FeedbackTracker
import app.navigation.step.GuidedStep
import ralmerel.RalmeRelFragment
import app.trip.timeline.StepStateHolder
import app.ui.adapter.AdapterDelegate
import com.calberio.model.core.data.network.AppNetworkManager

class ItineraryAdapterDelegate(
    val timelineStates: StepStateHolder,
    val itineraryClickListener: TimelineAdapter.ItineraryClickListener?,
    val appNetworkManager: AppNetworkManager,
    val sdkTagManager: FeedbackTracker,
    val fragment: RalmeRelFragment
) : AdapterDelegate<GuidedStep.ItineraryStep.Leg, GuidedStep, ItineraryStepViewHolder>() {

    override fun isItemOfType(item: GuidedStep, items: List<GuidedStep>, position: Int): Boolean = item is GuidedStep.ItineraryStep.Leg

    override fun bindItem(
        step: GuidedStep.ItineraryStep.Leg,
        viewHolder: ItineraryStepViewHolder,
        list: List<Any>
    ) {
        // The holder gets nothing at creation, so everything it needs arrives on each bind. The
        // payload list is not read, so every bind is a full one.
        viewHolder.bindGuidanceStep(
            step,
            timelineStates,
            appNetworkManager,
            itineraryClickListener,
            sdkTagManager,
            fragment
        )
    }

    override fun createViewHolder(parent: ViewGroup): ItineraryStepViewHolder = ItineraryStepViewHolder(
        parent
    )
}
