package com.`13`

import disruptionsource.LineDisruptionSource
import kotlinx.collections.immutable.persistentListOf
import app.line2.Line

fun LineDisruptionSource.toLineDisruption(allLines: List<Line>): BoardLineDisruption {
    // When no line matches id, found is null, so lines holds a single null and line is null.
    val found = allLines.firstOrNull { l -> l.id == id }
    val b = BoardLineDisruption()
    b.lines = persistentListOf(found)
    b.line = found
    b.id = id
    b.category = category
    b.criticity = criticity
    return b
}
