/*
 * Implements PlaceDataSource by combining a local store of recent places with a remote source for
 * searches, details and nearby places, and turns each raw response into Place objects using the
 * current network's brands. A boolean resource decides whether recent places are read remotely or
 * locally. A search goes either to the BNA endpoint or to the place-search endpoint; both yield a
 * string plus places, and the string is kept so getCurrentSessionToken returns it after a
 * successful search. In most list mappings, a single entry that fails to map is logged and dropped
 * instead of failing the whole list.
 */
package app.searchplace

import android.content.res.Resources
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.searchplace.api.bna.BnaResponse
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.core.utilities.result.Result
import geocode.Feature
import geocode.Properties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import maps.LatLng2
import places.Place
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace as FavoriteEntry
import logging.Logger2
import app.resources.misc.MiscResIds
import app.places.lines.PlaceResponse
import app.places.lines.PlaceResponses
import app.places.lines.PlaceWithLines
import app.places.lines.SearchMode
import app.places.lines.toDomainPlace
import app.places.lines.toPlace
import app.places.lines.toPlaceType
import app.places.lines.toPlaceWithLines

internal class DefaultPlaceRepository(
    private val resources: Resources,
    private val localDataSource: PlaceLocalDataSource,
    private val remoteDataSource: PlaceRemoteDataSource2,
    private val appNetworkManager: AppNetworkManager
) : PlaceDataSource {

    /**
     * In-memory results: recentPlaces holds the latest successful search result, placeItems the
     * last remotely loaded recent places, and historyItems is only ever set to an empty list by
     * clearHistory; null means nothing has been stored yet.
     */
    private var recentPlaces: List<Place>? = null
    private var placeItems: List<Place>? = null
    private var historyItems: List<FavoriteEntry<Any>>? = null
    /**
     * Holds the BNA version or the place-search response id from the last successful search, ""
     * when the response had none, and null until the first success.
     */
    private var bnaVersion: String? = null

    /**
     * Each collection subscribes to the local observable again and maps every list it emits;
     * brands are read at each emission, so a network change affects later emissions.
     */
    override fun getPlacesFlow(): Flow<List<Place>> {
        return RecentPlacesFlow(
            source = localDataSource.observeRecentPlaceItems(),
            repository = this
        )
    }

    /**
     * Stores the place in its local PlaceWithLines form; nothing is returned, so a storage failure
     * is not reported from here.
     */
    override fun addItem(item: Place) {
        localDataSource.saveRecentItem(item.toPlaceWithLines())
    }

    override suspend fun getRecentPlaces(): Result<List<Place>> {
        // The flag is read on every call, so the choice of source is made per call and not fixed
        // at construction.
        if (resources.getBoolean(MiscResIds.useRemoteSource)) {
            return when (val result = remoteDataSource.getRecentPlaceItems()) {
                is Result.Error -> result.apply {
                    Logger2.logError(exception.cause, exception.localizedMessage)
                }

                is Result.Success -> {
                    // Entries that throw while mapping are logged and skipped, so 5 responses with
                    // 1 malformed yield a success with 4 places.
                    val items = result.data.mapNotNull { response ->
                        try {
                            response.toPlace(appNetworkManager.network.brands)
                        } catch (e: Exception) {
                            Logger2.logMappingError(PlaceResponse::class.simpleName ?: "Unknown", response, Exception(e))
                            null
                        }
                    }
                    // Only the remote branch updates placeItems; the local branch leaves it as it
                    // was.
                    setPlaceItems(items)
                    Result.Success(items)
                }
            }
        } else {
            // Same mapping rules as the remote branch, but on locally stored entries.
            return when (val result = localDataSource.getRecentPlaceItems()) {
                is Result.Error -> result.apply {
                    Logger2.logError(exception.cause, exception.localizedMessage)
                }

                is Result.Success -> {
                    val items = result.data.mapNotNull { entry ->
                        try {
                            entry.toDomainPlace(appNetworkManager.network.brands)
                        } catch (e: Exception) {
                            Logger2.logMappingError(
                                PlaceWithLines::class.simpleName ?: "Unknown", entry, Exception(e)
                            )
                            null
                        }
                    }
                    Result.Success(items)
                }
            }
        }
    }

    override suspend fun clearHistory() {
        // Clearing runs on Dispatchers.IO; the fields are reset to empty lists, not null, and
        // bnaVersion is left as it was.
        withContext(Dispatchers.IO) {
            localDataSource.clearAll()
            setHistoryItems(emptyList())
            setPlaceItems(emptyList())
            recentPlaces = emptyList()
        }
    }

    /**
     * Unlike the other remote calls, an error is passed on without logging, and an exception
     * thrown by toPlace is not caught, so it reaches the caller.
     */
    override suspend fun getPlaceDetails(
        placeId: String, sessionToken: String
    ): Result<Place> {
        return when (val result = remoteDataSource.requestPlaceDetails(placeId, sessionToken)) {
            is Result.Error -> result
            is Result.Success -> {
                Result.Success(result.data.toPlace(appNetworkManager.network.brands))
            }
        }
    }

    override fun getCurrentSessionToken(): String? = bnaVersion

    override suspend fun searchPlaces(
        search: String,
        limit: Int,
        type: Place.PlaceType?,
        searchMode: String?,
        sessionToken: String?
    ): Result<List<Place>> {
        // Only a searchMode that maps to SearchMode.BNA selects the BNA path; a null searchMode or
        // any other result falls through to the place search, which is also the only path that
        // receives sessionToken.
        val mode = searchMode?.toPlaceType()?.takeIf { it == SearchMode.BNA }
        val typeString = type?.toString()

        val result = if (mode != null) {
            getBnaResult(search, limit, typeString)
        } else {
            getPlacesResult(search, limit, typeString, sessionToken)
        }

        // On success both the string and the places are stored; on error the earlier stored values
        // stay.
        return when (result) {
            is Result.Error -> result
            is Result.Success -> {
                val (version, places) = result.data
                setBnaVersion(version)
                recentPlaces = places
                Result.Success(places)
            }
        }
    }

    override suspend fun getPlaceHistory(): Result<List<Place>> {
        // The list comes from getNearbyPlaces; each response that fails to map is logged and
        // dropped, and an empty list is still a success here.
        return when (val result = remoteDataSource.getNearbyPlaces()) {
            is Result.Error -> result
            is Result.Success -> {
                val filtered: List<Place> = result.data.places.mapNotNull { history: PlaceResponse ->
                    try {
                        val place = history.toPlace(
                            appNetworkManager.network.brands
                        )
                        place
                    } catch (e: Exception) {
                        Logger2.logMappingError(
                            PlaceResponse::class.simpleName ?: "Unknown", history, Exception(e)
                        )
                        null
                    }
                }
                Result.Success(filtered)
            }
        }
    }

    private suspend fun getBnaResult(
        query: String, limit: Int, locationType: String?
    ): Result<Pair<String, List<Place>>> = when (val searchResult = remoteDataSource.searchBna(query, limit, locationType)) {
        is Result.Error -> searchResult.apply {
            Logger2.logError(exception.cause, exception.localizedMessage)
        }

        is Result.Success -> {
            // The cast expects a BnaResponse; any other type throws ClassCastException outside the
            // try blocks below.
            val bnaResponse = searchResult.data as BnaResponse
            // Two passes: the first drops features without properties, the second drops properties
            // missing id, name, city, x or y, since each !! throws and is caught. With 3 features
            // where one has null properties and one a null city, 1 place remains.
            val properties = (bnaResponse.features ?: listOf()).mapNotNull { feature ->
                try {
                    feature.properties!!
                } catch (e: Exception) {
                    Logger2.logMappingError(Feature::class.simpleName ?: "Unknown", feature, Exception(e))
                    null
                }
            }.mapNotNull { featureProperties ->
                try {
                    // BNA results are always exposed as plain addresses
                    Place(
                        featureProperties.id!!,
                        null,
                        null,
                        "ADDRESS",
                        name = featureProperties.name!!,
                        address = featureProperties.city!!,
                        locality = featureProperties.postcode,
                        coord = LatLng2(featureProperties.x!!, featureProperties.y!!),
                        placeType = Place.PlaceType.ADDRESS,
                        lines = emptyList(),
                        street = featureProperties.name
                    )
                } catch (e: Exception) {
                    Logger2.logMappingError(Properties::class.simpleName ?: "Unknown", featureProperties, Exception(e))
                    null
                }
            }
            // An empty result after filtering becomes NoDataException instead of an empty success;
            // a missing version becomes "".
            if (properties.isNotEmpty()) {
                Result.Success(Pair(bnaResponse.version ?: "", properties))
            } else {
                Result.Error(NoDataException())
            }
        }
    }

    private suspend fun getPlacesResult(
        query: String, limit: Int, locationType: String?, sessionToken: String?
    ): Result<Pair<String, List<Place>>> = when (val result = remoteDataSource.loadPlace(query, limit, locationType, sessionToken)) {
        is Result.Error -> result.apply {
            Logger2.logError(exception.cause, exception.localizedMessage)
        }

        is Result.Success -> {
            // The cast expects PlaceResponses; entries that fail toPlace are logged and skipped.
            val placeModel = (result.data as PlaceResponses).places.mapNotNull { place: PlaceResponse ->
                try {
                    place.toPlace(appNetworkManager.network.brands)
                } catch (e: Exception) {
                    Logger2.logMappingError(PlaceResponse::class.simpleName ?: "Unknown", place, Exception(e))
                    null
                }
            }
            // As with BNA, no mapped places gives NoDataException, and a null id becomes "".
            if (placeModel.isNotEmpty()) {
                Result.Success(Pair(result.data.id ?: "", placeModel))
            } else {
                Result.Error(NoDataException())
            }
        }
    }

    private fun setHistoryItems(favoriteEntries: List<FavoriteEntry<Any>>) {
        historyItems = favoriteEntries
    }

    /**
     * The delete result from the local source is returned as is, and no stored list is changed.
     */
    override suspend fun removeItem(itemId: String): Result<Unit> = localDataSource.deleteSearchItemById(itemId)

    private fun setBnaVersion(bnaSession: String?) {
        bnaVersion = bnaSession
    }

    private fun setPlaceItems(places: List<Place>) {
        placeItems = places
    }

    // Maps the locally stored recent entries to domain places on each emission
    private class RecentPlacesFlow(
        private val source: Flow<List<PlaceWithLines>>,
        private val repository: DefaultPlaceRepository
    ) : Flow<List<Place>> {

        /**
         * Wraps the downstream collector so each list from the local source is mapped before it is
         * passed on; this suspends for as long as the source flow keeps emitting.
         */
        override suspend fun collect(collector: FlowCollector<List<Place>>) {
            source.collect(
                RecentPlacesMapCollector(collector = collector, repository = repository)
            )
        }

        private class RecentPlacesMapCollector(
            private val collector: FlowCollector<List<Place>>,
            private val repository: DefaultPlaceRepository
        ) : FlowCollector<List<PlaceWithLines>> {

            override suspend fun emit(value: List<PlaceWithLines>) {
                val mappedPlaces = value.map { placeWithLines ->
                    placeWithLines.toDomainPlace(repository.appNetworkManager.network.brands)
                }
                collector.emit(mappedPlaces)
            }
        }
    }
}
