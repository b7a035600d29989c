/*
 * Maps one decoded vehicle journey to a VehicleJourney. A null id, lat, lon or bear throws, and
 * realTime is true only when the status is exactly REALTIME.
 */
package app.transit

import app.line3.JourneyDirection
import maps.LatLng

fun VehicleJourneyResponse.toVehicleJourney(): JourneyDirection.VehicleJourney {
    return JourneyDirection.VehicleJourney(
        id = this.id!!,
        position = LatLng(this.lat!!, this.lon!!),
        realTime = this.realTimeStatus == "REALTIME",
        bear = this.bear!!
    )
}
