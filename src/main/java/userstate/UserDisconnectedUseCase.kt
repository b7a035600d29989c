package userstate

import app.favorite.FavoriteProvider

/**
 * Run by the main activity's view model when the user signs out: the favourites stop being
 * synchronised with the account.
 */
class UserDisconnectedUseCase(private val favoriteProvider: FavoriteProvider) {

    fun execute() {
        favoriteProvider.unsyncFavorites()
    }
}
