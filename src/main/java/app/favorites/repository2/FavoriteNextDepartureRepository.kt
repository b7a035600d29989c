/*
 * Fetches the next departure for a saved favorite by choosing one schedule query on the location
 * holder's core service, based on whether the favorite has a stop area id and on its lookup type.
 * Every query is scoped to the network id from the network manager. The response is folded into a
 * Result. A successful reply with a body becomes a success, a successful reply without a body
 * becomes an error, and a failed reply goes through toErrorResult. A favorite with a stop area
 * whose lookup type has no query returns null without calling the service.
 */
package app.favorites.repository2

import app.config3.LocationHolder
import app.core.result.toErrorResult
import app.disruptions.LineDirection
import app.favorites.mapper.LookupType
import app.favorites.model.FavoriteItem
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.NoDataException

class FavoriteNextDepartureRepository(
    private val locationHolder: LocationHolder,
    private val networkManager: AppNetworkManager
) {
    suspend fun getNextDeparture(schedule: FavoriteItem<Any>): LineDirection? {
        // Read on each call rather than kept from construction.
        val coreService = locationHolder.coreService

        val stopAreaFavorite = schedule.stopArea

        // A missing stop area and a stop area with a null id both take the line and direction
        // query, and null line or direction values are passed on as null.
        val response = if (stopAreaFavorite?.id == null) {
            coreService.getSchedules(
                networkManager.network.id,
                schedule.line?.id,
                schedule.direction?.type?.name,
                null,
                null
            )
        } else {
            when (schedule.lookupType) {
                LookupType.LINE_STOPAREA_TO_STOPAREA -> {
                    coreService.getSchedulesDirect(
                        networkManager.network.id,
                        stopAreaFavorite.id,
                        schedule.fromStopArea?.id,
                        schedule.toStopArea?.id,
                        ""
                    )
                }

                LookupType.LINE_STOPAREA_DIRECTION -> {
                    coreService.getSchedulesWithLine(
                        networkManager.network.id,
                        stopAreaFavorite.id,
                        schedule.line?.id,
                        schedule.direction?.type?.name
                    )
                }

                LookupType.LINE_STOPAREA_DISPLAY -> {
                    coreService.getSchedulesWithDisplayName(
                        networkManager.network.id,
                        stopAreaFavorite.id,
                        schedule.line?.id,
                        schedule.displayName
                    )
                }

                LookupType.LINE_STOPAREA -> {
                    coreService.getSchedulesWithLine(
                        networkManager.network.id,
                        stopAreaFavorite.id,
                        schedule.line?.id,
                        ""
                    )
                }

                LookupType.LINE_STOPPOINT_DIRECTION -> {
                    coreService.getSchedulesStopPointDirection(
                        networkManager.network.id,
                        stopAreaFavorite.id,
                        schedule.stopPoint?.id,
                        schedule.direction?.type?.name,
                        null,
                        null
                    )
                }

                // Same call as the no-stop-area path, so the stop area id is not sent for this
                // type.
                LookupType.STOPAREA -> {
                    coreService.getSchedules(
                        networkManager.network.id,
                        schedule.line?.id,
                        schedule.direction?.type?.name,
                        null,
                        null
                    )
                }

                // These types and a missing lookup type have no query, so the response stays null
                // and the method returns null.
                LookupType.DISPLAY,
                LookupType.STATION,
                LookupType.TWO_STATIONS,
                LookupType.DIRECTION,
                LookupType.LINETIME,
                null -> {
                    null
                }
            }
        }

        when (val result = response?.run {
            // A successful reply whose body is null becomes an error carrying NoDataException and
            // code 204, and a failed reply is converted by toErrorResult.
            if (isSuccessful) body()?.let { Result.Success(it) } ?: Result.Error(NoDataException(), 204)
            else toErrorResult()
        }) {
            // Null only when no query was made, and otherwise the result's getOrNull value is
            // returned.
            null -> return null
            else -> return result.getOrNull()
        }
    }
}
