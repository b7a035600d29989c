package ticketing2

import app.config3.MainApplication
import app.config3.NetworkConfig
import app.mobility.support.SupportType
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import nfc.ugapdomain.usecases.GetTicketInformationConfigurationUseCase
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
 * An offer's "good to know" rows (GetTicketInformationConfigurationUseCase as app/di30's contextModules binds it, over
 * TicketInformationConfigurationRepository and its V3 service), against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class TicketInformationJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aConfiguredProductsSectionsComeInTheSupportsFormAndAnotherProductHasNone() = runBlocking {
        val useCase = KoinJavaComponent.getKoin().get<GetTicketInformationConfigurationUseCase>()

        val phone = useCase(21, SupportType.HCE)
        assertEquals(listOf("Validity", "Connections"), phone.map { it.title })
        assertEquals("Metro, RER and tram connections included", phone[1].value)
        assertTrue(phone[0].iconUrl, phone[0].iconUrl.endsWith("ic_validity.png"))
        // The watch reads its own text where the section has one, the plain text elsewhere.
        val watch = useCase(21, SupportType.REMOTE_ESE)
        assertEquals(listOf("Valid 90 minutes after the first validation", "Hold the watch near the reader at each connection"),
            watch.map { it.value })
        // A product the configuration does not list has no rows, and its page is not asked for.
        assertEquals(emptyList<Any>(), useCase(99, SupportType.HCE))
    }
}
