/*
 * Holds one bus line's display data: names, mode, image, colours, its highest-priority disruption
 * or null, and the line model it came from.
 */
package com.app.idfm.disruptions.data

import androidx.compose.ui.graphics.Color
import com.calberio.instantbase.model.line.Line
import com.`is`.android.domain.disruptions.BoardLineDisruption

data class DisruptionBusLineItem(
    val lineId: String,
    val mode: String,
    val sName: String,
    val lName: String,
    val imageName: String?,
    val color: Color,
    val textColor: Color?,
    val highestDisruption: BoardLineDisruption?,
    val modelLine: Line
)
