/*
 * Gson shape of a labelled, typed group of disruption links, whose list defaults to empty.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class DisruptionGroup(
    @SerializedName("label") val label: String? = null,
    @SerializedName("disruptionLinks") val disruptionLinks: List<DisruptionLink> = emptyList(),
    @SerializedName("type") val type: String? = null
)
