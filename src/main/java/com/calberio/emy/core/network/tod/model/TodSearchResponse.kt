/*
 * Describes a search reply's JSON as kotlinx.serialization data classes, with messages, echoed
 * search parameters, and trips with nested quotes. Every property has a default, so a missing key
 * decodes to null or an empty list.
 */
package com.calberio.emy.core.network.tod.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TodSearchResponse(
    val messages: List<MessageResponse> = emptyList(),
    @SerialName("searchParameter") val searchParameters: SearchParametersResponse? = null,
    val todTrips: List<TodTripsResponse> = emptyList()
) {
    @Serializable
    data class MessageResponse(val messages: List<ErrorMessageResponse> = emptyList(), val provider: String? = null) {
        @Serializable
        data class ErrorMessageResponse(
            val httpStatus: Int? = null,
            val level: String? = null,
            val message: String? = null,
            val providerError: String? = null
        )
    }

    @Serializable
    data class SearchParametersResponse(
        val from: Location? = null,
        val to: Location? = null,
        val pickupDates: List<String> = emptyList(),
        val passengers: Int? = null,
        val isPrm: Boolean? = null
    ) {
        @Serializable
        data class Location(
            val id: String? = null,
            val latitude: Double? = null,
            val longitude: Double? = null,
            val address: Address? = null
        ) {
            @Serializable
            data class Address(val label: String? = null)
        }
    }

    @Serializable
    data class TodTripsResponse(
        val provider: String? = null,
        val pickupTime: String? = null,
        val quotes: List<Quote> = emptyList()
    ) {
        /**
         * Each quote carries its own pickup and dropoff times as unparsed strings, apart from the
         * trip-level pickupTime.
         */
        @Serializable
        data class Quote(
            val searchId: String? = null,
            val quoteId: String? = null,
            val pickupTime: String? = null,
            val dropoffTime: String? = null,
            val pickupLocation: TodQuoteLocationResponse? = null,
            val dropoffLocation: TodQuoteLocationResponse? = null
        )

        /**
         * Unlike the other classes, these properties are var, so decoded instances can be changed
         * in place.
         */
        @Serializable
        data class TodQuoteLocationResponse(
            var label: String? = null,
            var latitude: Double? = null,
            var longitude: Double? = null,
            var stationId: String? = null,
        )
    }
}
