package app.disruptions

import app.line2.Line
import com.google.gson.annotations.SerializedName
import com.`is`.android.domain.disruptions.BoardLineDisruption

/**
 * The traffic board of the lines: every line of the network with the ids of its current and
 * future disruptions, and the disruptions themselves. Both lists default to empty.
 */
data class BoardLinesDisruptions(
    @SerializedName("lines")
    val lines: List<Line> = emptyList(),
    @SerializedName("disruptions")
    val disruptions: List<BoardLineDisruption> = emptyList(),
)

/** The subnetworks board, or an empty one when the server sent no body. */
fun NetworkDisruptions?.orDefault(): NetworkDisruptions = this ?: NetworkDisruptions()
