/*
 * Models place search results decoded from JSON, where the "type" field picks which subclass of
 * the sealed PlaceResponse is built by matching each subclass's @SerialName. Fields common to
 * every kind sit on the base class. Most subclasses add only an optional ExtraDataResponse, while
 * line results add mode and colour details instead.
 */
package com.calberio.emy.core.network.search.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Every property defaults to null, so an object missing any of them can still be built; the JSON
 * keys lat and lon map to latitude and longitude.
 */
@Serializable
@JsonClassDiscriminator("type")
sealed class PlaceResponse(
    val id: String? = null,
    val internalId: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val displayName: String? = null,
    @SerialName("lat")
    val latitude: Double? = null,
    @SerialName("lon")
    val longitude: Double? = null
) {

    @Serializable
    @SerialName("bikeSharingStations")
    data class BikeSharingStationResponse(
        val extraData: ExtraDataResponse? = null
    ) : PlaceResponse()

    @Serializable
    @SerialName("carSharingStations")
    data class CarSharingStationResponse(
        val extraData: ExtraDataResponse? = null
    ) : PlaceResponse()

    @Serializable
    @SerialName("parking")
    data class ParkingResponse(
        val extraData: ExtraDataResponse? = null
    ) : PlaceResponse()

    @Serializable
    @SerialName("city")
    data class CityResponse(
        val extraData: ExtraDataResponse? = null
    ) : PlaceResponse()

    @Serializable
    @SerialName("address")
    data class AddressResponse(
        val extraData: ExtraDataResponse? = null
    ) : PlaceResponse()

    @Serializable
    @SerialName("parkAndRide")
    data class ParkAndRideResponse(
        val extraData: ExtraDataResponse? = null
    ) : PlaceResponse()

    @Serializable
    @SerialName("stopArea")
    data class StopAreaResponse(
        val extraData: ExtraDataResponse? = null
    ) : PlaceResponse()

    /**
     * Line results carry their details under the JSON key lineDetails rather than extraData.
     */
    @Serializable
    @SerialName("line")
    data class LineResponse(
        @SerialName("lineDetails")
        val details: LineDetailsResponse? = null
    ) : PlaceResponse() {

        @Serializable
        data class LineDetailsResponse(
            val mode: String? = null,
            val color: String? = null,
            val textColor: String? = null,
            val shortName: String? = null
        )
    }

    @Serializable
    @SerialName("unknown")
    data object UnknownResponse : PlaceResponse() {
        /**
         * Replaces the data object's generated toString, which would otherwise print the class
         * name.
         */
        override fun toString(): String = "Unknown"
    }

    /**
     * Used by every subclass except LineResponse and UnknownResponse; a missing modes key yields
     * an empty list rather than null.
     */
    @Serializable
    data class ExtraDataResponse(
        val logo: String? = null,
        val city: String? = null,
        val zipcode: String? = null,
        val modes: List<String> = emptyList()
    )
}
