/*
 * Replaces tram favorites that point at a line within a whole stop area with new favorites for
 * each stop point and direction of that line. migrate reads the first emission of the favorites
 * flow and keeps only LINE_STOPAREA tram entries. For each one, it looks up the line details, stop
 * area, line directions and stop points through the repositories. It then builds candidates, saves
 * them through saveFavoriteLine, and removes the original favorite. After every entry has been
 * handled, it commits a boolean preference marking the migration as done.
 */
package app.favorites

import android.content.SharedPreferences
import app.departures.DepartureRepository
import app.departures.SearchContext
import app.favorites.mapper.LookupType
import app.favorites.model.FavoriteItem
import app.line3.Line
import app.log.remote.RemoteLogService
import app.line3.TransportMode
import app.usecases.GetVelvoVikFlowUseCase
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withContext
import transit.schedule.DepartureResponse
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

@Suppress("UNCHECKED_CAST")
class MigrateTramFavoriteUseCase(
    private val getFavoritesSchedulesFlow: GetVelvoVikFlowUseCase,
    private val lineRepository: app.line.remote.LinesRepository,
    private val placeRepository: DepartureRepository,
    private val favoriteRepository: app.favorites.repository.FavoriteRepository,
    private val buildFavoriteCandidatesUseCase: FavoriteCandidateMapper,
    private val logger: RemoteLogService?,
    private val preferences: SharedPreferences,
) {
    /**
     * Suspends until the first favorites list has been fully processed. An exception thrown by any
     * repository call propagates out, so the completion flag at the end is not written.
     */
    suspend fun migrate() {
        // take(1) makes collect end after a single emission, so later updates to the favorites
        // list are not migrated by this call.
        getFavoritesSchedulesFlow(true).take(1).collect {
            it.filter { favorite -> favorite.lookupType == LookupType.LINE_STOPAREA && favorite.line?.mode == TransportMode.TRAMWAY }
                .forEach { tramFavorite ->
                    val tramLine = lineRepository.lineDetailsObservableWithId().fresh(tramFavorite.line!!.id).getOrNull()
                    // runCatching turns an unknown mode string into null instead of an
                    // IllegalArgumentException. A missing favoriteModes list also yields null, so
                    // either case skips the favorite.
                    val favoriteMode = tramLine?.favoriteModes?.firstOrNull()?.let { runCatching { LookupType.valueOf(it) }.getOrNull() }
                    // Only lines whose first favorite mode is known and other than LINE_STOPAREA are migrated
                    if (tramLine == null || favoriteMode == null || favoriteMode == LookupType.LINE_STOPAREA) return@forEach

                    // Uses Store get, which may answer from cache, while the other lookups use
                    // fresh and always hit the fetcher.
                    val stopArea = placeRepository.lineInfos.get(SearchContext.Generic(tramFavorite.stopArea!!.id))
                        .getOrNull() as DepartureResponse.StopArea?
                    val directions =
                        lineRepository.lineNamesObservableWithId().fresh(tramFavorite.line!!.id)
                            .getOrNull() ?: emptyList()
                    val stopPoints = placeRepository.stopList.fresh(tramFavorite.stopArea!!.id)

                    // Stop points with no matching line or direction add nothing, so a favorite
                    // can end up removed with no replacements.
                    stopPoints.forEach { stopPoint ->
                        val stopLines = placeRepository.noticeList.fresh(stopPoint.id)
                        // Skips stop points whose notice list does not contain the favorite's line
                        // id.
                        if (stopLines.map { line -> line.id }.contains(tramFavorite.line!!.id)) {
                            // Pairs the stop point with each direction that passes through it. For
                            // example, two stop points served by one direction each produce two
                            // separate favorites.
                            directions.filter { direction -> direction.stopPoints.map { point -> point.id }.contains(stopPoint.id) }
                                .forEach { direction ->
                                    val favoriteCandidate = buildFavoriteCandidatesUseCase.buildCandidates(
                                        stopPoint = stopPoint.copy(stopArea = stopArea),
                                        line = tramLine,
                                        currentScheduleDirection = direction
                                    ).firstOrNull()

                                    // Only the first candidate is used, built from a copy of the
                                    // stop point that carries the parent stop area. An empty
                                    // result is logged as an error and nothing is saved for that
                                    // pair.
                                    if (favoriteCandidate == null) logger?.log(
                                        serviceName = "MigrateTramFavoriteToStopPoint",
                                        message = "Failed to build candidate for line with id ${tramLine.id}",
                                        level = "ERROR",
                                        logger = "FRONT_INTERFACE_LOGS"
                                    ) else withContext(Dispatchers.IO) {
                                        saveFavoriteLine(favoriteCandidate, tramLine.id)
                                    }
                                }
                        }
                    }
                    // The old favorite is removed once its replacements are saved, so a fetch that
                    // throws above leaves it in place. A failed removal is only logged.
                    favoriteRepository.removeFavoritePlace(tramFavorite.favoriteId).takeIf { res -> res is Result.Error }?.let {
                        logger?.log(
                            serviceName = "MigrateTramFavoriteToStopPoint",
                            message = "Failed to delete LINE_STOPAREA favorite with id ${tramLine.id}",
                            level = "ERROR",
                            logger = "FRONT_INTERFACE_LOGS"
                        )
                    }
                }
            // commit writes the flag synchronously. Entries skipped or failed above still count as
            // migrated.
            preferences.edit().putBoolean("pref_tram_favorite_migration_done", true).commit()
        }
    }

    private suspend fun saveFavoriteLine(
        candidate: FavoriteItem<*>,
        lineId: String
    ) {
        // Only Success and Error are logged; any other result passes silently and the caller
        // continues either way.
        favoriteRepository.addFavoriteSchedule(candidate).run {
            if (this is Result.Success) logger?.log(
                serviceName = "MigrateTramFavoriteToStopPoint",
                message = "Saved new favorite line with id $lineId",
                level = "INFO",
                logger = "FRONT_INTERFACE_LOGS"
            ) else if (this is Result.Error) logger?.log(
                serviceName = "MigrateTramFavoriteToStopPoint",
                message = "Error while saving new favorite line with id $lineId",
                level = "ERROR",
                logger = "FRONT_INTERFACE_LOGS"
            )
        }
    }

    companion object {}
}
