/*
 * Holds either one transit line or a transport mode as one type.
 */
package app.transport.ui

import app.line3.TransportMode

sealed class LineOrMode {
    data class Line(val line: app.line3.Line) : LineOrMode()
    data class Mode(val mode: TransportMode) : LineOrMode()
}
