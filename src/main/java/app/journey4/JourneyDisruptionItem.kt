/*
 * A disruption tied to one transport line, with diff checks: two items count as the same entry
 * when their lineIds match, and as unchanged only when every field is equal.
 */
package app.journey4

import app.diff.DiffItem

data class JourneyDisruptionItem(
    val category: String,
    val criticity: String,
    val line: JourneyItem.RouteModel.RouteLeg.RouteStep.TransportLine,
    val title: String,
    val message: String
) : DiffItem<JourneyDisruptionItem> {
    override fun areContentsTheSame(newItem: JourneyDisruptionItem): Boolean {
        return this == newItem
    }

    override fun areItemsTheSame(newItem: JourneyDisruptionItem): Boolean {
        return this.line.lineId == newItem.line.lineId
    }
}
