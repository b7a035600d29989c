package app.providers

import app.disruption2.Alert
import app.line2.Line

/** A line of a mode section with its most severe disruption, or null when none concerns it. */
data class LineInfo(val line: Line, val worstDisruption: Alert?)
