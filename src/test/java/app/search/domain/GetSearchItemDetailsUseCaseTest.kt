/*
 * Tests GetSearchItemDetailsUseCase with a PlaceDataSource fake whose only meaningful member is
 * getPlaceDetails. Each test takes a session token from GetOrCreateSessionToken, which is backed
 * by shared preferences, and runs the use case with it. It then checks the result and that the
 * token source now hands out a different token. That renewal is checked both after a successful
 * lookup and after a failed one.
 */
package app.search.domain

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.searchplace.PlaceDataSource
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import maps.LatLng2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import places.Place
import places.SearchItem
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class GetSearchItemDetailsUseCaseTest {

    private val preferences = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("search-test", Context.MODE_PRIVATE)
    /**
     * The same instance is given to the use case and read by the test before and after the call,
     * so both see one stored token.
     */
    private val tokens = GetOrCreateSessionToken(preferences)

    /** Answers a details lookup with [answer] and records the token it was asked with. */
    private class Places(private val answer: Result<Place>) : PlaceDataSource {
        // Stays null until getPlaceDetails runs; afterwards it holds the token the use case passed
        // on.
        var askedToken: String? = null
        // The fake keeps no token of its own; the token under test comes only from tokens.
        override fun getCurrentSessionToken(): String? = null
        override suspend fun searchPlaces(
            search: String, limit: Int, type: Place.PlaceType?, searchMode: String?, sessionToken: String?
        ): Result<List<Place>> = Result.Success(emptyList())
        @Deprecated("")
        override suspend fun getPlaceHistory(): Result<List<Place>> = Result.Success(emptyList())
        override suspend fun getRecentPlaces(): Result<List<Place>> = Result.Success(emptyList())
        override suspend fun getPlaceDetails(placeId: String, sessionToken: String): Result<Place> {
            askedToken = sessionToken
            return answer
        }
        override suspend fun removeItem(itemId: String): Result<Unit> = Result.Success(Unit)
        override fun addItem(item: Place) {}
        override fun getPlacesFlow(): Flow<List<Place>> = emptyFlow()
        override suspend fun clearHistory() {}
    }

    @Test
    fun pickedPlaceIsMappedToItsSearchItemAndTheSessionTokenIsRenewed() = runBlocking {
        val token = tokens.getSessionToken()
        val place = Place(
            id = "p1",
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
        val places = Places(Result.Success(place))

        // Invokes the use case as a function with the place id and the token read above.
        val result = GetSearchItemDetailsUseCase(places, tokens)("p1", token)

        // The cast throws ClassCastException if the result is an Error, which fails the test.
        val item = (result as Result.Success<SearchItem.PlaceItem>).data
        assertEquals("p1", item.id)
        // The city comes from the place's address, "Paris", not from its locality, "75001".
        assertEquals("Paris", item.city)
        assertEquals(token, places.askedToken)
        // A token different from the one used for the lookup shows the use case renewed it.
        assertNotEquals(token, tokens.getSessionToken())
    }

    @Test
    fun failedLookupIsPassedOnAndStillRenewsTheToken() = runBlocking {
        val token = tokens.getSessionToken()
        val failure = IOException("offline")

        val result = GetSearchItemDetailsUseCase(Places(Result.Error(failure)), tokens)("p1", token)

        assertTrue(result is Result.Error)
        // assertSame checks that the exact exception instance is passed on, not a wrapper or copy.
        assertSame(failure, (result as Result.Error).exception)
        assertNotEquals(token, tokens.getSessionToken())
    }
}
