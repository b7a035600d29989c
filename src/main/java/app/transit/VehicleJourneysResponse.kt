package app.transit

import n00.c_2

data class VehicleJourneysResponse(
    @c_2("vehicleJourneys") val vehicleJourneys: VehicleJourneysDirectionResponse? = null
) {
    /**
     * Both lists default to empty; the "return" key fills returnDirection.
     */
    data class VehicleJourneysDirectionResponse (
        @c_2("outward") val outwardDirection: List<VehicleJourneyResponse> = emptyList(),
        @c_2("return") val returnDirection: List<VehicleJourneyResponse> = emptyList()
    )
}
