package app.transit.ui

import app.line3.Line
import app.line3.TransportMode

/** Filters lines by a mode (expanded by [relatedModes]). */
fun List<Line>.filterByMode(mode: TransportMode): List<Line> =
  filter { it.mode in mode.relatedModes() }
