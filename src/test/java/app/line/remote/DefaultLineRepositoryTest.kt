/*
 * Runs the line repository against a local StubServer through a real Retrofit InstantCoreServiceV3
 * with the app's Gson. The service is wrapped in LineRemoteDataSource and then
 * DefaultLineRepository. Line search goes through GetAllLinesUseCase, and directions and details
 * go through the repository's stores. Each test starts its own server in setUp and stops it in
 * tearDown.
 */
package app.line.remote

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.core.result.CoroutinesDispatcherProvider
import app.domain.lines.GetAllLinesUseCase
import app.line3.Direction
import app.line3.TransportMode
import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.api.InstantCoreServiceV3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mobilenativefoundation.store.store5.impl.extensions.get
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import server.fixedNetwork

/** The lines of the schedules tab and a line's directions, read from the local stub server. */
@RunWith(RobolectricTestRunner::class)
class DefaultLineRepositoryTest {

    private lateinit var server: StubServer
    private lateinit var repository: DefaultLineRepository

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port, and baseUrl() reports the address actually
        // bound.
        server = StubServer.start(0)
        // Retrofit resolves endpoint paths against the base URL, which must end in a slash, hence
        // the "v3/" suffix.
        val service = Retrofit.Builder()
            .baseUrl(server.baseUrl() + "v3/")
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build()
            .create(InstantCoreServiceV3::class.java)
        val networkManager = fixedNetwork(1)
        repository = DefaultLineRepository(LineRemoteDataSource(service, networkManager))
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aSearchFindsTheLinesOfTheChosenModes() = runBlocking {
        val prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("lines", Context.MODE_PRIVATE)
        // Unconfined dispatchers let the use case's work run on the runBlocking thread, with no
        // other threads involved.
        val dispatchers = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)
        val useCase = GetAllLinesUseCase(repository, prefs, false, dispatchers)

        // With no modes given, the search "north park" returns both lines, M1 first.
        val all = useCase.getAllLines(search = "north park") as Result.Success
        assertEquals(listOf("L:M1", "L:B21"), all.data.map { it.id })

        // Limiting the modes to METRO and TRAMWAY drops the bus line B21 and keeps only L:M1.
        val metro = useCase.getAllLines(modes = listOf(TransportMode.METRO, TransportMode.TRAMWAY), search = "north park", refresh = true)
        assertEquals(listOf("L:M1"), (metro as Result.Success).data.map { it.id })
    }

    @Test
    fun aLineHasItsTwoWaysAndAnUnknownLineIsAnError() = runBlocking {
        // Store's get fetches the directions for the key L:B21 from the stub, which serves one
        // outward way and one return way.
        val directions = repository.lineNamesObservableWithId().get("L:B21") as Result.Success
        assertEquals(setOf("University", "North Park"), directions.data.map { it.display }.toSet())
        assertEquals(setOf(Direction.DirectionType.OUTWARD, Direction.DirectionType.RETURN), directions.data.map { it.type }.toSet())
        assertTrue(directions.data.all { it.stopPoints.isNotEmpty() })

        // An unknown line id comes back as a Result.Error value rather than a thrown exception.
        assertTrue(repository.lineDetailsObservableWithId().get("L:NONE") is Result.Error)
    }
}
