/*
 * Holds one secure bike park record as Gson reads it, and feeds toSecureBikeParkDomain. That
 * mapper unwraps id, name, lat and lon with !!, so they must be non-null before mapping, and it
 * turns each missing stand count into -1.
 */
package app.transit4

import app.action.ActionResponse
import app.util3.EmptyLists
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a no-argument constructor exists. When their keys are absent,
 * the scalars stay null and actions, information and services stay empty rather than null.
 */
data class SecureBikeParkResponse (
    @SerializedName("city")
    val city: String? = null,

    @SerializedName("coveredBikeStands")
    val coveredBikeStands: Int? = null,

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

    @SerializedName("secureBikeStands")
    val secureBikeStands: Int? = null,

    @SerializedName("secureCargoBikeStands")
    val secureCargoBikeStands: Int? = null,

    @SerializedName("subscription")
    val subscription: Boolean? = null,

    @SerializedName("link")
    val link: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("actions")
    val actions: List<ActionResponse> = EmptyLists.emptyList(),

    @SerializedName("address")
    val address: String? = null,

    @SerializedName("availableStands")
    val availableStands: Int? = null,

    @SerializedName("information")
    val information: List<String> = EmptyLists.emptyList(),

    @SerializedName("services")
    val services: List<String> = EmptyLists.emptyList()
)
