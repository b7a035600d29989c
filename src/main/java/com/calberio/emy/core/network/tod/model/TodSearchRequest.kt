/*
 * Defines a search request body for kotlinx.serialization: a required origin, an optional
 * destination, optional pickup or drop-off date lists, a passenger count, and optional extras and
 * notes.
 */
package com.calberio.emy.core.network.tod.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TodSearchRequest(
    val from: Location,
    val to: Location?,
    val pickupDates: List<String>?,
    @SerialName("dropoffDates")
    val dropOffDates: List<String>?,
    val passengers: Int,
    val options: Options? = null,
    val notes: String? = null
) {
    companion object {}
    @Serializable
    data class Location(
        val id: String,
        val latitude: Double,
        val longitude: Double,
        val address: Address
    ) {
        companion object {}
        @Serializable
        data class Address(
            val label: String
        ) { companion object }
    }
    /**
     * These fields are mutable and default to null, so an Options can be created empty and filled
     * field by field before sending.
     */
    @Serializable
    data class Options(
        @SerialName("WHEELCHAIR")
        var wheelchairs: String? = null,
        @SerialName("WIDE_WHEELCHAIR")
        var wideWheelchairs: String? = null,
        @SerialName("BABY_SEAT")
        var babySeats: String? = null,
        @SerialName("BOOSTER_SEAT")
        var boosterSeats: String? = null
    ) { companion object }
}
