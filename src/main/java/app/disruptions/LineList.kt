package app.disruptions

import app.line2.Line
import com.google.gson.annotations.SerializedName

/**
 * The lines of a network as the core API returns them; LineManager keeps them and saves them as
 * JSON.
 */
data class LineList(
    @SerializedName("lines")
    val lines: List<Line> = ArrayList(),
)
