/*
 * Serializable booking request pairing a nullable provider with bookings, each naming a non-null
 * search ID and quote ID.
 */
package com.calberio.emy.core.network.tod.model

import kotlinx.serialization.Serializable

@Serializable
data class BookTodRequest(
    var provider: String?,
    var bookings: List<Booking>
) {
    @Serializable
    data class Booking(
        var searchId: String,
        var quoteId: String
    )
}
