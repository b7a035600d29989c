/*
 * Fetches the upcoming grouped departure schedules for one point from the departure repository's
 * store, keyed by the point id and the mode tags.
 */
package app.proximity

import app.departures.DepartureRepository
import app.departures.UpcomingGroupedPointDeparturesKey
import logging.Logger2 as Logger
import app.line3.TransportMode
import com.calberio.core.utilities.result.Result
import org.mobilenativefoundation.store.store5.impl.extensions.get
import transit.schedule.GroupedTimeSchedule

internal class GroupedPointSchedulesUseCase(
    private val placeRepository: DepartureRepository,
) {

    suspend fun fetchGroupedPointSchedules(
        id: String,
        modes: List<TransportMode>,
    ): Result<List<GroupedTimeSchedule>> {
        // Modes whose value is null are dropped, so the key can hold fewer tags than the modes
        // passed; no modes gives an empty tag list.
        val tags = modes.mapNotNull { it.value }

        Logger.debug("Fetching schedules on a Grouped point with value $tags and id $id")

        return placeRepository.groupedDepartures
            .get(UpcomingGroupedPointDeparturesKey(
                modes = tags,
                pointId = id,
            ))
    }
}
