package routeresult

import app.journey4.JourneyItem.Journey.Itinerary.RouteStep
import app.line3.TransportMode

// First edge step with a positive distance, or first non-car walk step with a positive distance;
// a walking one only qualifies when every step of the list is a walk step.
fun List<RouteStep>.findFirstNonCarLeg(): RouteStep? {
    return find {
        when (it) {
            is RouteStep.WalkStep -> {
                // A step with WALK qualifies only if every step in the list is a WalkStep with
                // WALK, so any edge step excludes it.
                it.distance > 0.0 && !it.modes.contains(TransportMode.CAR) &&
                    (!it.modes.contains(TransportMode.WALK) ||
                        all { step -> (step as? RouteStep.WalkStep)?.modes?.contains(TransportMode.WALK) == true })
            }
            is RouteStep.EdgeStep -> it.distance > 0.0
            else -> false
        }
    }
}
