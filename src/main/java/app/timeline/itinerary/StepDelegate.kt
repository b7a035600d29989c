/*
 * Adapter delegate that accepts only arrival endpoints and shows each endpoint's step in a
 * TripStepViewHolder. That holder needs no fragment or network manager, so the delegate holds no
 * state of its own.
 */
package app.timeline.itinerary

import android.view.ViewGroup
import app.navigation.step.GuidedStep
import app.ui.adapter.AdapterDelegate

class StepDelegate : AdapterDelegate<GuidedStep.EndPoint, GuidedStep, TripStepViewHolder>() {
    override fun isItemOfType(item: GuidedStep, items: MutableList<GuidedStep>, position: Int): Boolean {
        return item is GuidedStep.EndPoint.ArrivalEndpoint
    }

    override fun bindItem(item: GuidedStep.EndPoint, holder: TripStepViewHolder, payloads: MutableList<Any>) {
        holder.bindStep(item.step)
    }

    override fun createViewHolder(parent: ViewGroup): TripStepViewHolder {
        return TripStepViewHolder(parent)
    }
}
