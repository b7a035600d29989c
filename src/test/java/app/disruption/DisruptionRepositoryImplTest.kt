/*
 * Runs the program's disruption store against the stub server with network 1 selected. One
 * coroutine streams the cached-then-refreshed disruptions for the tram line and records each list
 * of ids it gets. Once the tram's works appear, a fresh fetch for the metro line runs alongside
 * it. The test expects that fetch to return nothing and the watcher's latest list to still be the
 * tram's works, so fetching one key does not overwrite another key's data.
 */
package app.disruption

import app.config3.MainApplication
import app.config3.NetworkConfig
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import java.util.concurrent.CopyOnWriteArrayList

/** The lines' notifiable disruptions (the store that the program's core module builds) over the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class DisruptionRepositoryImplTest {

    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aScreenWatchingSomeLinesKeepsTheirDisruptionsWhileOthersAreFetched() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        server = StubServer.start(0)
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server!!.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1}""", AppNetwork::class.java))
        val store = koin.get<DisruptionRepository>().activeNotifiableDisruptions()

        // one screen watches the tram's lines while another fetches the metro's: the tram's works stay in view
        val seen = CopyOnWriteArrayList<List<String>>()
        val watching = launch(Dispatchers.IO) {
            store.stream(StoreReadRequest.cached(listOf("L:T3"), refresh = true)).collect { response ->
                response.dataOrNull()?.let { stops -> seen += stops.map { it.id } }
            }
        }
        // Polls every 20 ms for up to 10 s. Running out of time ends the test with a
        // TimeoutCancellationException.
        withTimeout(10_000) { while (seen.lastOrNull() != listOf("D:T3-works")) delay(20) }
        // the metro's market day comes only later, so it has no disruption now
        assertEquals(emptyList<String>(), store.fresh(listOf("L:M1")).map { it.id })
        // The half-second pause lets the stream emit anything the metro fetch might cause before
        // the last list is checked.
        delay(500)
        watching.cancel()
        assertEquals(listOf("D:T3-works"), seen.last())
    }
}
