/*
 * Keeps the user's favorite places, lines and schedules in a local database and, when remote
 * favorites may be used, mirrors reads and edits against a remote API. Reads come through Store5
 * stores keyed by Unit or POI id, and through LiveData built by resourceLiveData. Both show
 * database rows, while server data, once fetched, overwrites the tables. Some edits go to the
 * server first and touch the database only after success; others write locally first and then
 * send. Most paths first ask canUseRemoteFavorites, which combines login state, a
 * shared-preferences flag, the delegated preference store and a constructor switch, and server
 * errors pass through mapError.
 */
package app.favorites.repository

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.toResult
import app.favorite.FavoriteProvider
import app.favorites.mapper.LookupType
import app.favorites.model.FavoriteItem
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoriteUpdateRequest
import favorites.request.LineSyncItem
import favorites.request.PlaceMapper
import favorites.schedule.ScheduleSyncItem
import logging.Logger2 as Logger
import app.token.TokenDataSource
import app.transit3.Place
import app.transit3.TransportLine
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.favorites.repository.RateLimitingException
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import favorites.remote.FavoriteRemoteDataSource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import network.json.Resource
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import retrofit2.Response

/**
 * State lives in the database, prefs and favoriteSync, not in fields of this class; every
 * FavoritePreferencesStore call on this object is forwarded to favoriteSync by delegation.
 */
