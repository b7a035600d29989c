/*
 * Holds the display details of one transit line attached to a stop in an alert.
 */
package app.alert

import app.line3.TransportMode

data class AlertStopPointLine(
    val name: String,
    val lineColor: String,
    val mode: TransportMode,
    val lineIconName: String?,
    val lineNumber: String,
    val lineId: String,
)
