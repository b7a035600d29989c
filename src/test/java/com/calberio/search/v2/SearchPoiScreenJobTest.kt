/*
 * Opens the place search screen through SearchLauncher, from a bare activity that hosts the app's
 * NavigationController. The back end is pointed at a per-test stub server, and a current network
 * is set. The tests drive the screen's view model directly. rowsFor sets the text and waits for a
 * changed, non-empty list of rows. picked subscribes to the view model's selections before it
 * triggers a pick. The launcher's Deferred is returned but not read; the handed-back place is
 * taken from the selection flow. tearDown stops the server, restores the Compose Koin hook, stops
 * Koin and clears Timber.
 */
package com.calberio.search.v2

import android.os.Bundle
import android.view.Menu
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.bottombar.FullNavConfig
import app.bottombar.NavOption
import app.bottombar.NavigationController
import app.bottombar.NavigationHandler
import app.bottombar.TabChangeCallback
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.feature.modules.SearchLauncher
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import server.idleUntil
import server.pointKoinComposeAtThisApp
import app.places.search.SearchState
import app.search.map.SearchOnMapFragment
import app.search.map.SearchPoiViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import places.SearchItem
import transit.schedule.Place

/**
 * The place search screen as a form opens it (SearchLauncher, from an activity with the app's
 * navigation): the typed text is searched on the stub server, the places found are followed by the
 * "search on map" row (or the no-results row, then that row), and a picked place, also one picked
 * on the map, is what the screen hands back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SearchPoiScreenJobTest {

    /**
     * Implements NavigationHandler and exposes host, the controller that the screen is expected to
     * be pushed on.
     */
    class ShellActivity : AppCompatActivity(), NavigationHandler {
        override lateinit var host: NavigationController
        /**
         * A fixed id for the fragment container, which NavigationController is given to place
         * fragments into.
         */
        private val containerId = 0x7f7f0009

        override fun onCreate(savedInstanceState: Bundle?) {
            // Material views need a MaterialComponents theme, so it is set before super.onCreate
            // and before any view is built.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            // Height 0 with weight 1 makes the container fill the space above the bottom bar.
            root.addView(FrameLayout(this).apply { id = containerId }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            // A single menu item gives the controller one tab to manage.
            val bottomBar = BottomNavigationView(this).apply { menu.add(Menu.NONE, 1, 0, "form") }
            root.addView(bottomBar)
            setContentView(root)
            host = NavigationController(this, containerId, null, null, null, null, null, null, bottomBar, null, null, null, TabChangeCallback { })
            // An empty Fragment is the tab's root, and the search screen is pushed on top of it.
            host.setRootFragments(listOf(bottomBar.menu.getItem(0) to Fragment()), true)
            host.selectTab(0)
        }

        /**
         * Both are no-ops, because the tests never navigate through them.
         */
        override fun handleInteractions(interactions: FullNavConfig, animation: Boolean?) = Unit
        override fun updateNavComponent(option: NavOption, clazz: KClass<out NavOption>?, animation: Boolean?) = Unit
    }

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        // Returns the function that undoes the change; tearDown calls it.
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = StubServer.start(0)
        // Stores the stub server's URL under the custom-address preference key, the same key
        // TodSearchJobTest sets when it points the app at the stub server.
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        KoinJavaComponent.getKoin().get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java)
        )
    }

    @After
    fun tearDown() {
        server.stop()
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** Opens the screen in its place search, with no default places (the stub server has no address base). */
    private fun openSearch(): Triple<ShellActivity, SearchPoiFragment, Deferred<Place?>> {
        // setup() drives the activity to resumed, which runs the onCreate above.
        val activity = Robolectric.buildActivity(ShellActivity::class.java).setup().get()
        // Runs the main-looper tasks queued during setup, such as the tab selection's fragment
        // transaction.
        ShadowLooper.idleMainLooper()
        // UNDISPATCHED starts search at once, on this thread, so the screen is requested before
        // the looper is idled below. The Deferred completes only when a place is handed back.
        val picked = activity.lifecycleScope.async(start = CoroutineStart.UNDISPATCHED) {
            SearchLauncher.search(activity, SearchLauncher.Mode.BNA, bundleOf("intent-search-default-places" to false))
        }
        // 20 ms of looper time lets the pushed fragment commit; otherwise the cast below throws.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        return Triple(activity, activity.host.currentFragment() as SearchPoiFragment, picked)
    }

    /** The screen's own view model (the fragment's `by viewModel()`), as the list's rows hand their taps to it. */
    private fun SearchPoiFragment.viewModel(): SearchPoiViewModel =
        (SearchPoiFragment::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(this) as Lazy<*>).value as SearchPoiViewModel

    /** The rows of the search for [text]: the first rows shown that differ from those shown before (the search is debounced). */
    private fun SearchPoiViewModel.rowsFor(text: String): List<SearchItem> = runBlocking {
        // Snapshot of the rows before the text changes; null when the state is not Data.
        val before = (observeSearchState().first().items as? SearchState.Data)?.items
        setSearchText(text)
        withTimeout(10_000) {
            // Because of the debounce, the first states can still show the old rows, so this waits
            // for rows that are non-empty and differ from the snapshot. In the first test the last
            // "station" search follows "zzzz", so the snapshot is [NoResults, Map] and the place
            // rows differ. Searching the same text twice in a row would wait out the 10 s timeout.
            observeSearchState().first { (it.items as? SearchState.Data)?.items.let { rows -> !rows.isNullOrEmpty() && rows != before } }
        }.let { (it.items as SearchState.Data).items }
    }

    private fun SearchPoiViewModel.picked(pick: () -> Unit): Place = runBlocking {
        // The subscription is made before pick() runs, so a selection emitted at once is not
        // missed; UNDISPATCHED suspends in first() straight away.
        val selection = async(start = CoroutineStart.UNDISPATCHED) { poiSelections.first() }
        pick()
        // If nothing is selected within 10 s, TimeoutCancellationException fails the test.
        withTimeout(10_000) { selection.await() }
    }

    @Test
    fun aTypedPlaceIsFoundBeforeTheMapRowAndThePickedOneIsHandedBack() {
        val (activity, screen, _) = openSearch()
        val viewModel = screen.viewModel()

        val rows = viewModel.rowsFor("station")
        // Only the place rows are compared; the map and no-result rows are filtered out.
        assertEquals(listOf("Central Station"), rows.filterIsInstance<SearchItem.PlaceItem>().map { it.name })
        // The typed text brings the field's clear button, announced as such.
        val clear = ": " + activity.getString(app.common.R.string.clear_search)
        // Waits for recomposition to show the button; the assertion then uses the screen
        // description as its failure message.
        idleUntil { AppScreen.composeTexts(activity).any { it.endsWith(clear) } }
        assertTrue(AppScreen.describe(activity), AppScreen.composeTexts(activity).any { it.endsWith(clear) })
        assertEquals(SearchItem.Map, rows.last())
        // With no match, the screen shows the no-results row and then the map row.
        assertEquals(listOf(SearchItem.NoResults, SearchItem.Map), viewModel.rowsFor("zzzz"))

        // single() throws unless the search gives exactly one place row, and that row is clicked
        // as the list would click it.
        val place = viewModel.picked { viewModel.onItemClick(viewModel.rowsFor("station").filterIsInstance<SearchItem.PlaceItem>().single()) }
        assertEquals("Central Station", place.name)
    }

    @Test
    fun thePlacePickedOnTheMapIsTakenAsItIs() {
        // The launcher's Deferred is ignored; the place is read from the view model's selection.
        val (_, screen, _) = openSearch()
        // What SearchOnMapFragment posts under its request key once the user confirms the place.
        val result = bundleOf(
            SearchOnMapFragment.SEARCH_ON_MAP_RESULT_NAME to "3 Rue Basse",
            SearchOnMapFragment.SEARCH_ON_MAP_RESULT_LAT to 48.85,
            SearchOnMapFragment.SEARCH_ON_MAP_RESULT_LNG to 2.35,
            SearchOnMapFragment.SEARCH_ON_MAP_RESULT_CITY to "Paris",
            SearchOnMapFragment.SEARCH_ON_MAP_RESULT_POSTALCODE to "75004",
        )
        // Looks up the private method by its exact parameter types, so changing its signature
        // breaks the lookup.
        val parse = SearchPoiFragment::class.java.getDeclaredMethod("parseSearchOnMapResult", CoroutineScope::class.java, Bundle::class.java)
            .apply { isAccessible = true }

        // Calls it with the screen's own scope and the bundle, as the map screen's result would
        // reach it.
        val place = screen.viewModel().picked { parse.invoke(screen, screen.lifecycleScope, result) }

        assertEquals("3 Rue Basse", place.name)
        assertEquals(48.85, place.latLng.latitude, 1e-9)
        assertEquals("Paris", place.city)
    }
}
