/*
 * Holds one row of the bus disruption list: display names, colours, the most severe disruption and
 * the source Line.
 */
package app.disruptions.bus

import androidx.compose.ui.graphics.Color
import app.line2.Line
import com.`is`.android.domain.disruptions.BoardLineDisruption

/**
 * highestDisruption is null when no disruption concerns lineId.
 */
internal data class DisruptionBusLineItem(
    val lineId: String,
    val mode: String,
    val sName: String,
    val lName: String,
    val imageName: String?,
    val color: Color,
    val textColor: Color?,
    val highestDisruption: BoardLineDisruption?,
    val modelLine: Line,
)
