package app.extra

import app.extra.JourneyOptions.Section.Line

/** Converts a [Line] into a [JourneyRequest.EvictLine]. */
fun Line.toDisplayModel(): JourneyRequest.EvictLine = JourneyRequest.EvictLine(
    id = lineId,
    name = shortName.orEmpty(),
    mode = mode.value,
)
