package app.searchplace

import places.Place
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow

/**
 * Data source interface for place-related operations.
 */
interface PlaceDataSource {

    /**
     * Get the current session token for API requests.
     */
    fun getCurrentSessionToken(): String?

    /**
     * Search for places based on query text and type.
     *
     * @param search The search query text
     * @param limit The maximum number of results
     * @param type The type of places to search for
     * @param searchMode Optional search mode
     * @param sessionToken Optional session token
     * @return Result containing list of matching places
     */
    suspend fun searchPlaces(
        search: String,
        limit: Int,
        type: Place.PlaceType?,
        searchMode: String? = null,
        sessionToken: String? = null
    ): Result<List<Place>>

    /**
     * Get place history.
     *
     * @return Result containing list of places
     */
    @Deprecated("")
    suspend fun getPlaceHistory(): Result<List<Place>>

    /**
     * Get recent place items.
     *
     * @return Result containing list of recent places
     */
    suspend fun getRecentPlaces(): Result<List<Place>>

    /**
     * Fetch details for a specific place by ID.
     *
     * @param placeId The place ID to fetch details for
     * @param sessionToken The session token
     * @return Result containing full place details
     */
    suspend fun getPlaceDetails(placeId: String, sessionToken: String): Result<Place>

    /**
     * Remove an item.
     *
     * @param itemId The item ID to remove
     * @return Result indicating success or failure
     */
    suspend fun removeItem(itemId: String): Result<Unit>

    /**
     * Add a place item.
     *
     * @param item The place item to add
     */
    fun addItem(item: Place)

    /**
     * Stream of the place list.
     */
    fun getPlacesFlow(): Flow<List<Place>>

    /**
     * Clear all stored history.
     */
    suspend fun clearHistory()
}
