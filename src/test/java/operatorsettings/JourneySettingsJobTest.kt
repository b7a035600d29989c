package operatorsettings

import android.net.Uri
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.layouts.LayoutsDataSource
import app.layouts.LayoutsLocalDataSource
import app.line3.TransportMode
import app.route.domain.JourneyOption
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.route.ui.settings.JourneySettingsComposeFragment
import deeplink.DeepLinkRouter
import deeplink.DeepLinkTarget
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.idleUntil
import velvaNix.VelvaNix
import java.net.InetSocketAddress

/**
 * The trip settings: the options the network's layout lists (from the local stub server) and the
 * modes its journey options offer are shown with the stored trip planner's choices; leaving a
 * mode out is stored in the trip planner the trip search reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class JourneySettingsJobTest {

    private lateinit var server: StubServer
    private val koin get() = KoinJavaComponent.getKoin()

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        // WorkManager (the settings screen saves through it) starts with the manifest's providers, as at the app's start.
        AppScreen.startProviders()
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson(
                """{"id": 1, "brands": {}, "modes": ["BUS", "METRO", "TRAMWAY", "TRAIN"], "layouts": {"proximities": []}}""",
                AppNetwork::class.java,
            )
        )
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theLayoutsOptionsAndTheNetworksModesAreShownAndAModeLeftOutIsStored() {
        // The journeySettings deep link opens the settings screen.
        val route = koin.getAll<DeepLinkRouter>().single { it.handler == DeepLinkTarget.JOURNEY_SETTINGS }
        assertTrue(route.resolveUri(Uri.parse("journeySettings"))!!.first is JourneySettingsComposeFragment)
        val velvaNix = koin.get<VelvaNix>()
        val viewModel = koin.get<JourneySettingsViewModel>()

        idleUntil { viewModel.items.value.let { items -> items.any { it is JourneyOption.Mode } && items.any { it is JourneyOption.Accessible } } }
        val items = viewModel.items.value
        // The layout's options in its order (MODE is not a row of its own), then the modes, all taken.
        assertEquals(
            listOf("Header2", "Accessible false", "WalkSpeed 1", "Header2", "BUS true", "METRO true", "TRAMWAY true", "TRAIN true"),
            items.map {
                when (it) {
                    is JourneyOption.WalkSpeed -> "WalkSpeed ${it.selected}"
                    is JourneyOption.Accessible -> "Accessible ${it.selected}"
                    is JourneyOption.Mode -> "${it.mode.mode} ${it.mode.enabled}"
                    else -> it::class.simpleName
                }
            },
        )

        viewModel.onItemClicked(items.first { it is JourneyOption.Mode && it.mode.mode == TransportMode.METRO })

        idleUntil { runBlocking { velvaNix.getTripPlanner().first() } != null }
        assertEquals(setOf(TransportMode.METRO), runBlocking { velvaNix.getTripPlanner().first() }!!.excludedModes.toSet())
        assertEquals(false, (viewModel.items.value.first { it is JourneyOption.Mode && it.mode.mode == TransportMode.METRO } as JourneyOption.Mode).mode.enabled)
    }

    @Test
    fun theSavedJourneyOptionsStayWhenAskingThemAgainFails() = runBlocking {
        val store = koin.get<LayoutsDataSource>().getJourneyOptionsStore()
        val saved = store.fresh(Unit)
        assertTrue(saved.isNotEmpty())

        // The back end, down for maintenance, answers 503 to the options' request.
        server.stop()
        val down = HttpServer.create(InetSocketAddress(server.port()), 0).apply {
            createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
            start()
        }
        runCatching { store.fresh(Unit) }
        down.stop(0)

        assertEquals(saved, koin.get<LayoutsLocalDataSource>().loadTripOptions())
    }
}
