/*
 * Models a serializable booking with nested start and end locations and an extra-data object,
 * decoded with kotlinx.serialization.
 */
package com.calberio.emy.core.network.bookings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload missing any key still decodes and leaves that
 * field null.
 */
@Serializable
data class BookingsResponse(
    val id: String? = null,
    val status: String? = null,
    val providerId: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val startLocation: BookingsLocationResponse? = null,
    val endLocation: BookingsLocationResponse? = null,
    @SerialName("extra_datas") val extraData: BookingsExtraData? = null
) {

    /**
     * Coordinates are read from the serialized keys lat and lon.
     */
    @Serializable
    data class BookingsLocationResponse(
        val label: String? = null,
        @SerialName("lat") val latitude: Double? = null,
        @SerialName("lon") val longitude: Double? = null
    )

    /**
     * Filled from the extra_datas key of the booking.
     */
    @Serializable
    data class BookingsExtraData(
        val type: String? = null
    )

}
