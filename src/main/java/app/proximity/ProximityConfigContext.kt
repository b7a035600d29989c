package app.proximity

/** The map context whose around-me options are asked for (the back end's proximity context name). */
data class ProximityConfigContext(val proximityContext: String)
