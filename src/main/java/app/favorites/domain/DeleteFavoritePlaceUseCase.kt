package app.favorites.domain

import com.calberio.core.utilities.result.Result

/**
 * Deletes one saved favourite place by its id.
 */
interface DeleteFavoritePlaceUseCase {
    suspend operator fun invoke(id: String): Result<Any>
}
