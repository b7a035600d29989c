package com.`13`

import app.line2.Line
import com.google.gson.annotations.SerializedName

/**
 * One line and its disruptions, as the sorted line disruptions list them: [disruptions] all of
 * them, [currentDisruptions] those in force now.
 */
data class LineDisruptionGroup(
    @SerializedName("line")
    val line: Line? = null,
    @SerializedName("disruptions")
    val disruptions: List<BoardLineDisruption> = emptyList(),
    @SerializedName("currentDisruptions")
    val currentDisruptions: List<BoardLineDisruption> = emptyList(),
)
