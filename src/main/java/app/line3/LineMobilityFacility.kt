/*
 * Holds four nullable facility values for a line: audio, visual, wheelchairs and bike.
 */
package app.line3

data class LineMobilityFacility(
    val audio: String?,
    val visual: String?,
    val wheelchairs: String?,
    val bike: String?
)
