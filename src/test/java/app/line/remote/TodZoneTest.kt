/*
 * Checks the on-demand line calls against a local StubServer, with the same Retrofit setup as the
 * line repository test. The zone is read through DefaultLineRepository, and the pickup and
 * drop-off points come from LineRemoteDataSource directly. That is why the data source is kept in
 * its own field.
 */
package app.line.remote

import app.tod.BoardingMode
import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.api.InstantCoreServiceV3
import kotlinx.coroutines.runBlocking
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

/** The zone and the points of an on-demand line, read from the local stub server. */
@RunWith(RobolectricTestRunner::class)
class TodZoneTest {

    private lateinit var server: StubServer
    private lateinit var remote: LineRemoteDataSource
    private lateinit var repository: DefaultLineRepository

    @Before
    fun setUp() {
        server = StubServer.start(0)
        val service = Retrofit.Builder()
            .baseUrl(server.baseUrl() + "v3/")
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build()
            .create(InstantCoreServiceV3::class.java)
        val networkManager = fixedNetwork(2)
        remote = LineRemoteDataSource(service, networkManager)
        repository = DefaultLineRepository(remote)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun anOnDemandLineHasItsZoneAroundItsMeetingPoints() = runBlocking {
        // The cast to Success fails the test if the stub's zone for L:TAD cannot be read.
        val zone = (repository.getTodZoneInformation("L:TAD") as Result.Success).data

        assertEquals("Lakeside on demand", zone.name)
        // The default opacity 0.2 is the alpha 0x33 put before the line's colour.
        assertEquals("#3300A88F", zone.fillColor)
        assertEquals(listOf("Old Town", "Lake Pier", "Airport"), zone.meetingPoints.map { it.name })
        // The zone holds exactly one ring, and the ring is closed, repeating its first point as
        // its last, as GeoJSON polygons do.
        val ring = zone.coordinates.single()
        assertEquals(ring.first(), ring.last())
        // GeoJSON's [longitude, latitude] pairs are read the right way round: every meeting point
        // lies inside the zone's bounds.
        zone.meetingPoints.forEach { point ->
            assertTrue(point.latLng.latitude in ring.minOf { it.latitude }..ring.maxOf { it.latitude })
            assertTrue(point.latLng.longitude in ring.minOf { it.longitude }..ring.maxOf { it.longitude })
        }
        // L:A has no on-demand zone, so the call returns an Error.
        assertTrue(repository.getTodZoneInformation("L:A") is Result.Error)
    }

    @Test
    fun pointsAreReadPageAfterPageAndDropOffLeavesOutThePickupPoint() = runBlocking {
        // The pickup points keep the order in which the pages serve them: SA:21, SA:20, then
        // SA:22.
        val pickups = remote.getTodPoints("L:TAD", BoardingMode.PICKUP) as Result.Success
        assertEquals(listOf("SA:21", "SA:20", "SA:22"), pickups.data.map { it.id })

        // With SA:21 chosen as the pickup, the drop-off list leaves it out and keeps the others in
        // their order.
        val dropOffs = remote.getTodPoints("L:TAD", BoardingMode.DROPOFF, "SA:21") as Result.Success
        assertEquals(listOf("SA:20", "SA:22"), dropOffs.data.map { it.id })

        // SA:1 is not one of the line's points, so asking for drop-offs from it gives an Error.
        assertTrue(remote.getTodPoints("L:TAD", BoardingMode.DROPOFF, "SA:1") is Result.Error)
    }
}
