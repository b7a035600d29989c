/*
 * Gson model for a proximity category with its type and mode strings, all defaulted.
 */
package app.layout

import com.google.gson.annotations.SerializedName

data class ProximityResponse(
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("types")
    val types: List<String> = listOf(),
    @SerializedName("modes")
    val modes: List<String> = listOf(),
)
