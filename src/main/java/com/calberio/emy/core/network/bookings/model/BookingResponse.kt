/*
 * Describes a booking as returned by the network, as kotlinx.serialization data classes nested as
 * booking, locations, extra data and vehicle. Every field has a default of null, or an empty list
 * for actions, so JSON missing any key still decodes. Some JSON keys differ from property names
 * through SerialName.
 */
package com.calberio.emy.core.network.bookings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Status, dates and actions stay raw strings, with no parsing into dates or enums here.
 */
@Serializable
data class BookingResponse(
    val id: String? = null,
    val status: String? = null,
    val providerId: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val startLocation: BookingLocationResponse? = null,
    val endLocation: BookingLocationResponse? = null,
    @SerialName("extra_datas") val extraData: BookingExtraDataResponse? = null,
    val actions: List<String> = emptyList(),
    val isCancelAvailable: Boolean? = null,
) {
    @Serializable
    data class BookingLocationResponse(
        val label: String? = null,
        @SerialName("lat") val latitude: Double? = null,
        @SerialName("lon") val longitude: Double? = null,
    )

    /**
     * Counts are nullable, so a missing count decodes as null rather than zero.
     */
    @Serializable
    data class BookingExtraDataResponse(
        val type: String? = null,
        val supportPhone: String? = null,
        val vehicle: VehicleResponse? = null,
        val subStatus: String? = null,
        val passengers: Int? = null,
        val babySeats: Int? = null,
        val boosterSeats: Int? = null,
        val wheelchairs: Int? = null,
        val wideWheelchairs: Int? = null,
    ) {
        @Serializable
        data class VehicleResponse(
            val plate: String? = null,
            val brand: String? = null,
            val model: String? = null,
            val location: Location? = null,
        ) {
            /**
             * Uses the same lat and lon keys as BookingLocationResponse, but has no label.
             */
            @Serializable
            data class Location(
                @SerialName("lat") val latitude: Double? = null,
                @SerialName("lon") val longitude: Double? = null,
            )
        }
    }
}
