/*
 * Adapter delegate that claims only departure endpoints among guided steps and shows each one with
 * a TripDetailViewHolder, passing along the fragment given at construction. Arrival endpoints are
 * claimed by StepDelegate instead.
 */
package app.timeline.itinerary

import android.view.ViewGroup
import app.bottombar.NavFragment
import app.navigation.step.GuidedStep
import app.ui.adapter.AdapterDelegate
import com.calberio.model.core.data.network.AppNetworkManager

class FragmentStepDelegate constructor(
    val appNetworkManager: AppNetworkManager,
    val fragment: NavFragment
) : AdapterDelegate<GuidedStep.EndPoint, GuidedStep, TripDetailViewHolder>() {
    override fun isItemOfType(item: GuidedStep, items: MutableList<GuidedStep>, position: Int): Boolean {
        return item is GuidedStep.EndPoint.DepartureEndpoint
    }

    override fun bindItem(item: GuidedStep.EndPoint, holder: TripDetailViewHolder, payloads: MutableList<Any>) {
        // Only items accepted by isItemOfType get here, so the endpoint's step is the public
        // transport step that the holder renders.
        holder.bindStep(fragment, item.step)
    }

    override fun createViewHolder(parent: ViewGroup): TripDetailViewHolder {
        return TripDetailViewHolder(parent, appNetworkManager)
    }
}
