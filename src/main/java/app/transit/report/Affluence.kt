package app.transit.report

/**
 * @property lineId The ID of the line.
 * @property stopPointId The ID of the stop point.
 * @property stopAreaId The ID of the stop area.
 * @property fromStopAreaId The ID of the stop area where you are departing from.
 * @property direction The direction of travel.
 * @property congestionRating The reported congestion rating.
 */
data class Affluence(
        val lineId: String,
        val stopPointId: String?,
        val stopAreaId: String?,
        val fromStopAreaId: String?,
        val direction: String?,
        var congestionRating: CongestionRating
)
