package app.extra

import app.line3.Line

/** Converts a [Line] into a [JourneySearch.EvictLine]. */
fun Line.toDisplayModel(): JourneySearch.EvictLine = JourneySearch.EvictLine(
    id = lineId,
    name = shortName,
    mode = mode.value,
)
