/*
 * Top-level result: global errors, journey groups, an estimated-results flag and header.
 */
package app.extra

public data class JourneyGroupsContainer(
    val errors: List<JourneyError>,
    val groups: List<JourneyGroup>,
    val estimatedResults: Boolean,
    val header: String?,
)
