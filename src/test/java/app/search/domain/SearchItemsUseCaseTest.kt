/*
 * Tests SearchItemsUseCase.searchItemsRemote with a PlaceDataSource fake that returns a fixed
 * search result and records the mode and text it was called with. One test checks that the
 * SearchMode reaches the data source by name and the text unchanged. It also checks that a found
 * address place comes back as a PlaceItem with its id. The other test checks that an error result
 * is returned with the same exception instance.
 */
package app.search.domain

import app.places.lines.SearchMode
import app.searchplace.PlaceDataSource
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import maps.LatLng2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import places.Place
import places.SearchItem
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class SearchItemsUseCaseTest {

    /** Answers every search with [answer] and records the mode and text it was asked with. */
    private class Places(private val answer: Result<List<Place>>) : PlaceDataSource {
        /**
         * Null until searchPlaces runs; afterwards it holds the mode string the use case passed.
         */
        var askedMode: String? = null
        var askedSearch: String? = null
        override fun getCurrentSessionToken(): String? = null
        override suspend fun searchPlaces(
            search: String, limit: Int, type: Place.PlaceType?, searchMode: String?, sessionToken: String?
        ): Result<List<Place>> {
            askedMode = searchMode
            askedSearch = search
            return answer
        }
        @Deprecated("")
        override suspend fun getPlaceHistory(): Result<List<Place>> = Result.Success(emptyList())
        override suspend fun getRecentPlaces(): Result<List<Place>> = Result.Success(emptyList())
        /**
         * Details lookups return an error; neither test calls them.
         */
        override suspend fun getPlaceDetails(placeId: String, sessionToken: String): Result<Place> =
            Result.Error(IOException("unused"))
        override suspend fun removeItem(itemId: String): Result<Unit> = Result.Success(Unit)
        override fun addItem(item: Place) {}
        override fun getPlacesFlow(): Flow<List<Place>> = emptyFlow()
        override suspend fun clearHistory() {}
    }

    @Test
    fun typedTextGivesSearchItemsFromTheServiceTheModeNames() = runBlocking {
        val place = Place(
            id = "a1",
            type = Place.PlaceType.ADDRESS.name,
            name = "Rivoli",
            address = "Paris",
            locality = "75001",
            coord = LatLng2(48.85, 2.35),
            placeType = Place.PlaceType.ADDRESS,
            isIdfmService = false,
            label = null,
            street = "1 rue de Rivoli",
        )
        val places = Places(Result.Success(listOf(place)))

        // Searches "rivoli" in BNA mode against the fake.
        val result = SearchItemsUseCase(places).searchItemsRemote("rivoli", SearchMode.BNA)

        // The SearchMode enum reaches the data source as its name string, "BNA".
        assertEquals("BNA", places.askedMode)
        assertEquals("rivoli", places.askedSearch)
        val items = (result as Result.Success<List<SearchItem>>).data
        // Only PlaceItem entries are compared, so items of other kinds in the list do not affect
        // the check.
        assertEquals(listOf("a1"), items.filterIsInstance<SearchItem.PlaceItem>().map { it.id })
    }

    @Test
    fun failedSearchIsPassedOnUnchanged() = runBlocking {
        val failure = IOException("offline")

        // The mode differs from the first test, but the failure path ignores it.
        val result = SearchItemsUseCase(Places(Result.Error(failure))).searchItemsRemote("rivoli", SearchMode.PLACES)

        assertTrue(result is Result.Error)
        // assertSame confirms the exception instance is passed on unchanged.
        assertSame(failure, (result as Result.Error).exception)
    }
}
