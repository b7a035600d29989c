/*
 * Gson model for one result tab name and its list of mode strings.
 */
package app.layout

import com.google.gson.annotations.SerializedName

data class LayoutTabModesResponse(
    @SerializedName("tabName")
    val tabName: String? = null,
    @SerializedName("modes")
    val modes: List<String> = listOf()
)
