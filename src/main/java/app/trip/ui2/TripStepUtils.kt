/*
 * Trip result helpers: bindTripStep rebuilds a journey's steps with TripStepBuilder in multimodal
 * mode, and markEdgeSteps sets canAvoidDeparture and canAvoidArrival on public transport steps
 * according to their position.
 */
package app.trip.ui2

import android.content.Context
import app.journey5.Journey
import app.journey5.JourneyRequest
import app.trip.steps.PublicTransportStep
import com.calberio.instantbase.model.trip.results.step.TripResultStep

fun Journey.bindTripStep(context: Context, tripParameter: JourneyRequest, modeFavorite: Boolean) {
    steps = TripStepBuilder.createSteps(context, tripParameter, this, multimodal = true, modeFavorite)
}

fun markEdgeSteps(list: ArrayList<TripResultStep>) {
    val publicStepsNb = list.count { it is PublicTransportStep }
    val publicTransportStepList = list.filterIsInstance<PublicTransportStep>()
    // With three public steps, the first gets only canAvoidArrival, the middle gets both flags and
    // the last gets only canAvoidDeparture; a single step gets neither, and other steps are left
    // untouched.
    publicTransportStepList.forEachIndexed { index, step ->
        if (index > 0) {
            step.canAvoidDeparture = true
        }
        if (index + 1 < publicStepsNb) {
            step.canAvoidArrival = true
        }
    }
}
