package com.app.idfm.flextime

import app.config3.MainApplication
import app.config3.NetworkConfig
import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.route.flextime.FlextimeRepository
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.route.flextime.Flextime
import com.calberio.sdk.data.commons.NoDataException
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer

/**
 * Flextime: the repository the application registers at start asks the journey service (the
 * local stub server) when to leave for a trip starting now.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class FlextimeJobTest {

    private lateinit var server: StubServer
    private lateinit var repository: FlextimeRepository

    @Before
    fun setUp() {
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        // The server address setting, read when the journey service is first built.
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1}""", AppNetwork::class.java))
        repository = koin.get()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aTripLeavingNowGetsTheServersSuggestedDeparture() = runBlocking {
        val before = System.currentTimeMillis()

        // Central Station to North Park.
        val result = repository.getJourneyFlextime(true, 48.8443, 2.3744, 48.8799, 2.3555)

        val flextime: Flextime = (result as Result.Success).data
        assertTrue(flextime.savedEstimateMins >= 0)
        // A departure within the server's next hour, read to the second.
        assertTrue(flextime.suggestedTime.time >= before - 1_000)
        assertTrue(flextime.suggestedTime.time <= before + 2 * 3_600_000)
    }

    @Test
    fun aLaterDepartureOrAFailedCallGivesAnError() = runBlocking {
        val later = repository.getJourneyFlextime(false, 48.8443, 2.3744, 48.8799, 2.3555)
        assertTrue((later as Result.Error).exception is NoDataException)

        // A network the server does not know.
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id": 42}""", AppNetwork::class.java))
        val failed = repository.getJourneyFlextime(true, 48.8443, 2.3744, 48.8799, 2.3555)
        assertEquals(404, (failed as Result.Error).code)
    }
}
