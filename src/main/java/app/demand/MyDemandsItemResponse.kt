/*
 * Holds one entry of a demands list as parsed by Gson: five nullable fields, with status kept as
 * text instead of a numeric code.
 */
package app.demand

import com.google.gson.annotations.SerializedName

data class MyDemandsItemResponse(
    @SerializedName("caseNumber") val caseNumber: Int? = null,
    @SerializedName("creationDate") val creationDate: String? = null,
    @SerializedName("modificationDate") val modificationDate: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("type") val type: String? = null
)
