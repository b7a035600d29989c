package app.journey.model

/**
 * One journey picked from the cached results of a journey type: its id, the results as Gson JSON
 * with the journeys of every group merged, and its index in that merged list.
 */
data class JourneyDetails(
    val id: String,
    val results: String,
    val index: Int,
    val journeyType: String,
)
