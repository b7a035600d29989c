/*
 * Declares the operations a place-search screen relies on. These are query, state and event
 * streams, loading and clearing recent places, running searches, fetching details, handling menu
 * interactions and showing a POI.
 */
package app.search.domain

import places.Place.PlaceType
import places.SearchItem
import app.places.search.PlaceSearchMode
import app.places.search.SearchEvent
import app.places.search.SearchResultState
import app.search.domain.PlaceMenu.Interaction
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import android.app.Activity
import transit.schedule.Place

interface SearchActions {
  /**
   * As a StateFlow, the query always has a current value for new collectors.
   */
  fun queryFlow(): StateFlow<String>

  fun observeSearchState(): Flow<SearchResultState>

  fun observeEvents(): SharedFlow<SearchEvent>

  suspend fun loadRecentPlaces(scope: CoroutineScope)

  /**
   * Like loadRecentPlaces, this takes the caller's CoroutineScope along with being suspending.
   */
  suspend fun clearHistory(scope: CoroutineScope)

  /**
   * A null placeType leaves the search unrestricted by type.
   */
  suspend fun searchPlaces(text: String, placeType: PlaceType?)

  fun setSearchMode(searchMode: PlaceSearchMode)

  /**
   * Place here is transit.schedule.Place, a different type from the places.Place whose PlaceType
   * is used in searchPlaces.
   */
  suspend fun fetchPlaceDetails(item: SearchItem): Result<Place>

  suspend fun handleItemInteraction(
    activity: Activity,
    item: SearchItem.PlaceItem,
    interaction: Interaction
  )

  /**
   * Takes the same transit.schedule.Place type that fetchPlaceDetails returns.
   */
  fun showPoi(poi: Place)
}
