/*
 * Adapter delegate that accepts only ParkingStep items among guided steps. It binds them into
 * ParkStepViewHolder rows built from the park step layout and shares one network manager across
 * all of them.
 */
package app.timeline.itinerary

import android.view.ViewGroup
import app.bottombar.NavFragment
import app.config3.StringIds
import app.navigation.step.GuidedStep
import app.trip.timeline.TripContext
import app.ui.adapter.AdapterDelegate
import com.calberio.model.core.data.network.AppNetworkManager

class ItineraryItemDelegate(
    val itineraryClickListener: TimelineAdapter.ItineraryClickListener?,
    val appNetworkManager: AppNetworkManager,
    // Accepted but not used by this delegate
    timelineListener: TripContext?,
    val fragment: NavFragment
) : AdapterDelegate<GuidedStep.ParkStep, GuidedStep, ParkStepViewHolder>() {
    override fun isItemOfType(item: GuidedStep, items: List<GuidedStep>, position: Int): Boolean {
        return item is GuidedStep.ParkStep.ParkingStep
    }

    /**
     * The declared type is the wider ParkStep, but isItemOfType lets only ParkingStep items reach
     * this method.
     */
    override fun bindItem(step: GuidedStep.ParkStep, viewHolder: ParkStepViewHolder, list: List<Any>) {
        viewHolder.bindStep(
            step,
            fragment,
            null,
            itineraryClickListener,
            appNetworkManager
        )
    }

    override fun createViewHolder(parent: ViewGroup): ParkStepViewHolder {
        // The layout id is read from StringIds, and every holder this delegate creates receives
        // the same manager instance.
        return ParkStepViewHolder(parent, StringIds.parkStepLayout, appNetworkManager)
    }
}
