package app.roadmap.shape

import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.extra.JourneyRequest
import app.journey.data.BralaLorDataSource
import app.journey.data.DefaultJourneyRepository
import app.journey.data.JourneyRemoteDataSource
import app.journey.data.RecentJourneyDataSource
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.journey.api.JourneyService
import com.calberio.repository.journey.data.dao.JourneyDatabase
import com.google.gson.Gson
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import kotlinx.coroutines.runBlocking
import maps.LatLng
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import transit.schedule.Place

/**
 * The roadmap of a trip result: the view model reads the journey RoadMapLauncher names in the
 * fragment's arguments from the results the stub server computed, and lists its steps in order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RoadMapV2ViewModelTest {

    private lateinit var server: StubServer
    private lateinit var database: JourneyDatabase
    private lateinit var repository: DefaultJourneyRepository

    private val networkManager = object : AppNetworkManager() {
        private val current: AppNetwork = Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java)
        override fun getNetwork(): AppNetwork = current
        override fun updateCurrentNetwork(network: AppNetwork) = Unit
    }

    @Before
    fun setUp() {
        server = StubServer.start(0)
        val service = Retrofit.Builder()
            .baseUrl(server.baseUrl() + "v3/")
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build()
            .create(JourneyService::class.java)
        database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), JourneyDatabase::class.java)
            .allowMainThreadQueries().build()
        repository = DefaultJourneyRepository(
            JourneyRemoteDataSource(service, networkManager),
            networkManager,
            BralaLorDataSource(database.favoriteDao()),
            RecentJourneyDataSource(database.recentDao()),
            Gson(),
            null,
        )
    }

    @After
    fun tearDown() {
        database.close()
        server.stop()
    }

    private fun at(hour: Int, minute: Int): Date =
        Date.from(ZonedDateTime.of(2026, 12, 15, hour, minute, 0, 0, ZoneId.of("Europe/Paris")).toInstant())

    private fun place(name: String, lat: Double, lon: Double, id: String) = Place(name = name, latLng = LatLng(lat, lon), id = id)

    private val universityToNorthPark = JourneyRequest(
        from = JourneyRequest.From(place("University", 48.8462, 2.3444, "SA:4")),
        to = JourneyRequest.To(place("North Park", 48.8799, 2.3555, "SA:5")),
        dateTime = JourneyRequest.DateTime.Departure(at(8, 0)),
    )

    private fun roadMapOf(journeyId: String, journeyType: String) = RoadMapV2ViewModel(
        SavedStateHandle(
            mapOf(
                "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_journey_id" to journeyId,
                "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_journey_itinerary_type" to journeyType,
            )
        ),
        repository,
        networkManager,
    )

    @Test
    fun aComputedJourneyIsShownWithItsStepsInOrder() = runBlocking {
        val results = repository.requestJourneyResponse("TRANSPORT", universityToNorthPark)
        val second = (results as Result.Success).data.groups.single().results.journeys[1]

        val viewModel = roadMapOf(second.id!!, "TRANSPORT")
        viewModel.refreshJourney()

        val shown = (viewModel.journeyState.value as Result.Success).data
        assertEquals(second.id, shown.id)
        assertEquals(
            listOf("BUS University -> City Hall", "METRO City Hall -> North Park"),
            viewModel.timelineItems.value.map { "${it.mode} ${it.start?.name} -> ${it.end?.name}" },
        )
    }

    @Test
    fun aJourneyMissingFromTheResultsIsAnError() = runBlocking {
        repository.requestJourneyResponse("TRANSPORT", universityToNorthPark)

        val viewModel = roadMapOf("nowhere", "TRANSPORT")
        viewModel.refreshJourney()

        assertTrue(viewModel.journeyState.value is Result.Error)
        assertEquals(emptyList<Any>(), viewModel.timelineItems.value)
    }
}
