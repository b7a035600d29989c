/*
 * Turns the favorites store stream into lists of AlertStopPointLine for favorited stops whose stop
 * point or stop area has an elevator. invoke opens a store read and wraps it in FavoriteStopsFlow,
 * which hands each collect to FavoriteStopsCollector. The collector filters, de-duplicates and
 * maps each response's favorites, then emits the list downstream.
 */
package app.prilarel

import app.alert.AlertStopPointLine
import app.favorites.mapper.LookupType
import app.favorites.model.FavoriteItem
import app.favorites.repository.FavoriteRepository
import app.line3.TransportMode
import logging.Logger2
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetFavoriteStopPointsHavingElevatorUseCase(private val favoriteRepository: FavoriteRepository) {

    operator fun invoke(): Flow<List<AlertStopPointLine>> {

        // Reads cached favorites and, with refresh set to true, also requests fresh data, so
        // collectors may receive several lists.
        return favoriteRepository.scheduleFavoritesStore().stream(StoreReadRequest.cached(Unit, true))
            .run(::FavoriteStopsFlow)
    }

    private class FavoriteStopsFlow(private val flow: Flow<StoreReadResponse<List<FavoriteItem<Any>>>>) :
        Flow<List<AlertStopPointLine>> {

        override suspend fun collect(collector: FlowCollector<List<AlertStopPointLine>>) {

            flow.collect(FavoriteStopsCollector(collector))
        }

        class FavoriteStopsCollector(private val collector: FlowCollector<List<AlertStopPointLine>>) :
            FlowCollector<StoreReadResponse<List<FavoriteItem<Any>>>> {

            override suspend fun emit(value: StoreReadResponse<List<FavoriteItem<Any>>>) {

                // Loading and error responses carry no data and emit nothing, rather than an empty
                // list.
                value.dataOrNull()?.let { favorites ->

                    // Stop points with an elevator (one per stop point), then stop areas with an elevator (one per stop area)
                    buildList {
                        // distinctBy keeps the first favorite per id; entries whose stop point is
                        // null already fail the elevator check.
                        addAll(favorites.filter { it.favoriteType == LookupType.LINE_STOPPOINT_DIRECTION }
                            .filter { it.stopPoint?.existingElevator == true }
                            .distinctBy { it.stopPoint?.id })
                        addAll(favorites.filter { it.favoriteType == LookupType.LINE_STOPAREA_TO_STOPAREA }.filter { it.stopArea?.existingElevator == true }
                            .distinctBy { it.stopArea?.id })
                    }
                }?.mapNotNull { item ->

                    try {

                        val name = item.label
                        // A null label or line, or an unknown mode, throws here and the item is
                        // logged and skipped; a missing color falls back to black.
                        val line = item.line!!
                        AlertStopPointLine(name!!, line.color ?: "#000000", TransportMode.fromName(line.mode.name)!!, line.imageName, line.shortName, line.id)

                    } catch (e: Exception) {
                        Logger2.logError(FavoriteItem::class.simpleName ?: "Unknown", item, Exception(e))
                        null
                    }
                }?.run {
                    collector.emit(this)
                }
            }
        }

    }
}
