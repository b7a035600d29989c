/*
 * Gson models for a charging station reply, keyed by the JSON names in each @SerializedName. Each
 * station holds a list of EVSEs, and each EVSE holds a list of connectors. Every parameter has a
 * default, so a missing key leaves its value null, an empty list, or false for realTime.
 */
package app.transit4

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

/**
 * One station with its position, distance, operator, actions and counts. Unlike the other nullable
 * flags, realTime starts as false rather than null when the key is missing.
 */
data class ChargingStationResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("evses") val evses: List<EvseResponse> = emptyList(),
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    @SerializedName("description") val description: String? = null,
    @SerializedName("realTime") val realTime: Boolean? = false,
    @SerializedName("capacity") val capacity: Int? = null,
    @SerializedName("availability") val availability: Int? = null
) {

    /**
     * One EVSE of a station; status and capabilities stay raw strings.
     */
    data class EvseResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("capabilities") val capabilities: List<String> = emptyList(),
        @SerializedName("connectors") val connectors: List<ConnectorReponse> = emptyList(),
    ) {

        /**
         * One connector of an EVSE; the JSON key "powertype" fills powerType.
         */
        data class ConnectorReponse(
            @SerializedName("id") val id: String? = null,
            @SerializedName("standard") val standard: String? = null,
            @SerializedName("power") val power: Int? = null,
            @SerializedName("powertype") val powerType: String? = null,
        )
    }
}
