/*
 * Turns the stream of favorite schedules into a flow of stop-and-line entries for favorites whose
 * stop has an existing elevator. Only Data responses pass on. Loading, error and no-new-data
 * emissions are dropped, so nothing is emitted until schedules arrive. Each list is filtered into
 * stop-point direction favorites and stop-area-to-stop-area favorites, each deduplicated by its
 * stop id. Each entry is then mapped to an AlertStopPointLine, and an entry that cannot be built
 * is logged and skipped.
 */
package com.app.idfm.feature.prilarel.domain

import com.app.idfm.feature.prilarel.model.AlertStopPointLine
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class GetFavoriteStopPointsHavingElevatorUseCase(
    private val favoriteRepository: FavoriteRepository,
) {

    /**
     * With refresh = true the store serves cached schedules and then fetches fresh ones, so
     * collectors may receive several lists. Deduplication keeps the first favorite per stop, so
     * two lines saved at one elevator stop yield one entry, carrying the first line's details.
     */
    operator fun invoke(): Flow<List<AlertStopPointLine>> {
        return favoriteRepository.getSchedules()
            .stream(
                StoreRequest.cached(
                    key = Unit,
                    refresh = true
                )
            )
            .mapNotNull { response ->
                when (response) {
                    is StoreResponse.Data -> response.value
                    is StoreResponse.Error.Exception -> null
                    is StoreResponse.Error.Message -> null
                    is StoreResponse.Loading -> null
                    is StoreResponse.NoNewData -> null
                }
            }
            .map { schedules ->
                (schedules
                    .filter { it.favoriteType == FavoriteType.LINE_STOPPOINT_DIRECTION && it.stopPoint?.existingElevator == true }
                    .distinctBy { it.stopPoint?.id } +
                        schedules
                            .filter { it.favoriteType == FavoriteType.LINE_STOPAREA_TO_STOPAREA && it.fromStopArea?.existingElevator == true }
                            .distinctBy { it.fromStopArea?.id })
                    .mapNotNull { favoriteSchedule ->
                        try {
                            // The !! calls throw when the stop name is null or the mode name maps
                            // to no Modes value. A missing line color falls back to black.
                            AlertStopPointLine(
                                stoppointName = favoriteSchedule.scheduleStopName!!,
                                lineColor = favoriteSchedule.line.color ?: "#000000",
                                mode = Modes.fromEnumNullable(favoriteSchedule.line.mode.name)!!,
                                lineCode = favoriteSchedule.line.imageName,
                                lineShortName = favoriteSchedule.line.sName,
                                lineId = favoriteSchedule.line.id,
                            )
                        } catch (e: Exception) {
                            // The original exception is wrapped in a new Exception before it is
                            // logged with the offending schedule.
                            Timber.parser(
                                className = IFavoriteSchedule::class.simpleName ?: "Unknown",
                                data = favoriteSchedule,
                                exception = Exception(e)
                            )
                            // Returning null lets mapNotNull drop this favorite, so one malformed
                            // entry does not fail the whole list.
                            null
                        }
                    }
            }
    }
}
