/*
 * Holds one Gson-decoded record. It describes an entity by type, id, external id, name and
 * coordinates, with a parallel set of fields prefixed with new and three change flags.
 */
package app.transit

import com.google.gson.annotations.SerializedName

/**
 * The newtype property accepts either the newetype or the newtype JSON key. The three flags are
 * non-nullable Booleans.
 */
data class DataResponse(
    @SerializedName("type") val type: String,
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lon") val lon: Double?,
    @SerializedName("hasChanged") val hasChanged: Boolean,
    @SerializedName("isDeprecated") val isDeprecated: Boolean,
    @SerializedName("newid") val newid: String?,
    @SerializedName("extid") val extid: String?,
    @SerializedName(value = "newetype", alternate = ["newtype"]) val newtype: String?,
    @SerializedName("newextid") val newextid: String?,
    @SerializedName("newname") val newname: String?,
    @SerializedName("newlat") val newlat: Double?,
    @SerializedName("newlon") val newlon: Double?,
    @SerializedName("lName") val lName: String?,
    @SerializedName("operatorId") val operatorId: String?,
    @SerializedName("toDelete") val toDelete: Boolean
)
