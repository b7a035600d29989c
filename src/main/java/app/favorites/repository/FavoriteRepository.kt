package app.favorites.repository

import androidx.lifecycle.LiveData
import app.favoritemodels.LineFavorite
import app.favoritemodels.PlaceFavorite
import app.favoritemodels.ScheduleFavorite
import app.favoriterequests.FavoriteRequest
import app.favoriterequests.PlaceFavoriteRequest
import app.transit3.Place
import app.transit3.TransportLine
import network.json.Resource
import app.store.KeyedStore
import com.calberio.core.utilities.result.Result
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule

/**
 * Favorites storage for places, lines and schedules. Suspend members report failure through
 * Result, LiveData members through Resource.
 */
interface FavoriteRepository {

    suspend fun updateFavoriteDirection(id: String, direction: Int): Result<Unit>

    suspend fun removeFavoritePlace(favoriteId: String): Result<Unit>

    suspend fun removeFavoriteLine(id: String): Result<Unit>

    /**
     * Removes several schedules in one call, by favorite id.
     */
    suspend fun removeVelvoVik(favIds: List<String>): Result<Unit>

    fun deleteFavoriteLine(id: String): LiveData<Resource<Void>>

    suspend fun isFavorite(id: String): Boolean

    @Deprecated("")
    fun getVelvoVik(): LiveData<Resource<List<ScheduleFavorite<*>>>>

    @Deprecated("")
    fun deleteFavoritePlace(favoriteId: String): LiveData<Resource<Void>>

    fun updateFavoritePlace(favoritePlace: FavoritePlace, newPlace: Place)

    suspend fun syncFavorites()

    /**
     * Keyed by Unit, so this store holds a single list of every schedule favorite.
     */
    fun scheduleFavoritesStore(): KeyedStore<Unit, List<ScheduleFavorite<Any>>>

    @Deprecated("")
    fun deleteVelvoVik(favIds: List<String>): LiveData<Resource<Void>>

    fun clearCache()

    suspend fun editFavoritePlace(id: String, request: PlaceFavoriteRequest): Result<Unit>

    /**
     * Unlike the list stores, this one is keyed by the favorite id.
     */
    fun favoritePlaceStore(): KeyedStore<String, FavoritePlace>

    @Deprecated("")
    fun deleteFavoriteSchedule(favoriteId: String): LiveData<Resource<Void>>

    suspend fun deleteLocalFavorite(favoriteId: String)

    fun resetFavorites()

    fun lineFavoritesStore(): KeyedStore<Unit, List<LineFavorite<Any>>>

    fun deleteFavoriteLines(favIds: List<String>): LiveData<Resource<Void>>

    suspend fun getFavoritePlace(id: String): FavoritePlace?

    suspend fun addFavoriteSchedule(favoriteSchedule: ScheduleFavorite<*>): Result<ScheduleFavorite<*>>

    /**
     * Not suspend: returns local database entities directly, not favorite models.
     */
    fun getLocalFavoriteLines(): List<FavoriteLine>

    suspend fun addFavoriteLine(request: FavoriteRequest<TransportLine>): Result<LineFavorite<*>>

    fun updateFavoriteSchedule(favoriteSchedule: FavoriteSchedule, newPlace: Place)

    suspend fun addFavoritePlace(request: PlaceFavoriteRequest): Result<PlaceFavorite<*>>

    fun getFavoriteLines(): LiveData<Resource<List<LineFavorite<*>>>>

    /**
     * Not suspend, like getLocalFavoriteLines, and returns entities rather than ScheduleFavorite.
     */
    fun getLocalVelvoVik(): List<FavoriteSchedule>

    @Deprecated("")
    fun getLocalFavoritePlaces(): List<FavoritePlace>

    @Deprecated("")
    fun getFavoritePlaces(): LiveData<Resource<List<PlaceFavorite<*>>>>

    fun placeFavoritesStore(): KeyedStore<Unit, List<PlaceFavorite<Any>>>
}
