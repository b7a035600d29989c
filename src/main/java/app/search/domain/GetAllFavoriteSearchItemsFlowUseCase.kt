package app.search.domain

import app.favorites.repository.FavoriteRepository
import kotlinx.coroutines.flow.transform
import mappers.filterByLabel
import sl1.m_2
import util.keepOnlyData

class GetAllFavoriteSearchItemsFlowUseCase(private val favoriteRepository: FavoriteRepository) {

    /**
     * Emits repository lines after filterByLabel; keepOnlyData is given an empty list as its
     * default.
     */
    operator fun invoke() = favoriteRepository.observeLinesFlow()
        .b(m_2.e.a(Unit, true))
        .keepOnlyData(emptyList())
        .transform { lines ->
            emit(lines.filterByLabel())
        }
}
