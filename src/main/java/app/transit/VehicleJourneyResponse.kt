package app.transit

import n00.c_2

/**
 * Every field is optional here, but toVehicleJourney still requires id, lat, lon and bear.
 */
data class VehicleJourneyResponse(
    @c_2("id") val id: String? = null,
    @c_2("realTimeStatus") val realTimeStatus: String? = null,
    @c_2("bear") val bear: Int? = null,
    @c_2("speed") val speed: Int? = null,
    @c_2("lat") val lat: Double? = null,
    @c_2("lon") val lon: Double? = null
)
