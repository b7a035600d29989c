package app.di.favorites

import android.os.Looper
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.providers.DisruptionListItem
import app.providers.LineInfoListItem
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.OkHttpClient
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer

/**
 * The traffic tab's board (GeneralNetworkTrafficTabFragment's page): the view model the boards
 * module binds, over the stub server's light board, with the lines disrupted now under the first
 * tab and those disrupted later under the second.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class TrafficBoardJobTest {

    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = StubServer.start(0)
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id": 1}""", AppNetwork::class.java))
        loadKoinModules(module {
            // The ticketing (SIS) services' client, which the favourites' sources reach; not bound at start yet.
            single(named("SIS_CLIENT")) { OkHttpClient() }
            single(named("SIS_ENV_URL")) { server.baseUrl() }
        })
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun loadedBoard(type: DisruptionsType): DisruptionsBoardsViewModel {
        val viewModel = KoinJavaComponent.getKoin().get<DisruptionsBoardsViewModel> { parametersOf(type.name) }
        viewModel.loadDisruptions(app)
        val deadline = System.currentTimeMillis() + 15_000
        while ((viewModel.boardDisruptionsLiveData.value == null && viewModel.errorsLiveData.value == null) &&
            System.currentTimeMillis() < deadline
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    /** Each listed line that a disruption concerns, with that disruption's category. */
    private fun disruptedLines(rows: List<DisruptionListItem>?): Map<String, String> =
        rows.orEmpty().filterIsInstance<LineInfoListItem>().flatMap { it.lines }
            .mapNotNull { info -> info.worstDisruption?.let { info.line.id to it.category } }.toMap()

    @Test
    fun theBoardShowsTheWorksInForceNowUnderNowAndTheComingDetourUnderSoon() {
        val viewModel = loadedBoard(DisruptionsType.BOARD)

        assertEquals(mapOf("L:T3" to "WORKS"), disruptedLines(viewModel.boardDisruptionsLiveData.value))
        // The detour touches bus 21 and metro 1; the board lists no bus line, only the metro.
        assertEquals(mapOf("L:M1" to "TRAFFIC"), disruptedLines(viewModel.subnetworkDisruptionsLiveData.value))
    }
}
