/*
 * Starts the stub server on port 0 and writes its base URL into the network preferences. It then
 * switches the AppNetworkManager from Koin to network 1, and only after that takes the
 * DisruptionRepository from Koin. The test asks for two lines and checks the disruption ids across
 * both. It then looks up one disruption by id and an id that is absent. tearDown stops the server,
 * then Koin, then removes the Timber trees.
 */
package disruptions.data

import app.config3.MainApplication
import app.config3.NetworkConfig
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer

/** Traffic info: the disruptions of lines and one disruption, from the repository the dashboard module binds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class DisruptionRepositoryTest {

    private lateinit var server: StubServer
    private lateinit var repository: DisruptionRepository

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // commit() writes synchronously, so the custom address is stored before Koin resolves
        // anything below.
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        // The network is built from JSON that gives only an id of 1. Every other field is left to
        // Gson.
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1}""", AppNetwork::class.java))
        // The repository is fetched after both the address write and the network switch, and this
        // order is kept.
        repository = koin.get()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theLinesGiveTheirCurrentDisruptionsAndOneDisruptionIsFoundByItsId() = runBlocking {
        val lines = repository.getSortedDisruptionsFromLineIds(listOf("L:T3", "L:B21"))
        // flatMap joins every line's currentDisruptions before mapping them to ids, so the
        // assertion checks the total count and the order at once. Across both lines there is
        // exactly one id.
        assertEquals(listOf("D:T3-works"), lines.flatMap { it.currentDisruptions }.map { it.id })

        assertEquals("D:T3-works", repository.callDetailedDisruption("D:T3-works")?.id)
        // An unknown id gives null rather than an exception.
        assertNull(repository.callDetailedDisruption("D:none"))
    }
}
