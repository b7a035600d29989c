/*
 * Gson-mapped request for a search between two locations over the given pickup dates, with a
 * passenger count, the isPrm flag and an optional bookingId; each JSON key equals its property
 * name.
 */
package com.calberio.webservice.maas.tod

import com.google.gson.annotations.SerializedName
import java.util.Date

data class TodSearchRequest(
    @SerializedName("from") val from: Location,
    @SerializedName("to") val to: Location,
    @SerializedName("pickupDates") val pickupDates: List<Date>,
    @SerializedName("passengers") val passengers: Int,
    @SerializedName("isPrm") val isPrm: Boolean,
    @SerializedName("bookingId") val bookingId: String?
) {

    data class Location(
        @SerializedName("id") val id: String,
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double,
        @SerializedName("address") val address: Address
    ) {

        /**
         * Only label is required; city and postCode may be null.
         */
        data class Address(
            @SerializedName("label") val label: String,
            @SerializedName("city") val city: String?,
            @SerializedName("postCode") val postCode: String?
        )
    }
}
