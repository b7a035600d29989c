package com.`13`

import app.disruptions.domain.DisruptionLight
import kotlinx.collections.immutable.persistentListOf
import app.line2.Line

fun DisruptionLight.toLineDisruption(allLines: List<Line>): BoardLineDisruption {
    // When no line matches lineId, found is null, so lines holds a single null and firstLine is null.
    val found = allLines.firstOrNull { l -> l.id == lineId }
    val b = BoardLineDisruption()
    b.lines = persistentListOf(found)
    b.firstLine = found
    b.id = lineId
    b.category = category
    b.criticity = criticality
    return b
}
