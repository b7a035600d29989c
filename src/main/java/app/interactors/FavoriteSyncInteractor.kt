package app.interactors

import android.content.SharedPreferences
import app.favorites.FavoritesRepository
import app.repository.contract.RefreshAction

/**
 * What the favourites sync rests on: the favourites repository, the preferences holding the sync
 * state and the refresh to run after a sync (null where none is declared).
 */
class FavoriteSyncInteractor(
    private val favoritePinned: FavoritesRepository,
    private val sharedPref: SharedPreferences,
    private val refreshAction: RefreshAction?,
)
