/*
 * Runs a remote place search through the data source and converts a successful answer into search
 * items. The SearchMode is passed on by its enum name, and errors come back unchanged.
 */
package app.search.domain

import app.places.lines.SearchMode
import places.Place.PlaceType
import places.SearchItem
import app.places.search.toSearchItems
import app.searchplace.PlaceDataSource
import com.calberio.core.utilities.result.Result

internal class SearchItemsUseCase(
    private val placeRepository: PlaceDataSource,
) {
    /**
     * Defaults are a limit of 10 results, no type filter and no session token.
     */
    suspend fun searchItemsRemote(
        search: String,
        searchMode: SearchMode,
        limit: Int = 10,
        type: PlaceType? = null,
        sessionToken: String? = null
    ): Result<List<SearchItem>> {
        val result = placeRepository
            .searchPlaces(
                search = search,
                limit = limit,
                type = type,
                searchMode = searchMode.name,
                sessionToken = sessionToken
            )
        // The error is returned as is, without wrapping or converting it.
        if (result is Result.Error) {
            return result
        }
        // Any non-error result is cast to Success, and its data is mapped with toSearchItems.
        return Result.Success((result as Result.Success).data.toSearchItems())
    }
}
