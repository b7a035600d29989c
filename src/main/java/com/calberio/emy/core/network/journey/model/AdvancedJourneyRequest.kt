/*
 * Describes the request body for a journey search between two points, each given by an id and
 * latitude/longitude, with optional names, departure or arrival time, trip type, intermediate
 * stops and itinerary options; kotlinx.serialization writes each property under its @SerialName
 * key.
 */
package com.calberio.emy.core.network.journey.model

import com.calberio.emy.core.model.advancedjourney.ItineraryQueryParameter
import com.calberio.emy.core.model.advancedjourney.ItineraryQueryParameterSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Several Kotlin names differ from the wire keys: fromName and toName go out as fromValue and
 * toValue, goingJourneySummaryCode as previousJourneySummaryCode. itineraryOptions has no default
 * and cannot be null, so callers must always pass a map, possibly empty, whose values are written
 * by ItineraryQueryParameterSerializer.
 */
@Serializable
data class AdvancedJourneyRequest(
    @SerialName("fromId")
    val fromId: String,
    @SerialName("fromLat")
    val fromLat: Double,
    @SerialName("fromLon")
    val fromLon: Double,
    @SerialName("toId")
    val toId: String,
    @SerialName("toLat")
    val toLat: Double,
    @SerialName("toLon")
    val toLon: Double,
    @SerialName("fromValue")
    val fromName: String?,
    @SerialName("toValue")
    val toName: String?,
    @SerialName("departureDateTime")
    val departureDate: String?,
    @SerialName("arrivalDateTime")
    val arrivalDate: String?,
    @SerialName("tripType")
    val tripType: Int?,
    @SerialName("previousJourneySummaryCode")
    val goingJourneySummaryCode: String?,
    @SerialName("via")
    val via: List<Via>?,
    @SerialName("itineraryOptions")
    val itineraryOptions: HashMap<String, @Serializable(with = ItineraryQueryParameterSerializer::class) ItineraryQueryParameter>
) {

    /**
     * An intermediate stop with the same id-plus-coordinates shape as the endpoints; its optional
     * name is sent under "value".
     */
    @Serializable
    data class Via(
        @SerialName("id")
        val id: String,
        @SerialName("value")
        val name: String?,
        @SerialName("lat")
        val lat: Double,
        @SerialName("lon")
        val lon: Double
    )
}
