/*
 * Builds StopAreaSearchViewModel directly from use cases over the application's Koin repositories
 * and checks searching, the recents and the filters against a StubServer. search starts the
 * server, points the app at it, adds a FavoriteProvider to Koin and selects network 1 before
 * building, so it runs first in each test. awaitState polls until a condition holds on the state
 * and loading has ended. The tests cover a name search with its stop areas, lines and filters, and
 * a chosen line joining the recents before a cleared search.
 */
package app.schedules.stoparea

import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.core.result.CoroutinesDispatcherProvider
import app.favorite.FavoriteProvider
import app.favorites.state.FilterType
import app.favorites.state.SchedulesSearchResultData
import app.nextdeparture.map.GetNearbyStopAreasUseCase
import app.nextdeparture.map.GetStopAreaSearchHistoryUseCase
import app.nextdeparture.map.ObserveNearbyAndRecentsUseCase
import app.nextdeparture.map.RecentStopAreaUpdater
import app.nextdeparture.map.SaveRecentLineUseCase
import app.nextdeparture.map.SaveRecentStopAreaUseCase
import app.nextdeparture.map.SearchSchedulesUseCase
import app.nextdeparture.map.SearchStopAreasUseCase
import app.nextdeparture.map.SearchStopAreasUseCase2
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer

/**
 * The schedules tab's stop-area search, over the place and schedules repositories that the application
 * loads at start and the stub server. The view model is built here as app/di3's module (not in the build
 * yet) builds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class StopAreaSearchJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun search(): StopAreaSearchViewModel {
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // The favourites' provider is not in the build yet; the search never calls it.
        loadKoinModules(module { single<FavoriteProvider> { NoFavorites } })
        val koin: Koin = KoinJavaComponent.getKoin()
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))
        val io = CoroutinesDispatcherProvider(Dispatchers.IO, Dispatchers.IO, Dispatchers.IO)
        // Built directly rather than through a ViewModelProvider, so nothing clears it after the
        // test; arguments are passed by position.
        return StopAreaSearchViewModel(
            ObserveNearbyAndRecentsUseCase(GetNearbyStopAreasUseCase(koin.get()), GetStopAreaSearchHistoryUseCase(koin.get())),
            SearchSchedulesUseCase(SearchStopAreasUseCase2(koin.get()), SearchStopAreasUseCase(koin.get())),
            SaveRecentStopAreaUseCase(koin.get()),
            SaveRecentLineUseCase(koin.get()),
            RecentStopAreaUpdater(koin.get()),
            io,
            SavedStateHandle(),
            koin.get(),
        )
    }

    /**
     * Its four read and remove calls throw if reached, and its three sync calls do nothing, so any
     * use of favourites by the search would fail the test.
     */
    private object NoFavorites : FavoriteProvider() {
        override fun observeFavoriteStops() = error("not called by the search")
        override fun removeFavoriteStop(network: String?, userId: String?) = error("not called by the search")
        override fun removeFavoriteLine(id: String?) = error("not called by the search")
        override fun getFavoriteLines() = error("not called by the search")
        override fun syncFavorites() = Unit
        override fun syncFavoritesIfNeeded(forceSync: Boolean?) = Unit
        override fun unsyncFavorites() = Unit
    }

    /**
     * Waits until done holds on the current state and loading is false, pumping the main looper
     * every 20 ms, so a state caught mid-search is never returned.
     */
    private fun StopAreaSearchViewModel.awaitState(done: (SchedulesSearchResultData) -> Boolean): SchedulesSearchResultData =
        runBlocking {
            withTimeout(10_000) {
                while (!done(state.value) || loading.value) {
                    ShadowLooper.idleMainLooper()
                    Thread.sleep(20)
                }
                state.value
            }
        }

    @Test
    fun aSearchFindsTheStopAreasAndLinesByNameAndOffersTheirFilters() {
        val search = search()

        search.setSearch("north")
        val found = search.awaitState { it.allStopAreas.isNotEmpty() }
        assertEquals(listOf("North Park"), found.allStopAreas.map { it.name })
        // The two lines come back in this order, metro before bus.
        assertEquals(listOf("L:M1", "L:B21"), found.allLines.map { it.id })
        assertEquals(true, found.isFilterSelected(FilterType.LINES, FilterType.ALL))
        assertEquals(true, found.isFilterSelected(FilterType.STOPS, FilterType.STOPS))
        assertFalse(found.isFilterSelected(FilterType.LINES, FilterType.STOPS))
    }

    @Test
    fun aChosenLineJoinsTheRecentsAndAClearedSearchHidesTheFoundItems() {
        val search = search()
        search.setSearch("21")
        val found = search.awaitState { it.allLines.isNotEmpty() }

        // The search for "21" found exactly one line; single fails otherwise.
        search.addLineToHistory(found.allLines.single())
        val withRecent = search.awaitState { it.recents.isNotEmpty() }
        assertEquals(1, withRecent.recents.size)

        // A cleared search keeps the recents on offer and no longer offers the found lines.
        search.setSearch("")
        // The condition is always true, so this waits only for loading to end after the search is
        // cleared.
        val cleared = search.awaitState { true }
        // With the query empty, the filtered recents are the full recents.
        assertEquals(withRecent.recents, cleared.filteredRecents)
        assertEquals(true, cleared.isFilterSelected(FilterType.HISTORY, FilterType.ALL))
        assertFalse(cleared.isFilterSelected(FilterType.LINES, FilterType.ALL))
    }
}
