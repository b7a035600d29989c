package domain

import app.line3.Disruption
import app.line3.Line

/** One line of the disruptions of some lines: the line (null when the answer had none) and its disruptions in force now. */
data class DomainLine(
    val line: Line?,
    val currentDisruptions: List<Disruption>,
)
