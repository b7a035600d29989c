/*
 * Checks the around-me data layer against a local stub server. A ProximityRemoteDataSource is
 * built over a Retrofit client rooted at the server's "v3/" path, and a ProximityRepository wraps
 * it with a ProximityCache and a shared-preferences file. The network manager parses a fresh
 * network from the mutable networkId on every getNetwork call, so setting it to 99 mid-test makes
 * every later request name a network the server refuses. The last three tests build clustering and
 * point responses by hand and map them with toConfig and toTransitShapes, without touching the
 * server.
 */
package app.proximity2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.line3.TransportMode
import app.sdk.clustering.ClusteringConfigDisplayResponse
import app.sdk.clustering.ClusteringConfigItemResponse
import app.sdk.clustering.ClusteringConfigResponse
import app.sdk.clustering.ProximityV4PointResponse
import app.sdk.clustering.ProximityV4PointsResponse
import app.sdk.clustering.toConfig
import app.sdk.clustering.toTransitShapes
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.api.ProximityService
import com.calberio.repository.proximity.api.ProximityV4Service
import com.google.gson.Gson
import core.option.some
import kotlinx.coroutines.runBlocking
import maps.LatLng2
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.mobilenativefoundation.store.store5.impl.extensions.get
import org.robolectric.annotation.Config
import proximity.clustering.Proximity
import proximity.clustering.RenderType
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import transit.LevelType
import transit.schedule.DepartureResponse

