/*
 * Builds a DefaultJourneyRepository whose remote source calls the stub server's v3/ path through
 * Retrofit, and whose favourites and recent journeys live in an in-memory Room database.
 * Constructing a StubJourneys starts the server and opens the database, so each instance needs a
 * matching stop. The place, time and request helpers give the tests a fixed trip: University to
 * North Park, leaving at 8:00 Paris time on 15 December 2026.
 */
package server

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.extra.JourneyRequest
import app.journey.data.BralaLorDataSource
import app.journey.data.DefaultJourneyRepository
import app.journey.data.JourneyRemoteDataSource
import app.journey.data.RecentJourneyDataSource
import com.calberio.repository.journey.api.JourneyService
import com.calberio.repository.journey.data.dao.JourneyDatabase
import com.google.gson.Gson
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import maps.LatLng
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import transit.schedule.Place

/** The trip search on a stub server: the journey repository as the app builds it, on an in-memory journey database. */
class StubJourneys {
    val server: StubServer = StubServer.start(0)
    /**
     * One network manager is handed to both the remote data source and the repository, so the two
     * read the same network.
     */
    val networkManager = fixedNetwork(1, brands = true)
    /**
     * allowMainThreadQueries lets the test thread call the favourite and recent DAOs, which Room
     * would otherwise refuse on the main thread.
     */
    val database: JourneyDatabase = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), JourneyDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * ResponseBodyConverterFactory is added before the Gson converter, so Retrofit offers each
     * type to it first and Gson handles only what it declines.
     */
    val repository = DefaultJourneyRepository(
        JourneyRemoteDataSource(
            Retrofit.Builder()
                .baseUrl(server.baseUrl() + "v3/")
                .addConverterFactory(ResponseBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
                .build()
                .create(JourneyService::class.java),
            networkManager,
        ),
        networkManager,
        BralaLorDataSource(database.favoriteDao()),
        RecentJourneyDataSource(database.recentDao()),
        Gson(),
        null,
    )

    /**
     * Closes the in-memory database, which discards its favourites and recents, then stops the
     * server the constructor started.
     */
    fun stop() {
        database.close()
        server.stop()
    }
}

/**
 * The id is passed through unchanged, e.g. "SA:4" for University.
 */
fun place(name: String, lat: Double, lon: Double, id: String) = Place(name = name, latLng = LatLng(lat, lon), id = id)

/** A time on 15 December 2026 in Paris. */
fun at(hour: Int, minute: Int): Date =
    Date.from(ZonedDateTime.of(2026, 12, 15, hour, minute, 0, 0, ZoneId.of("Europe/Paris")).toInstant())

/** University to North Park, leaving at 8:00. */
fun universityToNorthPark(evictLines: List<JourneyRequest.EvictLine>? = null) = JourneyRequest(
    from = JourneyRequest.From(place("University", 48.8462, 2.3444, "SA:4")),
    to = JourneyRequest.To(place("North Park", 48.8799, 2.3555, "SA:5")),
    dateTime = JourneyRequest.DateTime.Departure(at(8, 0)),
    evictLines = evictLines,
)
