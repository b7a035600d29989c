package lines

import app.disruption2.Alert
import com.google.gson.annotations.SerializedName

/**
 * The disruptions of one line as the core API returns them (InstantCoreService
 * getLineSortedLinesDisruptions), already sorted by the server.
 */
data class LineDisruptions(
    @SerializedName("disruptions")
    val disruptions: List<Alert> = emptyList(),
) {
    fun getAllDisruptions(): List<Alert> = disruptions
}
