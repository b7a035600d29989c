/*
 * Runs place search, place details with search history, nearby places and reverse geocoding
 * against a stub server that each test starts and stops. Each call to service() builds a Retrofit
 * client on the running server's base URL plus "v3/", using the app's Gson settings. places()
 * wires those clients, the shared network manager and a location client with no position into the
 * data source under test. setUp has to run before service() is called, because the base URL is
 * read from the server.
 */
package com.calberio.repository.searchplace.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.location.FusedLocationClient
import app.places.Geocode
import app.places.lines.PlaceResponses
import app.searchplace.PlaceRemoteDataSource2
import app.searchplace.PositionRemoteDataSource
import com.calberio.core.utilities.result.Result
import com.calberio.repository.searchplace.api.bna.BnaService
import java.io.IOException
import kotlinx.coroutines.runBlocking
import maps.LatLng2
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import server.fixedNetwork

/** Place search through the app's data sources, answered by the local stub server's place routes. */
@RunWith(RobolectricTestRunner::class)
class PlaceServiceTest {

    /**
     * Set in setUp and stopped in tearDown; reading it before setUp throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var server: StubServer

    /**
     * One network manager is shared by the data sources and the location client, so they all see
     * the same network.
     */
    private val networkManager = fixedNetwork(1)

    /**
     * Builds a new Retrofit instance on every call. Retrofit needs the base URL to end in a slash,
     * and the "v3/" suffix supplies it.
     */
    private fun <T> service(type: Class<T>): T = Retrofit.Builder()
        .baseUrl(server.baseUrl() + "v3/")
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
        .build()
        .create(type)

    /** The location client has no position yet, as right after the app starts. */
    private fun places() = PlaceRemoteDataSource2(
        service(PlaceService::class.java),
        service(BnaService::class.java),
        networkManager,
        FusedLocationClient(ApplicationProvider.getApplicationContext<Context>(), networkManager)
    )

    @Before
    fun setUp() {
        // A new server is started for each test and stopped after it, so each test talks to a
        // server of its own.
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun searchFindsThePlacesWhoseNameHoldsTheText() = runBlocking {
        // If the call returns an error, this cast throws ClassCastException, and the test fails
        // with that instead of an assertion message.
        val result = places().loadPlace("station", 5, "STOPAREA", "session-1")

        val places = (result as Result.Success<PlaceResponses>).data.places
        // stopArea is nullable, so a match without a stop area would add a null to the list and
        // fail the comparison.
        assertEquals(listOf("Central Station"), places.map { it.stopArea?.name })
    }

    @Test
    fun aPlaceOpenedJoinsTheSearchHistory() = runBlocking {
        // The same source is used for the details request and the history read, so both go through
        // one object.
        val source = places()
        assertTrue(source.requestPlaceDetails("SA:2", "session-1") is Result.Success)

        val history = source.getRecentPlaceItems()

        assertEquals(listOf("SA:2"), (history as Result.Success).data.map { it.id })
    }

    @Test
    fun nearbyPlacesNeedAPosition() = runBlocking {
        // The location client built in places() has no position, so the nearby search ends in a
        // Result.Error that carries an IOException.
        val result = places().getNearbyPlaces()

        assertTrue((result as Result.Error).exception is IOException)
    }

    @Test
    fun aPositionIsGeocodedToTheNearestPlace() = runBlocking {
        // Reverse geocoding needs only the place service and the network manager.
        val result = PositionRemoteDataSource(service(PlaceService::class.java), networkManager)
            .reverseGeocode(LatLng2(48.85, 2.35))

        assertEquals("University", (result as Result.Success<Geocode>).data.name)
    }
}
