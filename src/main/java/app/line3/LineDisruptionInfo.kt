/*
 * Bundles a list of lines with a list of disruptions into one value.
 */
package app.line3

data class LineDisruptionInfo(
    val lines: List<Line>,
    val disruptions: List<Disruption>
)
