/*
 * Builds the repository over a Retrofit client aimed at the stub server's v3 path and using the
 * app's Gson. It checks how the stopPoints flag of getStopPointDirections behaves and what an
 * unknown line gives. Each test gets a fresh server, which tearDown stops.
 */
package data.schedules

import com.`is`.android.data.remote.InstantCoreService
import com.calberio.core.utilities.result.Result
import java.io.IOException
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

/** The directions of a line that the schedules screens offer, read from the local stub server. */
@RunWith(RobolectricTestRunner::class)
class ScheduleRepositoryTest {

    private lateinit var server: StubServer
    private lateinit var repository: ScheduleRepository

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // The converter uses the Gson from GsonFactory, so responses parse with the same settings
        // the app uses.
        val service = Retrofit.Builder()
            .baseUrl(server.baseUrl() + "v3/")
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build()
            .create(InstantCoreService::class.java)
        val networkManager = fixedNetwork(1)
        // The remote data source takes the service and the network manager that fixedNetwork
        // returns.
        repository = ScheduleRepository(ScheduleRemoteDataSource(service, networkManager))
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aLineGivesItsTwoWaysWithTheirStopPointsOnlyWhenAsked() = runBlocking {
        // The cast to Result.Success fails the test if the call returns an error.
        val withStops = repository.getStopPointDirections("L:B21", stopPoints = true) as Result.Success
        // Sets are compared, so the order in which the two directions arrive does not matter.
        assertEquals(setOf("University", "North Park"), withStops.data.map { it.display }.toSet())
        assertEquals(setOf("OUTWARD", "RETURN"), withStops.data.map { it.direction }.toSet())
        assertTrue(withStops.data.all { it.stopPoints.isNotEmpty() })

        val withoutStops = repository.getStopPointDirections("L:B21", stopPoints = false) as Result.Success
        assertEquals(2, withoutStops.data.size)
        // When stop points are not asked for, isNullOrEmpty accepts either a null list or an empty
        // one.
        assertTrue(withoutStops.data.all { it.stopPoints.isNullOrEmpty() })
    }

    @Test
    fun anUnknownLineIsAnErrorNotAnEmptyList() = runBlocking {
        val result = repository.getStopPointDirections("L:NONE", stopPoints = true)
        // The result must be an Error carrying an IOException. If a Success came back, even with
        // an empty list, the cast would throw and fail the test.
        assertTrue((result as Result.Error).exception is IOException)
    }
}
