/*
 * Declares the data operations for favorite places, lines and schedules in three styles: suspend
 * calls returning Result, LiveData streams of Resource, and Store5 stores keyed by Unit for whole
 * lists or by String for a single place. Several LiveData members carry Deprecated with an empty
 * message, and suspend members cover the same removals, such as removeFavoritePlace beside
 * deleteFavoritePlace.
 */
package app.favorites.repository

import androidx.lifecycle.LiveData
import app.favorites.model.FavoriteItem
import app.transit3.Place
import app.transit3.TransportLine
import network.json.Resource
import com.calberio.core.utilities.result.Result
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import favorites.request.LineSyncItem
import favorites.request.PlaceMapper
import org.mobilenativefoundation.store.store5.Store

interface FavoriteRepository {

    suspend fun updateFavoriteDirection(id: String, direction: Int): Result<Unit>

    suspend fun removeFavoritePlace(favoriteId: String): Result<Unit>

    suspend fun removeFavoriteLine(id: String): Result<Unit>

    suspend fun removeVelvoVik(favIds: List<String>): Result<Unit>

    /**
     * Resource<Void> carries only the progress and outcome of the deletion, with no payload.
     */
    fun deleteFavoriteLine(id: String): LiveData<Resource<Void>>

    suspend fun isFavorite(id: String): Boolean

    @Deprecated("")
    fun getVelvoVik(): LiveData<Resource<List<FavoriteItem<*>>>>

    @Deprecated("")
    fun deleteFavoritePlace(favoriteId: String): LiveData<Resource<Void>>

    fun updateFavoritePlace(favoritePlace: FavoritePlace, newPlace: Place)

    suspend fun syncFavorites()

    suspend fun deleteAllFavoriteLines()

    /**
     * The Unit key means the store serves a single list with no per-request parameter.
     */
    fun scheduleFavoritesStore(): Store<Unit, List<FavoriteItem<Any>>>

    @Deprecated("")
    fun deleteVelvoVik(favIds: List<String>): LiveData<Resource<Void>>

    fun clearCache()

    suspend fun editFavoritePlace(id: String, request: PlaceMapper): Result<Unit>

    /**
     * Keyed by String, so each place is fetched by its id, unlike the Unit-keyed list stores.
     */
    fun favoritePlaceStore(): Store<String, FavoritePlace>

    @Deprecated("")
    fun deleteFavoriteSchedule(favoriteId: String): LiveData<Resource<Void>>

    suspend fun deleteLocalFavorite(favoriteId: String)

    fun resetFavorites()

    fun lineFavoritesStore(): Store<Unit, List<IFavoriteLine<Any>>>

    fun deleteFavoriteLines(favIds: List<String>): LiveData<Resource<Void>>

    suspend fun getFavoritePlace(id: String): FavoritePlace?

    suspend fun addFavoriteSchedule(favoriteSchedule: FavoriteItem<*>): Result<FavoriteItem<*>>

    /**
     * Neither suspend nor LiveData: the plain List is returned on the caller's thread.
     */
    fun getLocalFavoriteLines(): List<FavoriteLine>

    suspend fun addFavoriteLine(request: LineSyncItem<TransportLine>): Result<IFavoriteLine<*>>

    fun updateFavoriteSchedule(favoriteSchedule: FavoriteSchedule, newPlace: Place)

    suspend fun addFavoritePlace(request: PlaceMapper): Result<IFavoritePlace<*>>

    /**
     * Unlike getFavoritePlaces, this LiveData member carries no Deprecated annotation.
     */
    fun getFavoriteLines(): LiveData<Resource<List<IFavoriteLine<*>>>>

    fun getLocalVelvoVik(): List<FavoriteSchedule>

    @Deprecated("")
    fun getLocalFavoritePlaces(): List<FavoritePlace>

    @Deprecated("")
    fun getFavoritePlaces(): LiveData<Resource<List<IFavoritePlace<*>>>>

    /**
     * Its items are typed IFavoritePlace<Any>, while getFavoritePlaces emits IFavoritePlace<*>.
     */
    fun placeFavoritesStore(): Store<Unit, List<IFavoritePlace<Any>>>
}
