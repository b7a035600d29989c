/*
 * Gson-mapped section of a journey option: display mode, mode strings, an optional showChildren
 * flag and an optional operator list.
 */
package app.journey.model

import com.google.gson.annotations.SerializedName

data class JourneyOptionSectionResponse(
    @SerializedName("displayMode")
    val displayMode: String? = null,
    @SerializedName("modes")
    val modes: List<String> = emptyList(),
    @SerializedName("showChildren")
    val showChildren: Boolean? = null,
    @SerializedName("operators")
    val operators: List<String>? = null
)
