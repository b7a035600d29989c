package userstate

import app.favorite.FavoriteProvider

/**
 * Run by the main activity's view model when a user signs in: the user's favourites are
 * synchronised with the server.
 */
class UserConnectedUseCase(private val favoriteProvider: FavoriteProvider) {

    fun execute() {
        favoriteProvider.syncFavorites()
    }
}
