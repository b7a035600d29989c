/*
 * Deletes a favorite place by id through FavoriteRepository.deleteLocalFavorite, returning
 * Result.Success(Unit) or wrapping any thrown Throwable in Result.Error instead of rethrowing it.
 */
package app.favorites.repository

import app.favorites.domain.DeleteFavoritePlaceUseCase
import com.calberio.core.utilities.result.Result

class DeleteFavoritePlaceDefaultUseCase(
    private val favoriteRepository: FavoriteRepository
) : DeleteFavoritePlaceUseCase {

    override suspend fun invoke(id: String): Result<Any> {
        return try {
            favoriteRepository.deleteLocalFavorite(id)
            Result.Success(Unit)
        } catch (t: Throwable) {
            Result.Error(t)
        }
    }
}
