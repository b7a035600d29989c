/*
 * Fetches one place's details with the caller's session token and converts them to a place item,
 * then forces a new stored token to be generated.
 */
package app.search.domain

import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import app.places.search.toPlaceItem
import places.SearchItem
import app.searchplace.PlaceDataSource

class GetSearchItemDetailsUseCase(
    private val placeRepository: PlaceDataSource,
    private val getOrCreateSessionToken: GetOrCreateSessionToken
) {
    suspend operator fun invoke(placeId: String, sessionToken: String): Result<SearchItem.PlaceItem> {
        // Errors pass through unchanged; any other result is cast to Success, and a null
        // conversion throws NoDataException.
        val details = when (val result = placeRepository.getPlaceDetails(placeId, sessionToken)) {
            is Result.Error -> result
            else -> Result.Success(
                (result as Result.Success).data.toPlaceItem() ?: throw NoDataException()
            )
        }
        // Runs even when the details call returned an error.
        getOrCreateSessionToken.getSessionToken(true)
        return details
    }
}
