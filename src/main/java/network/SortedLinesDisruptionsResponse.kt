package network

import com.`13`.LineDisruptionGroup
import com.google.gson.annotations.SerializedName

/**
 * The disruptions of the network's lines, one group a disrupted line, in the server's order.
 * Defaults to an empty list.
 */
data class SortedLinesDisruptionsResponse(
    @SerializedName("timestamp") val timestamp: String? = null,
    @SerializedName("disruptions") val disruptions: List<LineDisruptionGroup> = emptyList(),
)
