/*
 * Maps numeric mode codes to TransportMode and back.
 */
package app.transit7

import app.line3.TransportMode

fun Int?.toTransportMode(): TransportMode {
  return when (this) {
    3 -> TransportMode.METRO
    4 -> TransportMode.TRAMWAY
    5 -> TransportMode.RER
    else -> TransportMode.UNKNOWN
  }
}

fun TransportMode.toModeCode(): Int {
  return when (this) {
    TransportMode.METRO -> 3
    TransportMode.TRAMWAY -> 4
    TransportMode.RER -> 5
    else -> 0
  }
}
