package app.routev2.util

import app.journey4.JourneyItem.RouteModel.RouteLeg.RouteStep
import app.line3.Selector
import app.line3.TransportMode

/**
 * The first step of a journey that is not a car stretch: the walk or ride whose time and distance
 * a bike card shows. Null when every step is by car, or the list is empty.
 */
fun List<RouteStep>.findFirstNonCarLeg(): RouteStep? = firstOrNull { step ->
    when (step) {
        is RouteStep.Segment -> (step.selector as? Selector.ModeSelector)?.mode != TransportMode.CAR
        is RouteStep.Operated -> step.mode != TransportMode.CAR
        else -> true
    }
}
