package app.routev2.ui

import app.extra.JourneyRequest
import kotlinx.collections.immutable.ImmutableList
import app.layout2.LineLayout
import routemodel.RouteResponse.Route.Section.RouteStep
import search.TimeRequest
import app.transport.ui.JourneyStep
import java.util.Date
import core.R as CoreR

/**
 * RIDEHAILING reuses the VTC icon because no separate drawable is mapped for it.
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
 * ALL maps to null, so the result is a nullable resource id. Callers must handle the missing name.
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
 * Keeps the input order, one UI step per route step. The when has no else branch, so a new
 * RouteStep subtype will not compile until a branch is added here.
 */
fun ImmutableList<out RouteStep>.toUiSteps(): List<JourneyStep> = map { step ->
    when (step) {
        is RouteStep.Transport -> JourneyStep.TransportStep(
            step.icons,
            step.duration,
            step.disruptions
        )

        is RouteStep.Taxi -> JourneyStep.TaxiStep(
            step.title,
            step.subtitle,
            step.rides.map { ride ->
                JourneyStep.TaxiStep.TaxiRide(
                    ride.type,
                    JourneyStep.TaxiStep.TaxiDriver(
                        ride.driver.name,
                        ride.driver.license,
                        ride.driver.photo,
                        ride.driver.rating
                    ),
                    ride.product
                )
            }
        )

        is RouteStep.Leg.Base -> JourneyStep.Leg.BaseLeg(
            step.transition,
            step.leftValue,
            step.leftIcon,
            step.disruption,
            step.duration,
            step.rightValue,
            step.rightIcon
        )

        is RouteStep.Leg.Vtc -> JourneyStep.Leg.VtcLeg(
            step.transition,
            step.time,
            step.tag,
            step.disruption,
            step.duration,
            step.from,
            step.to,
            step.at
        )

        is RouteStep.Line -> JourneyStep.LineStep(
            step.icon,
            step.direction,
            step.duration,
            step.tags,
            step.id,
            step.line,
            step.directionIcon,
            step.disruptions?.map { disruption ->
                JourneyStep.StepDisruption(
                    disruption.type,
                    disruption.typeRes,
                    disruption.icon,
                    disruption.title,
                    disruption.text
                )
            }
        )

        is RouteStep.RidesharingAd -> JourneyStep.RidesharingAd(
            step.pictureUrl,
            step.redirectionUrl,
            step.adUrl
        )

        is RouteStep.DynamicAd -> JourneyStep.DynamicAd(
            step.text,
            step.redirectionUrl,
            step.box,
            step.headingImageUrl,
            step.headingImage,
            step.adUrl
        )
    }
}

/**
 * For NOW the request's date is dropped. Only ARRIVAL and DEPARTURE carry it over.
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
