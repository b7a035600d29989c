package models

import app.line3.TransportMode
import transport.RailProductType

/** The key of the ticketing configuration's lines: the day (offset from today), optional mode and rail product, and whether lines carry their mobility places. */
data class LineFilter(
    val dayOffset: Int,
    val transportMode: TransportMode?,
    val railProductType: RailProductType?,
    val includeLines: Boolean,
)
