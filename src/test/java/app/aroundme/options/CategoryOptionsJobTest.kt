/*
 * Fills the map options Store from the stub server, then builds the category view model for
 * PUBLICTRANSPORT. The category reaches the view model through a SavedStateHandle passed as a Koin
 * parameter. Its LiveData rows are switched one at a time and then all at once. Each change is
 * awaited with waitFor until the rows equal the expected set, because updates arrive
 * asynchronously.
 */
package app.aroundme.options

import android.view.ContextThemeWrapper
import androidx.lifecycle.SavedStateHandle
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
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.waitFor

/**
 * The around-me options of one category (the category screen's view model, as the home module binds it): the
 * public transport filters that the stub server's map options give, switched one by one and all at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class CategoryOptionsJobTest {

    private var server: StubServer? = null
    private val koin get() = KoinJavaComponent.getKoin()

    @After
    fun tearDown() {
        server?.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * The cast fails the test if any row is not a Switch.
     */
    private fun List<ListItem>.switches() = map { it as ListItem.Switch }.map { it.id to it.isChecked }

    @Test
    fun aCategorysFiltersAreSwitchedOneByOneAndAllAtOnce() {
        val app = RuntimeEnvironment.getApplication()
        server = StubServer.start(0)
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server!!.baseUrl()).commit()
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))
        // The map's options, as the around-me map loads them, keep the category's filters.
        runBlocking {
            withTimeout(20_000) {
                koin.get<MapFiltersRepository>().mapOptions.stream(StoreReadRequest.fresh(ProximityConfigContext("AROUND_ME")))
                    .first { it is StoreReadResponse.Data }
            }
        }

        // The SavedStateHandle carries the category under the fragment's key, as navigation
        // arguments would.
        val options = koin.get<AroundMeOptionsSublevelViewModel> {
            parametersOf(SavedStateHandle(mapOf(CategoryOptionsFragment.categoryKey to "PUBLICTRANSPORT")))
        }
        // Without an observer the LiveData stays inactive and never builds its rows.
        options.items.observeForever { }
        // One themed switch view is reused for every action call.
        val switch = SwitchMaterial(ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light))
        val all = listOf("enable-all" to true, "METRO" to true, "BUS" to true, "TRAMWAY" to true, "TOD" to true)
        // Compared as sets so the row order does not matter. Five rows means the enable-all switch
        // plus the four modes.
        assertEquals(all.toSet(), waitFor { options.items.value?.takeIf { it.size == 5 } }!!.switches().toSet())

        val bus = options.items.value!!.first { it.id == "BUS" } as ListItem.Switch
        bus.action(bus, switch)
        val busOff = setOf("enable-all" to true, "METRO" to true, "BUS" to false, "TRAMWAY" to true, "TOD" to true)
        assertEquals(busOff, waitFor { options.items.value?.switches()?.toSet()?.takeIf { it == busOff } })

        val enableAll = options.items.value!!.first { it.id == "enable-all" } as ListItem.Switch
        // Toggling enable-all while it is checked turns every row off, itself included.
        enableAll.action(enableAll, switch)
        val none = all.map { it.first to false }.toSet()
        assertEquals(none, waitFor { options.items.value?.switches()?.toSet()?.takeIf { it == none } })
    }
}
