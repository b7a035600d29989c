/*
 * Converts two external line models into the Line list item, and converts a Line back into the
 * first model. Colors are parsed with R.color.black passed as the second argument, and a missing
 * long name becomes an empty string.
 */
package com.app.idfm.crowdsourcing

import com.calberio.design.R
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.sharedextensions.parseColor
import com.calberio.instantbase.model.line.Line as InstantbaseLine
import com.calberio.model.core.data.transport.Line as IslLine

/**
 * A null id or sname throws here because of the !! operator.
 */
fun InstantbaseLine.toLineItem(): Line {
    return Line(
        id = id!!,
        lineColor = parseColor(coloururl, R.color.black),
        lineTextColor = parseColor(textcoloururl, R.color.black),
        lineSname = sname!!,
        lineLname = lname ?: "",
        imageTimestamp = imageTimestamp,
        imageName = imageName,
        scheduleSearchMode = schedulesearchmode,
        mode = Modes.fromEnumNullable(mode)
    )
}

fun IslLine.toLineItem(): Line {
    // Only the first schedule search mode is kept, and an empty list gives an empty string.
    return Line(
        id = id,
        lineColor = parseColor(color, R.color.black),
        lineTextColor = parseColor(textColor, R.color.black),
        lineSname = sName,
        lineLname = lName ?: "",
        imageTimestamp = imageTimestamp,
        imageName = imageName,
        scheduleSearchMode = scheduleSearchModes.firstOrNull() ?: "",
        mode = mode
    )
}

/**
 * Only the id, names, schedule search mode and mode value are carried back; the colors and image
 * fields are dropped.
 */
fun Line.toLine(): InstantbaseLine {
    return InstantbaseLine().apply {
        id = this@toLine.id
        sname = lineSname
        lname = lineLname
        schedulesearchmode = scheduleSearchMode
        mode = this@toLine.mode?.value
    }
}
