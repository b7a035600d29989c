package app.favoriteusecases

/**
 * Deletes every saved favorite.
 */
interface DeleteFavoritesUseCase {
    suspend operator fun invoke()
}
