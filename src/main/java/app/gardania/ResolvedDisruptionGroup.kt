/*
 * Holds an optional label, its disruptions and an optional stop type.
 */
package app.gardania

import app.line3.Disruption
import app.line3.StopType

data class ResolvedDisruptionGroup(
    val label: String?,
    val disruptions: List<Disruption>,
    val type: StopType?
)