class DefaultFavoriteRepository(
	val localDataSource: FavoritesDatabase,
	val remoteDataSource: FavoriteRemoteDataSource,
	private val tokenRepository: TokenDataSource,
	private val prefs: SharedPreferences,
	internal val favoriteSync: FavoritePreferencesStore,
	private val canUseRemoteFavorites: Boolean,
	private val dispatchers: CoroutinesDispatcherProvider,
	private val managerProvider: () -> FavoriteProvider
) : FavoriteRepository, FavoritePreferencesStore by favoriteSync {

	companion object {
		/**
		 * Key of the boolean read in canUseRemoteFavorites, defaulting to false when absent;
		 * nothing shown here writes it.
		 */
		private const val FAVORITES_SYNC_PREF = "FavoritesShouldSyncAfterUpdatePref"
	}

	override fun placeFavoritesStore() = favoritePlaces

	/**
	 * One list for all places, keyed by Unit. The reader exposes the DAO flow, so collectors see
	 * whatever the table holds, including rows written by other methods here. A server error is
	 * mapped and thrown from the fetcher, so the writer is not reached and the table keeps its
	 * rows.
	 */
	private val favoritePlaces: Store<Unit, List<IFavoritePlace<Any>>> = StoreBuilder.from(
		Fetcher.of<Unit, List<FavoritePlace>> {
			// When remote favorites can't be used, the fetcher returns the local rows, which the
			// writer leaves as they are.
			if (!canUseRemoteFavorites()) {
				return@of localDataSource.favoritePlaceDao().getAll()
			}
			when (val result = remoteDataSource.getFavoritePlaces().toResult()) {
				is Result.Success -> result.data
				is Result.Error -> throw result.mapError().exception
			}
		},
		SourceOfTruth.of(
			reader = { _: Unit ->
				localDataSource.favoritePlaceDao().observeAll() as Flow<List<IFavoritePlace<Any>>>
			},
			writer = { _: Unit, data: List<FavoritePlace> ->
				// Only the server's rows replace the table: local rows read by the fetcher, written
				// back, would undo a change made since (a place removed meanwhile came back).
				if (canUseRemoteFavorites()) localDataSource.favoritePlaceDao().replaceAll(data)
			}
		)
	).build()

	override fun favoritePlaceStore() = favoritePoi

	/**
	 * Keyed by POI id. The fetcher downloads the whole place list and keeps the row whose
	 * linkedPoiId matches, and the writer inserts only that row. disableCache turns off the
	 * in-memory layer, so values come from the database flow.
	 */
	private val favoritePoi: Store<String, FavoritePlace> = StoreBuilder.from(
		Fetcher.of<String, FavoritePlace> { poiId ->
			if (!canUseRemoteFavorites()) {
				// Without remote access there is nothing to fetch for one POI, so the fetch fails
				// with NoDataException and only rows already stored can reach collectors through
				// the reader.
				throw NoDataException()
			}
			when (val result = remoteDataSource.getFavoritePlaces().toResult()) {
				is Result.Success -> result.data.firstOrNull { it.linkedPoiId == poiId }!!
				is Result.Error -> throw result.mapError().exception
			}
		},
		SourceOfTruth.of(
			reader = { key: String -> localDataSource.favoritePlaceDao().observeByPoiId(key) },
			writer = { _: String, place: FavoritePlace ->
				localDataSource.favoritePlaceDao().insert(place)
			}
		)
	).disableCache().build()

	override fun lineFavoritesStore() = favoriteLinesStore

	/**
	 * Same pattern as the place store, but the writer clears the table and inserts the server
	 * list. The deleteAll lambda lets the store empty the table when it is cleared.
	 */
	private val favoriteLinesStore: Store<Unit, List<IFavoriteLine<Any>>> = StoreBuilder.from(
		Fetcher.of<Unit, List<FavoriteLine>> {
			if (!canUseRemoteFavorites()) {
				return@of localDataSource.lineFavoriteDao().getAll()
			}
			when (val result = remoteDataSource.getFavoriteLines().toResult()) {
				is Result.Success -> result.data
				is Result.Error -> throw result.mapError().exception
			}
		},
		SourceOfTruth.of(
			reader = { _: Unit ->
				localDataSource.lineFavoriteDao().observeAll() as Flow<List<IFavoriteLine<Any>>>
			},
			writer = { _: Unit, data: List<FavoriteLine> ->
				if (canUseRemoteFavorites()) {
					// Clearing first drops lines the server no longer returns; insertAll alone
					// would keep them.
					localDataSource.lineFavoriteDao().deleteAll()
					localDataSource.lineFavoriteDao().insertAll(data)
				}
			},
			deleteAll = {
				localDataSource.lineFavoriteDao().deleteAll()
			}
		)
	).build()

	override fun scheduleFavoritesStore() = schedules

	/**
	 * The fetcher loads through getVelvoVik, which yields FavoriteSchedule rows, and the reader
	 * cast exposes them as FavoriteItem.
	 */
	private val schedules: Store<Unit, List<FavoriteItem<Any>>> = StoreBuilder.from(
		Fetcher.of<Unit, List<FavoriteSchedule>> {
			if (!canUseRemoteFavorites()) {
				return@of localDataSource.scheduleFavoriteDao().getAll()
			}
			when (val result = remoteDataSource.getVelvoVik().toResult()) {
				is Result.Success -> result.data
				is Result.Error -> throw result.mapError().exception
			}
		},
		SourceOfTruth.of(
			reader = { _: Unit ->
				localDataSource.scheduleFavoriteDao().observeAll() as Flow<List<FavoriteItem<Any>>>
			},
			writer = { _: Unit, data: List<FavoriteSchedule> ->
				if (canUseRemoteFavorites()) {
					localDataSource.scheduleFavoriteDao().deleteAll()
					localDataSource.scheduleFavoriteDao().insertAll(data)
				}
			},
			deleteAll = {
				localDataSource.scheduleFavoriteDao().deleteAll()
			}
		)
	).build()

	/**
	 * The provider is invoked on every access, so mapError always reaches whatever provider
	 * managerProvider returns at that moment.
	 */
	private val manager: FavoriteProvider
		get() = managerProvider()

	override suspend fun updateFavoriteDirection(id: String, direction: Int): Result<Unit> {
		return runInContext(Dispatchers.IO) {
			if (!canUseRemoteFavorites(true)) {
				return@runInContext Result.success(Unit)
			}
			// Moves the favorite one place: a negative direction moves it down the list. There is
			// no favorite at the target order past either end, and that failure is returned.
			runCatching { localDataSource.favoritePlaceDao().moveFavoritePlace(id, direction) }
				.fold({ Result.success(Unit) }, { Result.Error(it) })
		}
	}

	override suspend fun removeFavoritePlace(id: String): Result<Unit> {
		return runInContext(Dispatchers.IO) {
			if (!canUseRemoteFavorites(true)) {
				localDataSource.scheduleFavoriteDao().deleteByScheduleId(id)
				return@runInContext Result.success(Unit)
			}
			when (val result = remoteDataSource.deleteFavoriteSchedule(id).toResult()) {
				is Result.Success -> {
					localDataSource.scheduleFavoriteDao().deleteByScheduleId(id)
					Result.success(Unit)
				}
				is Result.Error -> result.mapError()
			}
		}
	}

	/**
	 * Stores the new order locally, then sends it to the remote source when remote favorites are usable.
	 */
	private suspend fun updateFavoritePlaceOrderAsync(favIds: List<String>): Response<Unit> {
		// Each id gets its list index as its order, both in the database and in the request. For
		// example, [c, a] stores c=0 and a=1 and sends the same two pairs.
		val request = FavoriteUpdateRequest(places = ArrayList())
		val placeDao = localDataSource.favoritePlaceDao()
		favIds.forEachIndexed { index, id ->
			placeDao.updateOrder(id, index)
			(request.places as ArrayList).add(FavoriteUpdateRequest.FavoritePlaces(id, index))
		}
		// The local order is already written, so this early return still leaves the database
		// reordered.
		if (!canUseRemoteFavorites(true)) {
			return Response.success(Unit)
		}
		val response = remoteDataSource.updateFavoriteOrder(request)
		// A failed response is thrown as the mapped exception rather than returned, and the local
		// order written above stays in place.
		if (!response.isSuccessful) {
			throw Result.Error(response).mapError().exception
		}
		return response
	}

	/**
	 * Offline, the row is deleted at once. Online, it is deleted only after the server confirms,
	 * so a server error leaves the local line and returns the mapped error.
	 */
	override suspend fun removeFavoriteLine(id: String): Result<Unit> {
		return runInContext(dispatchers.io) {
			if (!canUseRemoteFavorites(true)) {
				localDataSource.lineFavoriteDao().deleteByLineId(id)
				return@runInContext Result.success(Unit)
			}
			when (val result = remoteDataSource.deleteFavoriteLine(id).toResult()) {
				is Result.Success -> {
					localDataSource.lineFavoriteDao().deleteByLineId(id)
					Result.success(Unit)
				}
				is Result.Error -> result.mapError()
			}
		}
	}

	/**
	 * Thin wrapper over withContext, so each caller picks its own dispatcher for the block.
	 */
	suspend fun <T> runInContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
		return withContext(context) { block() }
	}

	/**
	 * Success is returned only if updateFavoritePlaceOrderAsync completes; a server failure there
	 * escapes as an exception, not as Result.Error.
	 */
	override suspend fun removeVelvoVik(favIds: List<String>): Result<Unit> {
		return runInContext(Dispatchers.IO) {
			updateFavoritePlaceOrderAsync(favIds)
			Result.success(Unit)
		}
	}

	/**
	 * Online, the server delete runs first and the local row is deleted only on success. Offline,
	 * the row is deleted locally and null is returned, which resourceLiveData reports as
	 * success(null). The cast changes only the declared type.
	 */
	override fun deleteFavoriteLine(id: String): LiveData<Resource<Void>> {
		return resourceLiveData<IFavoriteLine<*>, Unit>(
			requestBlock = { remoteDataSource.deleteFavoriteLine(id) },
			responseBlock = { localDataSource.lineFavoriteDao().deleteByLineId(id) },
			offlineBlock = {
				localDataSource.lineFavoriteDao().deleteByLineId(id)
				null
			},
			editFavorite = true
		) as LiveData<Resource<Void>>
	}

	/**
	 * Checks the local places table by id only; no remote call is made.
	 */
	override suspend fun isFavorite(id: String): Boolean {
		return withContext(dispatchers.io) {
			localDataSource.favoritePlaceDao().countById(id) > 0
		}
	}

	/**
	 * Stored schedules show at once. After a successful fetch the table is replaced, so the
	 * observed LiveData re-emits with the server rows.
	 */
	override fun getVelvoVik(): LiveData<Resource<List<FavoriteItem<*>>>> {
		return resourceLiveData<List<FavoriteSchedule>, List<FavoriteSchedule>>(
			requestBlock = { remoteDataSource.getVelvoVik() },
			responseBlock = { data ->
				localDataSource.scheduleFavoriteDao().deleteAll()
				localDataSource.scheduleFavoriteDao().insertAll(data)
			},
			loadDbBlock = { localDataSource.scheduleFavoriteDao().observeAllLiveData() }
		) as LiveData<Resource<List<FavoriteItem<*>>>>
	}

	/**
	 * Same online and offline split as deleteFavoriteLine, applied to the places table.
	 */
	override fun deleteFavoritePlace(favoriteId: String): LiveData<Resource<Void>> {
		return resourceLiveData<IFavoritePlace<*>, Unit>(
			requestBlock = { remoteDataSource.deleteFavoritePlace(favoriteId) },
			responseBlock = { localDataSource.favoritePlaceDao().delete(favoriteId) },
			offlineBlock = {
				localDataSource.favoritePlaceDao().delete(favoriteId)
				null
			},
			editFavorite = true
		) as LiveData<Resource<Void>>
	}

	/**
	 * Mutates the passed entity in place, copying id and address from newPlace before saving it;
	 * when data is null, the row is written unchanged.
	 */
	override fun updateFavoritePlace(favoritePlace: FavoritePlace, newPlace: Place) {
		Logger.log("UPDATE FAV PLACE " + newPlace.address?.name)
		favoritePlace.data?.setId(newPlace.id)
		favoritePlace.data?.address = newPlace.address
		localDataSource.favoritePlaceDao().update(favoritePlace)
	}

	override suspend fun deleteAllFavoriteLines() {
		localDataSource.lineFavoriteDao().deleteAll()
	}

	/**
	 * Rewrites place orders from list position. Online, the local orders change inside
	 * requestBlock before the server call, so a failed call still leaves them changed. Offline,
	 * only the local update runs.
	 */
	override fun deleteVelvoVik(favIds: List<String>): LiveData<Resource<Void>> {
		return resourceLiveData<Void, Unit>(
			requestBlock = {
				val request = FavoriteUpdateRequest(places = ArrayList())
				val placeDao = localDataSource.favoritePlaceDao()
				favIds.forEachIndexed { index, id ->
					placeDao.updateOrder(id, index)
					(request.places as ArrayList).add(FavoriteUpdateRequest.FavoritePlaces(id, index))
				}
				remoteDataSource.updateFavoriteOrder(request)
			},
			offlineBlock = {
				val placeDao = localDataSource.favoritePlaceDao()
				favIds.forEachIndexed { index, id ->
					placeDao.updateOrder(id, index)
				}
				null
			},
			editFavorite = true
		)
	}

	/**
	 * Empties only the schedules table; places and lines are kept.
	 */
	override fun clearCache() {
		localDataSource.scheduleFavoriteDao().deleteAll()
	}

	/**
	 * The local row is updated before the remote check, so a remote failure returns the mapped
	 * error but keeps the local edit.
	 */
	override suspend fun editFavoritePlace(id: String, request: PlaceMapper): Result<Unit> {
		return runInContext(Dispatchers.IO) {
			localDataSource.favoritePlaceDao().update(request.toFavoritePlace(id))
			if (!canUseRemoteFavorites(true)) {
				return@runInContext Result.Success(Unit)
			}
			when (val result = remoteDataSource.updateFavoriteStopPlace(id, request).toResult()) {
				is Result.Success -> Result.Success(Unit)
				is Result.Error -> result.mapError()
			}
		}
	}

	/**
	 * Saves the place locally at the first position and shifts the order of the other places.
	 */
	private suspend fun saveFavoritePlaceLocally(request: PlaceMapper) {
		// With stored ids [a, b] and new id n, the list becomes [n, a, b]. The new row is inserted
		// with order 0, then the order pass stores n=0, a=1, b=2. That pass checks remote access
		// again before sending anything.
		val ids = localDataSource.favoritePlaceDao().getAll().map { it.favoriteId }.toMutableList()
		ids.add(0, request.id!!)
		request.order = 0
		localDataSource.favoritePlaceDao().insert(request.toFavoritePlace(request.id!!))
		updateFavoritePlaceOrderAsync(ids)
	}

	/**
	 * Remote favorites are used only for a logged-in user, and a pending sync after an update
	 * bypasses the local-only mode.
	 */
	suspend fun canUseRemoteFavorites(editFavorite: Boolean = false): Boolean {
		// An absent preference reads as false.
		val shouldSyncAfterUpdate = prefs.getBoolean(FAVORITES_SYNC_PREF, false)
		// With the user logged in but the flag false and no pending changes, this returns false
		// before confirmEditFavorite is consulted.
		if (!tokenRepository.isLoggedIn() || !shouldSyncAfterUpdate && !hasPendingChanges()) {
			return false
		}
		// Both confirmEditFavorite(editFavorite) and the constructor flag must allow it. Callers that
		// change data pass true, and reads use the default false.
		return confirmEditFavorite(editFavorite) && canUseRemoteFavorites
	}

	/**
	 * Shows the local data when available, then runs the remote request, or the offline block when
	 * remote favorites can't be used.
	 */
	fun <I, T> resourceLiveData(
		requestBlock: (suspend () -> Response<T>)? = null,
		responseBlock: ((T) -> Unit)? = null,
		offlineBlock: (suspend () -> Resource<I>?)? = null,
		loadDbBlock: (() -> LiveData<I>)? = null,
		editFavorite: Boolean = false
	): LiveData<Resource<I>> = liveData(Dispatchers.IO, 10000L) {
		// Runs on Dispatchers.IO. With the 10000 ms timeout, the block is cancelled if the
		// LiveData has no active observers that long before it finishes. The database source is
		// attached first, so stored rows can show before the request ends.
		if (loadDbBlock != null) {
			emitSource(loadDbBlock().map { Resource.success(it) })
		}
		// A missing requestBlock takes the offline path as well. When offlineBlock is absent or
		// returns null, the result is success(null), so delete and reorder report success without
		// touching the server; a read with a database source keeps showing the stored rows.
		if (!canUseRemoteFavorites(editFavorite) || requestBlock == null) {
			val offline = offlineBlock?.invoke()
			// Emitting replaces any source added by emitSource, so this condition skips the emit
			// when offline is null and a database source exists, keeping its rows flowing.
			if (offline != null || loadDbBlock == null) emit(offline ?: Resource.success(null))
			return@liveData
		}
		try {
			val response = requestBlock()
			if (response.isSuccessful) {
				// responseBlock writes the body to the database; with a database source the new
				// rows arrive through it, so nothing else is emitted.
				responseBlock?.invoke(response.body() as T)
				if (loadDbBlock == null) {
					emit(Resource.success(null))
				}
			} else {
				// An error emit also detaches the database source, so observers see the error and
				// then stop receiving table updates from this LiveData.
				emit(Resource.error(response.message(), null))
			}
		} catch (e: Exception) {
			// Exceptions from requestBlock or responseBlock both end here as an error with the
			// exception message.
			emit(Resource.error(e.message, null))
		}
	}

	/**
	 * Same online and offline split as deleteFavoriteLine, applied to the schedules table.
	 */
	override fun deleteFavoriteSchedule(favoriteId: String): LiveData<Resource<Void>> {
		return resourceLiveData<FavoriteItem<*>, Unit>(
			requestBlock = { remoteDataSource.deleteFavoriteSchedule(favoriteId) },
			responseBlock = { localDataSource.scheduleFavoriteDao().deleteByScheduleId(favoriteId) },
			offlineBlock = {
				localDataSource.scheduleFavoriteDao().deleteByScheduleId(favoriteId)
				null
			},
			editFavorite = true
		) as LiveData<Resource<Void>>
	}

	/**
	 * Only clears the delegated preference store; no network or database call is made here.
	 */
	override suspend fun syncFavorites() {
		favoriteSync.clearPreferences()
	}

	/**
	 * When remote access is usable, the server delete runs first and a failure is thrown before
	 * any local row is touched.
	 */
	override suspend fun deleteLocalFavorite(id: String) {
		runInContext(Dispatchers.IO) {
			if (canUseRemoteFavorites(true)) {
				val result = remoteDataSource.deleteFavoritePlace(id).toResult()
				if (result is Result.Error) {
					throw result.mapError().exception
				}
			}
			// The order is read before the delete, because the row is gone afterwards. A missing
			// row or a null order skips shiftOrdersAfterDelete.
			val order = localDataSource.favoritePlaceDao().getById(id)?.order
			localDataSource.favoritePlaceDao().delete(id)
			if (order != null) {
				localDataSource.favoritePlaceDao().shiftOrdersAfterDelete(order)
			}
		}
	}

	override fun resetFavorites() {
		localDataSource.favoritePlaceDao().deleteAll()
	}

	/**
	 * HOME and WORK count as duplicates by matching label and picto, so a second HOME with the
	 * same label is refused even under a new id. Other types count only rows with the same id.
	 */
	private fun isAlreadyFavorite(request: PlaceMapper): Boolean {
		val count = when (request.favoriteType) {
			FavoritePlace.Picto.HOME, FavoritePlace.Picto.WORK ->
				localDataSource.favoritePlaceDao().getAll().count { it.label == request.label && it.picto == request.favoriteType }
			else -> localDataSource.favoritePlaceDao().countById(request.id!!)
		}
		return count > 0
	}

	/**
	 * Same as deleteVelvoVik, but for line orders, and the request carries lines instead of
	 * places.
	 */
	override fun deleteFavoriteLines(favIds: List<String>): LiveData<Resource<Void>> {
		return resourceLiveData<Void, Unit>(
			requestBlock = {
				val request = FavoriteUpdateRequest(lines = ArrayList())
				val lineDao = localDataSource.lineFavoriteDao()
				favIds.forEachIndexed { index, id ->
					lineDao.updateOrder(id, index)
					(request.lines as ArrayList).add(FavoriteUpdateRequest.FavoriteLines(id, index))
				}
				remoteDataSource.updateFavoriteOrder(request)
			},
			offlineBlock = {
				val lineDao = localDataSource.lineFavoriteDao()
				favIds.forEachIndexed { index, id ->
					lineDao.updateOrder(id, index)
				}
				null
			},
			editFavorite = true
		)
	}

	/**
	 * Looks up by POI id, not by favorite id, on the injected io dispatcher.
	 */
	override suspend fun getFavoritePlace(id: String): FavoritePlace? {
		return withContext(dispatchers.io) {
			localDataSource.favoritePlaceDao().getByPoiId(id)
		}
	}

	override suspend fun addFavoriteSchedule(
		favoriteSchedule: FavoriteItem<*>
	): Result<FavoriteItem<*>> {
		// Without remote access the schedule is stored locally at order 0.
		if (!canUseRemoteFavorites(true)) {
			val scheduleDao = localDataSource.scheduleFavoriteDao()
			// Existing rows move down one place in getAll order: with [x, y], x becomes 1 and y
			// becomes 2, leaving 0 for the new schedule.
			scheduleDao.getAll().forEachIndexed { index, schedule ->
				scheduleDao.updateOrder(schedule.favoriteId, index + 1)
			}
			scheduleDao.insert(favoriteSchedule.toFavoriteSchedule(0))
			// The delegated preferences are cleared after each local insert.
			favoriteSync.clearPreferences()
			return Result.success(favoriteSchedule.toFavoriteSchedule(0))
		}
		// The request carries the item at its own order, not at 0 as on the local path.
		val request = ScheduleSyncItem(favoriteSchedule.toFavoriteSchedule(favoriteSchedule.order))
		// Each lookup type picks its own endpoint; any other type uses the stop point with
		// direction endpoint.
		val response = when (favoriteSchedule.lookupType) {
			LookupType.LINE_STOPAREA_TO_STOPAREA -> remoteDataSource.addFavoriteScheduleStopAreaToStopArea(request)
			LookupType.LINE_STOPAREA_DIRECTION -> remoteDataSource.addFavoriteScheduleStopAreaWithDirection(request)
			LookupType.LINE_STOPAREA_DISPLAY -> remoteDataSource.addFavoriteScheduleStopAreaWithDisplay(request)
			LookupType.LINE_STOPPOINT_DIRECTION -> remoteDataSource.addFavoriteScheduleStopPointWithDirection(request)
			LookupType.LINE_STOPAREA -> remoteDataSource.addFavoriteScheduleStopArea(request)
			else -> remoteDataSource.addFavoriteScheduleStopPointWithDirection(request)
		}
		return when (val result = response.toResult()) {
			is Result.Success -> {
				val schedule = result.data
				// The server's schedule is stored and returned, not the one built from the
				// argument.
				localDataSource.scheduleFavoriteDao().insert(schedule)
				Result.success(schedule as FavoriteItem<*>)
			}
			is Result.Error -> result.mapError()
		}
	}

	/**
	 * Synchronous read with no dispatcher switch, so the caller chooses the thread.
	 */
	override fun getLocalFavoriteLines(): List<FavoriteLine> {
		return localDataSource.lineFavoriteDao().getAll()
	}

	override suspend fun addFavoriteLine(
		request: LineSyncItem<TransportLine>
	): Result<IFavoriteLine<*>> {
		return runInContext(Dispatchers.IO) {
			// Offline, existing lines shift down one order each and the new line is inserted at 0,
			// as in addFavoriteSchedule.
			if (!canUseRemoteFavorites(true)) {
				val lineDao = localDataSource.lineFavoriteDao()
				lineDao.getAll().forEachIndexed { index, line ->
					lineDao.updateOrder(line.favoriteId, index + 1)
				}
				lineDao.insert(request.toFavoriteLine(0))
				return@runInContext Result.Success(request.toFavoriteLine(favoriteId = request.id))
			}
			val response = remoteDataSource.addFavoriteRouteLine(request as LineSyncItem<TransportLine?>)
			when (val result = response.toResult()) {
				is Result.Success -> {
					// The server's response body is stored, but the returned value is built from
					// the request with request.id.
					localDataSource.lineFavoriteDao().insert(response.body())
					Result.Success(request.toFavoriteLine(favoriteId = request.id))
				}
				is Result.Error -> result.mapError()
			}
		}
	}

	/**
	 * Only the stop area's name and coordinates are copied; its id is left as it was.
	 */
	override fun updateFavoriteSchedule(favoriteSchedule: FavoriteSchedule, newPlace: Place) {
		Logger.log("UPDATE FAV SCHEDULE " + newPlace.address?.name)
		favoriteSchedule.data?.stopArea?.let { place ->
			place.setName(newPlace.address?.name)
			newPlace.address?.lat?.let { place.setLat(it) }
			newPlace.address?.lon?.let { place.setLon(it) }
		}
		localDataSource.scheduleFavoriteDao().update(favoriteSchedule)
	}

	override suspend fun addFavoritePlace(request: PlaceMapper): Result<IFavoritePlace<*>> {
		return runInContext(Dispatchers.IO) {
			// A duplicate is refused with code 409 before any local or remote write.
			if (isAlreadyFavorite(request)) {
				return@runInContext Result.Error(Exception("Favorite already exists"), 409)
			}
			if (!canUseRemoteFavorites(true)) {
				// Also rewrites the orders of all stored places, putting the new one first.
				saveFavoritePlaceLocally(request)
				return@runInContext Result.Success(request.toFavoritePlace(request.id!!))
			}
			val response = remoteDataSource.addFavoriteStopPlace(request)
			when (val result = response.toResult()) {
				is Result.Success -> {
					localDataSource.favoritePlaceDao().insert(response.body())
					Result.Success(request.toFavoritePlace(request.id!!))
				}
				is Result.Error -> result.mapError()
			}
		}
	}

	/**
	 * Same read pattern as getVelvoVik: the stored lines show at once, then a successful fetch
	 * replaces the table.
	 */
	override fun getFavoriteLines(): LiveData<Resource<List<IFavoriteLine<*>>>> {
		return resourceLiveData<List<FavoriteLine>, List<FavoriteLine>>(
			requestBlock = { remoteDataSource.getFavoriteLines() },
			responseBlock = { data ->
				localDataSource.lineFavoriteDao().deleteAll()
				localDataSource.lineFavoriteDao().insertAll(data)
			},
			loadDbBlock = { localDataSource.lineFavoriteDao().observeAllLiveData() }
		) as LiveData<Resource<List<IFavoriteLine<*>>>>
	}

	override fun getLocalVelvoVik(): List<FavoriteSchedule> {
		// Unreadable local schedules are dropped
		return runCatching { localDataSource.scheduleFavoriteDao().getAll() }.getOrElse {
			// The table is emptied and an empty list returned, so the next read starts from an
			// empty table.
			localDataSource.scheduleFavoriteDao().deleteAll()
			ArrayList()
		}
	}

	override fun getLocalFavoritePlaces(): List<FavoritePlace> {
		return localDataSource.favoritePlaceDao().getAll()
	}

	/**
	 * Same read pattern for places: the stored rows show first, then a successful fetch replaces
	 * the table.
	 */
	override fun getFavoritePlaces(): LiveData<Resource<List<IFavoritePlace<*>>>> {
		return resourceLiveData<List<FavoritePlace>, List<FavoritePlace>>(
			requestBlock = { remoteDataSource.getFavoritePlaces() },
			responseBlock = { data ->
				localDataSource.favoritePlaceDao().deleteAll()
				localDataSource.favoritePlaceDao().insertAll(data)
			},
			loadDbBlock = { localDataSource.favoritePlaceDao().observeAllLiveData() }
		) as LiveData<Resource<List<IFavoritePlace<*>>>>
	}

	/**
	 * Turns a 429 into a rate limiting error and notifies the manager on a 502.
	 */
	private fun Result.Error.mapError(): Result.Error {
		val code = code
		if (code != 429) {
			if (code == 502) {
				manager.unsyncFavorites()
			}
			return this
		}
		// The new error keeps code 429, so callers that inspect the code still see it.
		return Result.Error(RateLimitingException(), this.code)
	}
}
