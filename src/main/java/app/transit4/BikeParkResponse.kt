/*
 * Holds one bike park record as Gson reads it from JSON, with each property bound to the key named
 * in its @SerializedName. Nothing here checks the values, and any key may be missing.
 */
package app.transit4

import app.action.ActionResponse
import app.util3.EmptyLists
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin on the JVM also emits a no-argument constructor. Gson
 * can use it, which leaves the scalars null and the three lists empty when their keys are absent.
 */
data class BikeParkResponse (
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("gisTypeId")
    val gisTypeId: String? = null,

    @SerializedName("lat")
    val lat: Double? = null,

    @SerializedName("lon")
    val lon: Double? = null,

    @SerializedName("distance")
    val distance: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("operatorId")
    val operatorId: String? = null,

    @SerializedName("partnerId")
    val partnerId: String? = null,

    @SerializedName("capacity")
    val capacity: Int? = null,

    @SerializedName("cargoCapacity")
    val cargoCapacity: Int? = null,

    @SerializedName("city")
    val city: String? = null,

    @SerializedName("covered")
    val covered: Boolean? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("actions")
    val actions: List<ActionResponse> = EmptyLists.emptyList(),

    @SerializedName("information")
    val information: List<String> = EmptyLists.emptyList(),

    @SerializedName("services")
    val services: List<String> = EmptyLists.emptyList()
)
