package app.transit4

import app.action.ActionResponse
import n00.c_2

/**
 * The response model of a ride sharing ad
 */
data class RideSharingAdResponse(
    @c_2("id")
    val id: String? = null,
    @c_2("gisTypeId")
    val gisTypeId: String? = null,
    @c_2("type")
    val type: String? = null,
    @c_2("disabled")
    val disabled: Boolean? = null,
    @c_2("driver")
    val user: User? = null,
    @c_2("from")
    val from: Address? = null,
    @c_2("to")
    val to: Address? = null,
    @c_2("distance")
    val distance: Int? = null,
    @c_2("duration")
    val duration: Int? = null,
    @c_2("walkDuration")
    val walkDuration: Int? = null,
    @c_2("departureTime")
    val nextDepartureDate: String? = null,
    @c_2("description")
    val description: String? = null,
    @c_2("operatorId")
    val operatorId: String? = null,
    @c_2("actions")
    val actions: List<ActionResponse> = emptyList()
) {
    /**
     * This object is filled from the ad's "driver" key and exposed as user, and its JSON "name"
     * lands in alias.
     */
    data class User(
        @c_2("id")
        val id: String? = null,
        @c_2("name")
        val alias: String? = null,
        @c_2("imageUrl")
        val imageUrl: String? = null,
        @c_2("rating")
        val rating: Rating? = null
    )

    /**
     * lat and lon are nullable independently, so an address may arrive with only one coordinate or
     * none.
     */
    data class Address(
        @c_2("id")
        val id: String? = null,
        @c_2("type")
        val type: String? = null,
        @c_2("name")
        val name: String? = null,
        @c_2("city")
        val city: String? = null,
        @c_2("address")
        val address: String? = null,
        @c_2("lat")
        val lat: Double? = null,
        @c_2("lon")
        val lon: Double? = null
    )

    /**
     * rate is taken as sent and never derived here from sum and count.
     */
    data class Rating(
        @c_2("sum")
        val sum: Int? = null,
        @c_2("count")
        val count: Int? = null,
        @c_2("rate")
        val rate: Double? = null
    )
}
