/*
 * Pairs a transit line with a flag marking whether it's avoided.
 */
package app.avoidance

import app.line3.Line

data class AvoidedLine(
    val line: Line,
    val isAvoided: Boolean,
)
