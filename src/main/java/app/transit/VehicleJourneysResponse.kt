/*
 * Gson shape of vehicle journeys split into outward and return lists, each defaulting to empty.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class VehicleJourneysResponse(
    @SerializedName("vehicleJourneys") val vehicleJourneys: VehicleJourneysDirectionResponse? = null
) {
    /**
     * The JSON keys outward and return land in outwardDirection and returnDirection. Each list can
     * be passed to toVehicleJourneys with its direction type.
     */
    data class VehicleJourneysDirectionResponse (
        @SerializedName("outward") val outwardDirection: List<VehicleJourneyResponse> = emptyList(),
        @SerializedName("return") val returnDirection: List<VehicleJourneyResponse> = emptyList()
    )
}
