package app.transit.ui

import app.line3.TransportMode

/** Train-like modes are grouped together; any other mode stands alone. */
fun TransportMode.relatedModes(): List<TransportMode> {
  val trainModes = listOf(
    TransportMode.TRAIN_RAPIDTRANSIT,
    TransportMode.LOCALTRAIN,
    TransportMode.REGIONALRAIL,
  )
  // A train mode returns the whole group, so filtering by LOCALTRAIN also keeps REGIONALRAIL
  // lines.
  return if (this in trainModes) trainModes else listOf(this)
}

/** Name of the mode; [TransportMode.AERIALLIFT] is named "cable". */
fun TransportMode.modeName(): String = when (this) {
  TransportMode.AERIALLIFT -> "cable"
  else -> toString()
}
