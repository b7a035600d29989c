/*
 * Fills the map options Store from the stub server first, then reads the options view model's
 * settings as rows of "id: checked" strings. The LiveData is observed forever so it produces
 * values. waitFor polls until the rows reach the expected shape, since updates arrive
 * asynchronously. Tapping the satellite button and switching off public transport must change
 * those two rows and leave the walking radius row as it was.
 */
package app.aroundme.options

import android.view.ContextThemeWrapper
import app.aroundme.mapfilters.MapFiltersRepository
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.listitems.ListItem
import app.proximity.ProximityConfigContext
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.waitFor

/**
 * The around-me map's options (the options screen's view model, as the home module binds it): the filters, base maps
 * and information layers that the stub server gives, as rows the user switches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AroundMeOptionsJobTest {

    /**
     * Nullable because the server is started inside the test, and tearDown stops it only if it was
     * started.
     */
    private var server: StubServer? = null
    private val koin get() = KoinJavaComponent.getKoin()

    @After
    fun tearDown() {
        server?.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** Each row as "id: checked", a group of buttons as its buttons. */
    private fun List<ListItem>.rows(): List<String> = mapNotNull {
        // Row kinds not listed map to null and are dropped, so rows gives one entry per switch or
        // button group.
        when (it) {
            is ListItem.SwitchValue -> "${it.id}: ${it.isChecked}"
            is ListItem.Switch -> "${it.id}: ${it.isChecked}"
            is ListItem.CheckableCircleList -> it.items.joinToString { button -> "${button.id}: ${button.checked}" }
            else -> null
        }
    }

    @Test
    fun theMapsFiltersBaseMapsAndLayersAreShownAndSwitched() {
        val app = RuntimeEnvironment.getApplication()
        server = StubServer.start(0)
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server!!.baseUrl()).commit()
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))
        runBlocking {
            withTimeout(20_000) {
                // The Store must hold data first, because the view model builds its rows from the
                // stored options.
                koin.get<MapFiltersRepository>().mapOptions.stream(StoreReadRequest.fresh(ProximityConfigContext("AROUND_ME")))
                    .first { it is StoreReadResponse.Data }
            }
        }

        val options = koin.get<AroundMeOptionsViewModel>()
        val settings = options.getAroundMeSettings(app)
        // LiveData stays inactive without an observer, and this empty one keeps it producing
        // values.
        settings.observeForever { }
        val shown = listOf("PUBLICTRANSPORT: true", "DEFAULT: true, SATELLITE: false", "WALKRADIUS: false")
        // takeIf makes waitFor retry until all three rows are present, not just the first
        // emission.
        assertEquals(shown, waitFor { settings.value?.rows()?.takeIf { it.size == 3 } })

        // The last button of the first group is SATELLITE, following the row order above.
        val satellite = settings.value!!.filterIsInstance<ListItem.CheckableCircleList>().first().items.last()
        satellite.clickAction(satellite)
        val publicTransport = settings.value!!.first { it.id == "PUBLICTRANSPORT" } as ListItem.SwitchValue
        // The switch action is given a real SwitchMaterial view, which needs a Material theme to
        // be built.
        publicTransport.switchAction(publicTransport, SwitchMaterial(ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light)))
        // Both changes are waited for together, since they can arrive in separate emissions.
        val switched = waitFor { settings.value?.rows()?.takeIf { it[0] == "PUBLICTRANSPORT: false" && it[1].endsWith("SATELLITE: true") } }
        assertEquals("WALKRADIUS: false", switched!![2])
    }
}
