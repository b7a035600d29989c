/*
 * Describes the JSON form of a ride sharing ad as Gson reads it, with nested driver, address and
 * rating objects. Every field is optional and defaults to null, except the action list, which
 * defaults to empty, so any consumer must handle absent values itself.
 */
package app.transit4

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

/**
 * The response model of a ride sharing ad
 */
data class RideSharingAdResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("gisTypeId")
    val gisTypeId: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("disabled")
    val disabled: Boolean? = null,
    @SerializedName("driver")
    val user: User? = null,
    @SerializedName("from")
    val from: Address? = null,
    @SerializedName("to")
    val to: Address? = null,
    @SerializedName("distance")
    val distance: Int? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("walkDuration")
    val walkDuration: Int? = null,
    @SerializedName("departureTime")
    val nextDepartureDate: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("operatorId")
    val operatorId: String? = null,
    @SerializedName("actions")
    val actions: List<ActionResponse> = emptyList()
) {
    /**
     * Driver of the ad, read from the JSON key "driver"; the JSON key "name" is exposed here as
     * alias.
     */
    data class User(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val alias: String? = null,
        @SerializedName("imageUrl")
        val imageUrl: String? = null,
        @SerializedName("rating")
        val rating: Rating? = null
    )

    /**
     * Serves as both the from and to endpoints; lat and lon are separate nullable values, so a
     * usable coordinate needs both to be present.
     */
    data class Address(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("city")
        val city: String? = null,
        @SerializedName("address")
        val address: String? = null,
        @SerializedName("lat")
        val lat: Double? = null,
        @SerializedName("lon")
        val lon: Double? = null
    )

    /**
     * Nested inside User; sum, count and rate are each read as delivered, and none is derived from
     * the others here.
     */
    data class Rating(
        @SerializedName("sum")
        val sum: Int? = null,
        @SerializedName("count")
        val count: Int? = null,
        @SerializedName("rate")
        val rate: Double? = null
    )
}
