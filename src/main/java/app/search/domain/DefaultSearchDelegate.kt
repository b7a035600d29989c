package app.search.domain

import android.app.Activity
import analytics.FeedbackTracker
import app.journey3.AddressLookup
import app.location.FusedLocationClient
import app.places.lines.SearchMode
import app.places.search.PlaceSearchMode
import app.places.search.SearchEvent
import app.places.search.SearchResultState
import app.places.search.SearchState
import app.places.search.toPlace
import app.poi.FavoriteLoader
import app.resources6.StringIds2
import app.search.domain.PlaceMenu.Interaction
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import maps.LatLng2
import model.fromSearchPlace
import places.Place.PlaceType
import places.SearchItem
import transit.schedule.Place

/**
 * The place search behind the search screens' view models: the typed text and the back end's
 * results for it, the places offered before any text (the user's position, the favourites and the
 * recent places), and what a picked or long-pressed place leads to. A picked place is tracked,
 * opened with its details and kept among the recent places.
 */
internal class DefaultSearchDelegate(
    private val feedbackTracker: FeedbackTracker,
    private val getAllFavoriteSearchItemsFlowUseCase: GetAllFavoriteSearchItemsFlowUseCase,
    private val deletePlaceUseCase: DeletePlaceUseCase,
    private val deleteFavoritePlaceUseCase: DeleteFavoritePlaceUseCase,
    private val refreshPlacesUseCase: RefreshPlacesUseCase,
    private val favoriteRepository: FavoriteLoader,
    private val searchItemsUseCase: SearchItemsUseCase,
    private val savePlaceUseCase: SavePlaceUseCase,
    private val trackSearchUseCase: TrackSearchUseCase,
    private val addressLookup: AddressLookup,
    private val fusedLocationClient: FusedLocationClient,
    private val string: String,
    private val sessionToken: GetOrCreateSessionToken,
    private val getSearchItemDetailsUseCase: GetSearchItemDetailsUseCase,
) : SearchActions {

    private val query = MutableStateFlow("")
    private val results = MutableStateFlow<SearchState>(SearchState.Data(emptyList()))
    private val favorites = MutableStateFlow<List<SearchItem>>(emptyList())
    private val recents = MutableStateFlow<List<SearchItem>>(emptyList())
    private val events = MutableSharedFlow<SearchEvent>(extraBufferCapacity = 1)
    private var searchMode = PlaceSearchMode.SEARCH

    override fun queryFlow(): StateFlow<String> = query

    /** The default places are offered while no text is typed: the position first, then the favourites, then the recent places. */
    override fun observeSearchState(): Flow<SearchResultState> =
        combine(results, query, favorites, recents) { state, text, favoriteItems, recentItems ->
            val defaults = if (text.isBlank()) listOf(SearchItem.Position) + favoriteItems + recentItems else emptyList()
            SearchResultState(state, defaults)
        }

    override fun observeEvents(): SharedFlow<SearchEvent> = events

    /** Reads the recent places once, and follows the favourites in [scope] as they change. */
    override suspend fun loadRecentPlaces(scope: CoroutineScope) {
        recents.value = favoriteRepository().map { it.toRecentItem() }
        scope.launch {
            getAllFavoriteSearchItemsFlowUseCase().collect { entries ->
                favorites.value = entries.mapNotNull { it.toFavoriteItem() }
            }
        }
    }

    override suspend fun clearHistory(scope: CoroutineScope) {
        refreshPlacesUseCase.refresh()
    }

    /**
     * A blank text clears the results; any other is searched, in the address base (BNA) when the mode
     * says so. The found places (or the no-results row) are followed by the "search on map" row.
     */
    override suspend fun searchPlaces(text: String, placeType: PlaceType?) {
        query.value = text
        if (text.isBlank()) {
            results.value = SearchState.Data(emptyList())
            return
        }
        results.value = SearchState.Loading
        val mode = if (searchMode == PlaceSearchMode.BNA) SearchMode.BNA else SearchMode.PLACES
        val found = searchItemsUseCase.searchItemsRemote(
            search = text,
            searchMode = mode,
            type = placeType,
            sessionToken = sessionToken.getSessionToken(),
        )
        val places = found.getOrNull().orEmpty()
        val rows = if (places.none { it is SearchItem.PlaceItem }) listOf(SearchItem.NoResults) else places
        results.value = SearchState.Data(rows + SearchItem.Map)
    }

    override fun setSearchMode(searchMode: PlaceSearchMode) {
        this.searchMode = searchMode
    }

    /**
     * The picked item as a journey's place. The user's position is named by the search text and
     * placed at the address found there. A search result is opened with its details; a favourite,
     * a recent place or a place picked on the map is taken as it is. Each picked place is kept among the recent places.
     */
    override suspend fun fetchPlaceDetails(item: SearchItem): Result<Place> {
        trackSearchUseCase.trackItem(item)
        return when (item) {
            is SearchItem.Position -> userPosition()
            is SearchItem.PlaceItem -> {
                val details = if (item.source == null) {
                    getSearchItemDetailsUseCase(item.id, sessionToken.getSessionToken())
                } else {
                    Result.Success(item)
                }
                details.flatMap { placeItem ->
                    val place = runCatching { placeItem.toPlace() }.getOrElse { return Result.Error(it) }
                    savePlaceUseCase.savePlace(place)
                    Result.Success(fromSearchPlace(place))
                }
            }
            is SearchItem.Header, SearchItem.Map, SearchItem.NoResults ->
                Result.Error(IllegalArgumentException("$item is no place"))
        }
    }

    private suspend fun userPosition(): Result<Place> {
        val position = fusedLocationClient.getLastOrNetworkPosition()
            ?: return Result.Error(IllegalStateException("No position known"))
        val address = addressLookup.reverseGeocode(position.latitude, position.longitude)
        return Result.Success(
            Place(
                string,
                city = address?.locality,
                address = address?.getAddressLine(0),
                zipCode = address?.postalCode,
                id = "MY_POSITION",
                latLng = position,
                type = Place.Type.USER_POSITION,
            )
        )
    }

    /**
     * Editing or renaming a favourite opens its editor; deleting a favourite or a recent place
     * removes it, and a favourite that cannot be deleted is told in an alert.
     */
    override suspend fun handleItemInteraction(activity: Activity, item: SearchItem.PlaceItem, interaction: Interaction) {
        val favoriteId = (item.favorite as? SearchItem.PlaceItem.FavoriteInfo.Favorite)?.id ?: item.id
        when (interaction) {
            Interaction.EDIT_FAV, Interaction.RENAME_FAV -> events.emit(SearchEvent.EditFavorite(favoriteId))
            Interaction.DELETE_FAV -> {
                if (deleteFavoritePlaceUseCase.deleteFavoritePlace(favoriteId) is Result.Error) {
                    events.emit(SearchEvent.AlertMessage(StringIds2.defaultErrorMessage))
                }
            }
            Interaction.DELETE_RECENT -> {
                deletePlaceUseCase.removeItem(item.id)
                recents.update { items -> items.filterNot { it is SearchItem.PlaceItem && it.id == item.id } }
            }
            Interaction.ADD_FAV -> Unit
        }
    }

    override fun showPoi(poi: Place) = Unit

    private fun Place.toRecentItem() = SearchItem.PlaceItem(
        id = id,
        name = name,
        label = label,
        city = city,
        zipCode = zipCode,
        position = latLng,
        type = PlaceType.fromString(type) ?: PlaceType.ADDRESS,
        source = SearchItem.PlaceItem.Source.RECENT,
    )

    /** A favourite with no place data is not offered. */
    private fun IFavoritePlace<Any>.toFavoriteItem(): SearchItem.PlaceItem? {
        val place = data as? app.transit3.Place ?: return null
        val label = label ?: place.address?.name
        return SearchItem.PlaceItem(
            id = place.id ?: favoriteId,
            name = label,
            label = place.address?.name,
            city = place.city,
            zipCode = place.address?.postCode,
            position = LatLng2(place.lat, place.lon),
            type = PlaceType.fromString(place.type?.name) ?: PlaceType.ADDRESS,
            favoriteKind = when ((this as? FavoritePlace)?.picto) {
                FavoritePlace.Picto.HOME -> SearchItem.PlaceItem.FavoriteKind.FAVORITE_HOME
                FavoritePlace.Picto.WORK -> SearchItem.PlaceItem.FavoriteKind.FAVORITE_WORK
                else -> SearchItem.PlaceItem.FavoriteKind.FAVORITE_OTHER
            },
            isFavorite = true,
            favorite = SearchItem.PlaceItem.FavoriteInfo.Favorite(favoriteId, label.orEmpty()),
            source = SearchItem.PlaceItem.Source.FAVORITES,
        )
    }
}
