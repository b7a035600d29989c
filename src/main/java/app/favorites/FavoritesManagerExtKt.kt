/*
 * Extension functions that pass FavoritesRepository calls to its scheduleRemote, plus helpers that
 * sync user preferences and record the outcome in a SharedPreferences flag. syncFavoritesIfNeeded
 * checks that flag and the login state before calling syncFavorites, which sends the preferences
 * on an IO coroutine and writes the flag back from the result. updateFavoritePlaces reads the
 * stored favorite places and schedules once, then pushes each new place with an id into every
 * stored entry that matches it.
 */
@file:JvmName("FavoritesManagerExtKt")

package app.favorites

import android.content.SharedPreferences
import app.extra.TripPlanner
import app.favorites.repository.FavoritePreferencesStore
import app.transit3.PlaceMapper
import app.transit3.TransportLine
import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.Place
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.remote.api.exception.NoSyncNeededException
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import favorites.sync.UserPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger2
import favorites.request.LineSyncItem
import velvaNix.VelvaNix

suspend fun FavoritesRepository.executeRequest(request: LineSyncItem<TransportLine>): Result<IFavoriteLine<*>>{
    return scheduleRemote.addFavoriteLine(request)
}

suspend fun FavoritesRepository.clearLocalFavorites(){
    scheduleRemote.clearCache()
}

suspend fun FavoritesRepository.clearFavoriteLines(){
    scheduleRemote.deleteAllFavoriteLines()
}

suspend fun FavoritesRepository.clearFavoritePlaces(){
    scheduleRemote.resetFavorites()
}

/**
 * Failures are logged and swallowed here, whereas deleteFavorite returns the Result of the same
 * remote call.
 */
suspend fun FavoritesRepository.deleteFavoriteLine(lineId: String) {
    try {
        scheduleRemote.removeFavoriteLine(lineId)
    } catch (e: Exception) {
        Logger2.error(e, "Unable to delete line $lineId.")
    }
}
fun FavoritesRepository.getFavoriteLines(): List<FavoriteLine> {
    return scheduleRemote.getLocalFavoriteLines()
}
fun FavoritesRepository.getFavoritePlaces(): List<FavoritePlace> {
    return scheduleRemote.getLocalFavoritePlaces()
}

fun FavoritesRepository.getVelvoVik(): List<FavoriteSchedule> {
    return scheduleRemote.getLocalVelvoVik()
}

suspend fun FavoritesRepository.deleteFavorite(favoriteId: String): Result<Unit>{
   return scheduleRemote.removeFavoriteLine(favoriteId)
}


/**
 * A missing flag reads as false, so a logged-in user syncs until a run stores true after success
 * or NoSyncNeededException.
 */
fun syncFavoritesIfNeeded(repository: FavoritePreferencesStore, velvaNix: VelvaNix, userLoggedIn: Boolean, prefs: SharedPreferences) {
    if (!prefs.getBoolean("FavoritesShouldSyncAfterUpdatePref", false) && userLoggedIn) {
        Logger2.info("Favorite sync was requested")
        syncFavorites(repository, velvaNix, prefs)
    } else {
        Logger2.info("Favorite sync aborted because either the user is not logged in or because it's not needed")
    }
}

fun syncFavorites(repository: FavoritePreferencesStore, velvaNix: VelvaNix, prefs: SharedPreferences) {
    // The scope is created per call and not kept, so the function returns before the request
    // completes and the work cannot be cancelled from here.
    val scope = CoroutineScope(Dispatchers.IO)
    scope.launch {
        // When no trip planner is stored, a default TripPlanner is sent instead.
        val userPreferences = UserPreferences(velvaNix.getTripPlanner().first() ?: TripPlanner())
        when (val result = repository.updateUserPreferences(userPreferences)) {
            is Result.Success -> {
                prefs.edit().putBoolean("FavoritesShouldSyncAfterUpdatePref", true).apply()
            }
            is Result.Error -> {
                if(result.exception is NoSyncNeededException) {
                    prefs.edit().putBoolean("FavoritesShouldSyncAfterUpdatePref", true).apply()
                } else {
                    // A 501 code also switches edit mode off; any error other than
                    // NoSyncNeededException leaves the flag false, so the next
                    // syncFavoritesIfNeeded call tries again.
                    if (result.code == 501) repository.setEditMode(false)
                    prefs.edit().putBoolean("FavoritesShouldSyncAfterUpdatePref", false).apply()
                }
            }
        }
    }
}

fun unsyncFavorites(repository: FavoritePreferencesStore) {
    val scope = CoroutineScope(Dispatchers.IO)
    scope.launch {
        repository.resetEditState()
    }
}


fun FavoritesRepository.updateFavoritePlaces(newPlaces: List<Place>) {
    // Both lists are read once before the loop, so an update made for one place is not reflected
    // when matching the next place.
    val favoritePlaces = getFavoritePlaces()
    val velvoVik = getVelvoVik()
    val placesToUpdate = newPlaces.filter {
        it.isFavoritable()
    }
    // mis a jour des donnees des favoris
    placesToUpdate.forEach { place ->
        updateFavoritePlace(favoritePlaces, place)
        updateFavoriteSchedule(velvoVik, place)
    }
}

// met a jour les donnees des favoris addresses
fun FavoritesRepository.updateFavoritePlace(favorites: List<FavoritePlace>, place: Place) {

    favorites.forEach {
        // The favorite's type is copied onto its data so PlaceMapper.toPoi receives it.
        it.data?.type = it.type

        it.data?.run {
            val poi = PlaceMapper.toPoi(this)

            // Every stored favorite equal to the place is updated, not only the first match.
            if (place == poi) {
                // Errors are caught per favorite so the remaining entries are still processed.
                try {
                    scheduleRemote.updateFavoritePlace(it, PlaceMapper.fromPlace(place))
                } catch (e: Exception) {
                    Logger2.error(e, "Unable to update place for favoritePlace.")
                }
            }
        }
    }
}

fun FavoritesRepository.updateFavoriteSchedule(favorites: List<FavoriteSchedule>, place: Place) {

    favorites.forEach {
        // Schedules match by their stop area's id; entries without data are skipped.
        if ( it.data?.stopArea?.id == place.id) {
            // As with places, a failing schedule update is logged and the loop continues with the
            // next schedule.
            try {
                scheduleRemote.updateFavoriteSchedule(it, PlaceMapper.fromPlace(place))
            } catch (e: Exception) {
                Logger2.error(e, "Unable to update place for favoriteSchedule")
            }
        }

    }
}

/** A place can match a stored favourite only through its id. */
private fun Place.isFavoritable(): Boolean = id != null
