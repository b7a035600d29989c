/*
 * Streams the favorites store with an empty-list default through keepOnlyData, then emits each
 * list after filterByLabel.
 */
package app.search.domain

import app.favorites.repository.FavoriteRepository
import kotlinx.coroutines.flow.transform
import mappers.filterByLabel
import org.mobilenativefoundation.store.store5.StoreReadRequest
import app.util.keepOnlyData

class GetAllFavoriteSearchItemsFlowUseCase(private val favoriteRepository: FavoriteRepository) {

    operator fun invoke() = favoriteRepository.placeFavoritesStore()
        .stream(StoreReadRequest.cached(Unit, true))
        .keepOnlyData(emptyList())
        .transform { lines ->
            emit(lines.filterByLabel())
        }
}
