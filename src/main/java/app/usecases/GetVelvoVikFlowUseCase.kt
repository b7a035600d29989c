/*
 * Streams the schedule favourites from the store, reading the cache and also fetching fresh data
 * when refresh is true. The upstream is wrapped so that null lists are dropped. A list is then
 * emitted only when its ordered favourite ids differ from the previous emission.
 */
package app.usecases

import app.favorites.model.FavoriteItem
import app.favorites.repository.FavoriteRepository
import app.util.keepOnlyData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import org.mobilenativefoundation.store.store5.StoreReadRequest

data class GetVelvoVikFlowUseCase(
    private val favoriteRepository: FavoriteRepository
) {
    operator fun invoke(refresh: Boolean): Flow<List<FavoriteItem<Any>>> {
        val schedulesFlow = favoriteRepository
            .scheduleFavoritesStore()
            .stream(StoreReadRequest.cached(Unit, refresh))
            .keepOnlyData(null)
        // Because only ids are compared, an update that changes other fields of the same
        // favourites in the same order is not emitted.
        return VelvoVikFlow(schedulesFlow).distinctUntilChangedBy { sch ->
            sch.extractIds()
        }
    }

    // Drops null schedule lists from the upstream flow
    private class VelvoVikFlow(
        private val flow: Flow<List<FavoriteItem<Any>>?>,
    ) : Flow<List<FavoriteItem<Any>>> {
        override suspend fun collect(collector: FlowCollector<List<FavoriteItem<Any>>>) {
            flow.collect(VelvoVikCollector(collector))
        }

        private class VelvoVikCollector(
            private val collector: FlowCollector<List<FavoriteItem<Any>>>,
        ) : FlowCollector<List<FavoriteItem<Any>>?> {
            override suspend fun emit(value: List<FavoriteItem<Any>>?) {
                value?.let {
                    collector.emit(it)
                }
            }
        }
    }

    /**
     * Null ids are kept in the list, so both the count and the order of favourites still affect
     * the comparison.
     */
    private fun List<FavoriteItem<*>>.extractIds(): List<String?> {
        return map { it.id }
    }
}
