/*
 * Holds Gson-mapped disruption info: a category, a criticity, and current and future disruption
 * links, both flat and grouped.
 */
package app.transit

import com.google.gson.annotations.SerializedName

/**
 * Each list defaults to empty when built in Kotlin code, so callers need no null check then.
 */
data class DisruptionListInfoResponse(
    @SerializedName("category") val category: String? = null,
    @SerializedName("criticity") val criticity: String? = null,
    @SerializedName("currents") val currents: List<DisruptionLink> = emptyList(),
    @SerializedName("futures") val futures: List<DisruptionLink> = emptyList(),
    @SerializedName("groupedFutures") val groupedFutures: List<DisruptionGroup> = emptyList(),
    @SerializedName("groupedCurrents") val groupedCurrents: List<DisruptionGroup> = emptyList()
)
