/*
 * Maps two different line model types to DisruptionBusLineItem with the same rules. A null mode or
 * long name becomes an empty string. Colours are parsed with black and white resources passed as
 * defaults. The highest-priority disruption for the line is attached.
 */
@file:JvmName("DisruptionBusLineItemKt")

package com.app.idfm.disruptions.data

import androidx.compose.ui.graphics.Color
import com.calberio.design.R
import com.calberio.instantbase.model.disruptions.getPriority
import com.calberio.instantbase.model.line.Line
import com.`is`.android.domain.disruptions.BoardLineDisruption
import app.util.parseColorOrDefault as parseColor

/**
 * Keeps the receiver itself as modelLine.
 */
fun Line.toDisruptionBusLineItem(disruptions: List<BoardLineDisruption>): DisruptionBusLineItem {
    return DisruptionBusLineItem(
        lineId = this.id,
        mode = this.mode ?: "",
        sName = this.sname,
        lName = this.lname ?: "",
        imageName = this.imageName,
        color = Color(this.coloururl.parseColor(R.color.black)),
        textColor = Color(this.textcoloururl.parseColor(R.color.white)),
        highestDisruption = disruptions.filter { it.containsLineId(this.id) }.maxByOrNull { it.getPriority() },
        modelLine = this,
    )
}

/**
 * Here mode is read through mode.mode, and modelLine is a new instantbase Line built from the
 * receiver.
 */
fun com.calberio.model.core.data.transport.Line.toDisruptionBusLineItem(disruptions: List<BoardLineDisruption>): DisruptionBusLineItem {
    return DisruptionBusLineItem(
        lineId = this.id,
        mode = this.mode.mode ?: "",
        sName = this.sName,
        lName = this.lName ?: "",
        imageName = this.imageName,
        color = Color(this.color.parseColor(R.color.black)),
        textColor = Color(this.textColor.parseColor(R.color.white)),
        highestDisruption = disruptions.filter { it.containsLineId(this.id) }.maxByOrNull { it.getPriority() },
        modelLine = Line(this),
    )
}
