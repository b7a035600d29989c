/*
 * Value key pairing transport modes with a point id; data-class equality compares both fields.
 */
package app.departures

data class UpcomingGroupedPointDeparturesKey(val modes: List<String>, val pointId: String)
