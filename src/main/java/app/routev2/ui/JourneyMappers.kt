/*
 * Converts between layers: line types to drawable and string resource ids, route steps to UI
 * journey steps, and a TimeRequest to the journey request's date-time and back. The functions
 * share no state and can be called in any order. Each when over an enum or sealed type is used as
 * an expression with no else branch, so a new case stops compilation until it is mapped.
 */
package app.routev2.ui

import app.extra.JourneyRequest
import kotlinx.collections.immutable.ImmutableList
import app.layout2.LineLayout
import app.journey4.JourneyItem.RouteModel.RouteLeg.RouteStep
import app.line3.Selector
import app.line3.TransportMode
import search.TimeRequest
import app.transport.ui.JourneyStep
import java.util.Date
import core.R as CoreR

/**
 * VTC and RIDEHAILING resolve to the same drawable, so the icon alone does not tell them apart;
 * every other type has its own icon.
 */
fun LineLayout.LineType.toIconRes() = when (this) {
    LineLayout.LineType.TRANSPORT -> CoreR.drawable.ic_mode_transport
    LineLayout.LineType.BIKE -> CoreR.drawable.ic_mode_bike
    LineLayout.LineType.CAR -> CoreR.drawable.ic_mode_car
    LineLayout.LineType.RIDESHARING -> CoreR.drawable.ic_mode_ridesharing
    LineLayout.LineType.SCOOTER -> CoreR.drawable.ic_mode_scooter
    LineLayout.LineType.VTC -> CoreR.drawable.ic_mode_vtc
    LineLayout.LineType.WALK -> CoreR.drawable.ic_mode_walk
    LineLayout.LineType.ALL -> CoreR.drawable.ic_mode_all
    LineLayout.LineType.RIDEHAILING -> CoreR.drawable.ic_mode_vtc
    LineLayout.LineType.PRIVATETAXI -> CoreR.drawable.ic_mode_private_taxi
}

/**
 * Returns a nullable resource id: ALL has no name and gives null, so callers must handle a missing
 * label. RIDEHAILING and VTC get distinct strings here, unlike their icons.
 */
fun LineLayout.LineType.toNameRes() = when (this) {
    LineLayout.LineType.TRANSPORT -> CoreR.string.mode_transport
    LineLayout.LineType.BIKE -> CoreR.string.mode_bike
    LineLayout.LineType.CAR -> CoreR.string.mode_car
    LineLayout.LineType.RIDESHARING -> CoreR.string.mode_ridesharing
    LineLayout.LineType.SCOOTER -> CoreR.string.mode_scooter
    LineLayout.LineType.VTC -> CoreR.string.mode_vtc
    LineLayout.LineType.RIDEHAILING -> CoreR.string.mode_ridehailing
    LineLayout.LineType.WALK -> CoreR.string.mode_walk
    LineLayout.LineType.ALL -> null
    LineLayout.LineType.PRIVATETAXI -> CoreR.string.mode_private_taxi
}

/**
 * Keeps the input order, one UI step per route step; a car journey's label lines are text, not
 * steps, and give none. The when has no else branch, so a new RouteStep subtype will not compile
 * until a branch is added here.
 */
fun ImmutableList<out RouteStep>.toUiSteps(): List<JourneyStep> = mapNotNull { step ->
    when (step) {
        is RouteStep.Segment -> JourneyStep.Default(
            step.selector,
            step.distance,
            step.duration
        )

        is RouteStep.TransportLine -> JourneyStep.Line(
            step.lineId,
            step.shortName.orEmpty(),
            step.color.orEmpty(),
            step.textColor,
            step.imageTimestamp?.toString(),
            step.imageName,
            step.mode,
            null
        )

        is RouteStep.Operated.Shared -> JourneyStep.Leg.Base(
            step.name,
            step.color,
            step.image,
            step.mode,
            step.distance,
            step.waitingTime,
            step.typeName
        )

        is RouteStep.Operated.Vtc -> JourneyStep.Leg.Vtc(
            step.name,
            step.color,
            step.image,
            step.mode,
            step.distance,
            step.waitingTime,
            step.serviceName,
            step.nbSeats
        )

        is RouteStep.Path -> JourneyStep.Default(
            Selector.ModeSelector(TransportMode.PRIVATETAXI),
            step.points.lastOrNull()?.distance ?: 0.0,
            step.duration
        )

        is RouteStep.Detail.Label -> null
    }
}

/**
 * Only ARRIVAL and DEPARTURE keep the request's date; NOW maps to the Now object and drops it.
 */
fun TimeRequest.toDomainTime(): JourneyRequest.DateTime =
    when (type) {
        TimeRequest.Type.NOW -> JourneyRequest.DateTime.Now
        TimeRequest.Type.ARRIVAL -> JourneyRequest.DateTime.Arrival(date)
        TimeRequest.Type.DEPARTURE -> JourneyRequest.DateTime.Departure(date)
    }

fun JourneyRequest.DateTime.toTimeRequest(): TimeRequest =
    when (this) {
        is JourneyRequest.DateTime.Departure -> TimeRequest(TimeRequest.Type.DEPARTURE, date)
        is JourneyRequest.DateTime.Arrival -> TimeRequest(TimeRequest.Type.ARRIVAL, date)
        is JourneyRequest.DateTime.Now -> TimeRequest(TimeRequest.Type.NOW, Date())
    }
