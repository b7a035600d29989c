/*
 * Journey options between two stop points, with external blocks and optional next-start and
 * previous-arrival dates.
 */
package app.extra

import com.calberio.model.core.data.place.Place.StopPoint
import java.util.Date

public data class JourneysContainer(
    val id: String,
    val nextStartDate: Date?,
    val previousArrivalDate: Date?,
    val from: StopPoint,
    val to: StopPoint,
    val journeys: List<JourneyOptions>,
    val external: List<External>,
)