/**
 * Around-me data: the places near a position and the map's clustering, fetched through the
 * proximity service from the back end (the local stub server) and mapped to the map's model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ProximityDataTest {

    private lateinit var server: StubServer
    /**
     * Read on every getNetwork call, so assigning it switches the network of all later requests
     * without rebuilding the data source. JUnit makes a new instance per test, so each test starts
     * at 1.
     */
    private var networkId = 1

    /**
     * updateCurrentNetwork is a no-op, so nothing the code under test does can change the network
     * away from what networkId says.
     */
    private val networkManager = object : AppNetworkManager() {
        override fun getNetwork(): AppNetwork = Gson().fromJson("""{"id": $networkId, "brands": {}}""", AppNetwork::class.java)
        override fun updateCurrentNetwork(network: AppNetwork) = Unit
    }

    /**
     * Assigned in setUp; the tests call it directly and repository() hands the same instance to
     * each repository.
     */
    private lateinit var remote: ProximityRemoteDataSource

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // ResponseBodyConverterFactory is added before the Gson factory, and Retrofit asks
        // converter factories in the order they were added, so it gets the first chance at every
        // body type.
        val retrofit = Retrofit.Builder()
            .baseUrl(server.baseUrl() + "v3/")
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build()
        remote = ProximityRemoteDataSource(
            retrofit.create(ProximityService::class.java),
            retrofit.create(ProximityV4Service::class.java),
            networkManager,
        )
    }

    /**
     * A new repository per call, but it shares the data source and network manager, and its cache
     * and its own preferences use the same "proximity" preferences file.
     */
    private fun repository(): ProximityRepository {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val preferences = context.getSharedPreferences("proximity", Context.MODE_PRIVATE)
        return ProximityRepository(remote, networkManager, context.resources, Gson(), ProximityCache(context, Gson(), preferences), preferences)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun placesAroundAPositionComeNearestFirstWithTheirDistance() = runBlocking {
        // About 50 m from stop area SA:4, which the first assertion expects first.
        val nearUniversity = LatLng2(48.8460, 2.3445)

        // Three places are asked for and three come back.
        val result = remote.loadProximity(nearUniversity, 3)

        val places = (result as Result.Success).data.proximityResponses
        assertEquals(listOf("SA:4", "SA:2", "SA:7"), places.map { it.stopArea?.id })
        // Sorting leaves the list unchanged only if the distances already arrive in ascending
        // order.
        assertEquals(places.map { it.distance }.sorted(), places.map { it.distance })
        assertTrue(places.first().distance < 50)
        assertEquals(listOf("BUS", "TRAMWAY"), places.first().stopArea?.modes)
    }

    @Test
    fun theNearbyPlacesAreListedAsPlacesOfTheMapAndCanBeFoundAgainById() = runBlocking {
        val repository = repository()

        // Asks for two places, giving the two stop areas named below.
        val result = repository.getProximityListComponent(LatLng2(48.8460, 2.3445), 2)

        // The cast throws if any entry is not a ProximityPlace, so every entry must be one.
        val places = result.proximities.map { it as Proximity.ProximityPlace }
        assertEquals(listOf("University", "City Hall"), places.map { (it.place as DepartureResponse.StopArea).name })
        assertTrue(places[0].distance < places[1].distance)
        // The lookup reads the places kept from the last search: SA:2 was among them, SA:5 was
        // not.
        assertEquals("SA:2", repository.findAreaProximityById("SA:2")?.place?.id())
        assertNull(repository.findAreaProximityById("SA:5"))
    }

    @Test
    fun aFailedNearbySearchGivesNoPlacesAndTheMapFallsBackOnTheBundledClustering() = runBlocking {
        val repository = repository()
        // A first good search, of one place (SA:4), fills what findAreaProximityById can return
        // later.
        repository.getProximityListComponent(LatLng2(48.8460, 2.3445), 1)
        // From here on, every request names network 99, which the server refuses.
        networkId = 99

        // The failed search gives an empty list rather than an error, and it does not clear the
        // places kept from the good search.
        assertTrue(repository.getProximityListComponent(LatLng2(48.85, 2.35)).proximities.isEmpty())
        // The places of the last good search stay known.
        assertNotNull(repository.findAreaProximityById("SA:4"))
        // The server refuses network 99 for clustering too, so the levels come from the bundled
        // config, which has only stop areas and stop points, against the server's four levels in
        // theNetworksClusteringIsReadIntoMapLevels.
        val bundled = repository.clusteringConfigV4.get("AROUND_ME".some())
        assertEquals(listOf(LevelType.STOPAREA, LevelType.STOPPOINT), bundled.levels.map { it.type })
    }

    @Test
    fun aNetworkTheServerDoesNotKnowGivesAnError() = runBlocking {
        networkId = 99

        // Both refusals come back as Result.Error values rather than thrown exceptions.
        assertTrue(remote.loadProximity(LatLng2(48.85, 2.35), null) is Result.Error)
        assertTrue(remote.getClusteringConfig("AROUND_ME") is Result.Error)
    }

    @Test
    fun anUnreachableServerGivesTheNoConnectionError() = runBlocking {
        // Stopping the server before the request makes the connection fail; the data source turns
        // that into an error with the message below.
        server.stop()

        val result = remote.loadProximity(LatLng2(48.85, 2.35), null)

        assertEquals("No internet connection", (result as Result.Error).exception.message)
    }

    @Test
    fun theNetworksClusteringIsReadIntoMapLevels() = runBlocking {
        // toConfig turns the server's clustering entries into levels, keeping their order.
        val config = (remote.getClusteringConfig("AROUND_ME") as Result.Success).data.toConfig()

        assertEquals(
            listOf(LevelType.STOPAREA, LevelType.STOPPOINT, LevelType.BIKESHARINGSTATION, LevelType.CARSHARINGSTATION),
            config.levels.map { it.type },
        )
        // The first level is the stop areas: four modes, one display rendered FULL.
        val level = config.levels.first()
        assertEquals(setOf(TransportMode.METRO, TransportMode.BUS, TransportMode.TRAMWAY, TransportMode.TOD), level.modes.toSet())
        assertEquals(RenderType.FULL, level.displays.single().renderType)
    }

    @Test
    fun aBadClusteringEntryDropsOnlyItselfAndMissingBoundsTakeTheirDefaults() {
        // SPACEPORT is not a LevelType, so that whole item is dropped; in the STOPPOINT item,
        // HOVERBOARD is dropped from the modes and the SPARKLES display is dropped, leaving BUS
        // and the REDUCE display.
        val config = ClusteringConfigResponse(
            points = listOf(
                ClusteringConfigItemResponse(type = "SPACEPORT"),
                ClusteringConfigItemResponse(
                    type = "STOPPOINT",
                    modes = listOf("BUS", "HOVERBOARD"),
                    display = listOf(
                        ClusteringConfigDisplayResponse(renderingType = "SPARKLES"),
                        ClusteringConfigDisplayResponse(max = 14, renderingType = "REDUCE"),
                    ),
                ),
            ),
            shapes = listOf(ClusteringConfigItemResponse(modes = listOf("METRO"), display = listOf(ClusteringConfigDisplayResponse(renderingType = "FULL")))),
        ).toConfig()

        val level = config.levels.single()
        assertEquals(LevelType.STOPPOINT, level.type)
        assertEquals(listOf(TransportMode.BUS), level.modes)
        val display = level.displays.single()
        // The REDUCE display gave only max 14, so min takes its default of 0.
        assertEquals(0 to 14, display.min to display.max)
        assertEquals(RenderType.REDUCE, display.renderType)
        assertEquals(listOf(TransportMode.METRO), config.shapes.single().modes)
        // The shape's display gave no max, so it takes the default of 100.
        assertEquals(100, config.shapes.single().displays.single().max)
    }

    @Test
    fun mapPointsWithoutPositionOrKnownTypeAreDroppedAndTheRestKeepTheirSubCategory() {
        // P2 has no latitude and P3's type CASTLE is not a LevelType, so only P1 survives, with
        // HOVERBOARD dropped from its modes.
        val points = ProximityV4PointsResponse(
            proximityPoints = listOf(
                ProximityV4PointResponse(id = "P1", lat = 48.85, lon = 2.35, type = "POINTOFINTEREST", modes = listOf("BUS", "HOVERBOARD"), subcategory = "FOUNTAIN"),
                ProximityV4PointResponse(id = "P2", lon = 2.35, type = "STOPAREA"),
                ProximityV4PointResponse(id = "P3", lat = 48.85, lon = 2.35, type = "CASTLE"),
            ),
        ).toTransitShapes()

        val point = points.single()
        assertEquals("P1", point.id)
        assertEquals(LevelType.POINTOFINTEREST, point.type)
        assertEquals(listOf(TransportMode.BUS), point.modes)
        assertEquals("FOUNTAIN", point.subcategory)
        // A delta of 0.0 requires the latitude to come through exactly.
        assertEquals(48.85, point.latLng.latitude, 0.0)
    }
}
