/*
 * Extension helpers that sort a bike-sharing station step by the mode that follows it, and turn a
 * nullable fraction into a whole percent.
 */
package app.ui.click

import app.line3.TransportMode
import app.trip.steps.BikeSharingStationStep
import com.calberio.instantbase.model.trip.results.step.TripResultStep

fun TripResultStep.hasBikeAfterBikeStation(): Boolean {
    return this is BikeSharingStationStep && mode == TransportMode.BIKESHARINGSTATION && nextMode == TransportMode.BIKE
}

fun TripResultStep.hasWalkAfterBikeStation(): Boolean {
    return this is BikeSharingStationStep && mode == TransportMode.BIKESHARINGSTATION && nextMode == TransportMode.WALK
}

/**
 * Multiplies by 100 and truncates, so 0.457 gives 45; null stays null.
 */
fun Double?.toPercentInteger(): Int? = this?.let {
    (it * 100).toInt()
}
