package app.calranex

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.config3.AppScreen
import app.config3.MainApplication
import app.route.navigation.RouteNavigator
import app.trip.state.JourneyState
import app.ui.widgets.ObvoVelViewModel
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.roadmapcompose.RoadMapFragmentV2
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import network.data.NetworkRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.MapCamera
import server.StartedAppOnStubServer
import server.at
import server.idleUntil
import server.place

/**
 * The home's saved roadmaps widget on the started app: a journey starred on its road map (opened from the route
 * screen's card) shows on the home as "origin > destination" with its next departures, and a tap on it opens its road
 * map again, the journey read from the local store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h891dp") // the start command's phone: the row and its departures show
class SavedRoadmapsWidgetJobTest {

    @get:Rule
    val startedApp = StartedAppOnStubServer()
    private val koin get() = KoinJavaComponent.getKoin()

    @Before
    fun setUp() {
        MapCamera.install()
        // The network as the app loads it from the stub server: its layouts give the route screen its TRANSPORT tab.
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            runBlocking { koin.get<NetworkRepository>().getStore().fresh(Unit) }
        )
    }

    @After
    fun tearDown() {
        MapCamera.reset()
    }

    @Test
    fun aJourneyStarredOnItsRoadMapShowsOnTheHomeAndATapOpensItsRoadMap() {
        val activity = AppScreen.launch() as MainCalbeRio
        koin.get<RouteNavigator>().navigateToRoute(
            activity.navigationController,
            place("University", 48.8462, 2.3444, "SA:4"),
            place("North Park", 48.8799, 2.3555, "SA:5"),
            departureAt = at(8, 0),
        )
        AppScreen.idle()

        // The best journey's card (leaving at 8:00) opens its road map, whose star saves the journey.
        val leaves = SimpleDateFormat("HH':'mm").format(at(8, 0))
        idleUntil { AppScreen.composeTexts(activity).any { it.endsWith(": $leaves") } }
        AppScreen.click(activity, leaves)
        idleUntil { activity.navigationController.currentFragment() is RoadMapFragmentV2 }
        val unselected = activity.getString(com.`is`.android.R.string.favoriteUnselectedContent)
        idleUntil { AppScreen.findNode(activity, unselected) != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, unselected))
        idleUntil { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().dismiss()

        // Back on the home (through the route screen), the widget lists the journey; a tap opens its road map.
        @Suppress("DEPRECATION") activity.onBackPressed()
        AppScreen.idle()
        @Suppress("DEPRECATION") activity.onBackPressed()
        idleUntil { AppScreen.findNode(activity, "University > North Park") != null }
        // Under it, the next departures of its first ride from University, which the widget asks the stub server for.
        val direction = activity.getString(com.`is`.android.R.string.direction_format, "University")
        val departures = Regex("\\d\\d:\\d\\d(, \\d\\d:\\d\\d)* \\Q$direction\\E")
        val texts = { AppScreen.semanticsNodes(activity).mapNotNull(AppScreen::nodeText) }
        idleUntil { texts().any(departures::matches) }
        // Its menu button is named after it.
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, "Recent more options description University > North Park") != null)
        assertTrue(AppScreen.describe(activity), texts().any(departures::matches))
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "University > North Park"))
        val roadMap = { activity.navigationController.currentFragment() as? RoadMapFragmentV2 }
        idleUntil { roadMap()?.viewModel?.journeyState?.value is JourneyState.Data }
        assertTrue(AppScreen.describe(activity), roadMap()?.viewModel?.journeyState?.value is JourneyState.Data)
        // Its timeline lists the steps (bus 21 from University), and the star shows it saved.
        val steps = { AppScreen.semanticsNodes(activity).mapNotNull(AppScreen::nodeText) }
        idleUntil { steps().any { it.startsWith("BUS 21") } }
        assertTrue(AppScreen.describe(activity), "University → North Park" in steps())
        val selected = activity.getString(com.`is`.android.R.string.favoriteSelectedContent)
        idleUntil { AppScreen.findNode(activity, selected) != null }
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, selected) != null)

        // A second journey, searched from the home and starred the same way: back on the home (each return refetches
        // the widgets), both rows show their next departures (the second's from Hospital), also after each row's road
        // map was opened and closed.
        @Suppress("DEPRECATION") activity.onBackPressed()
        for ((text, pick) in listOf("Hosp" to "Hospital", "City" to "City Hall")) {
            if (AppScreen.findNode(activity, "Search a place") == null) AppScreen.click(activity, "Where to?")
            AppScreen.type(activity, "Search a place", text)
            idleUntil { AppScreen.findNode(activity, pick) != null && AppScreen.click(activity, pick) }
            AppScreen.wait(activity, 1000)
        }
        idleUntil { AppScreen.findNode(activity, "2 steps, 1 transfers") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "2 steps, 1 transfers"))
        idleUntil { AppScreen.findNode(activity, unselected) != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, unselected))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        @Suppress("DEPRECATION") activity.onBackPressed()
        AppScreen.idle()
        @Suppress("DEPRECATION") activity.onBackPressed()
        val hospital = Regex("\\d\\d:\\d\\d(, \\d\\d:\\d\\d)* \\Q${activity.getString(com.`is`.android.R.string.direction_format, "Hospital")}\\E")
        val both = { texts().any(departures::matches) && texts().any(hospital::matches) }
        // Each row's road map opened and closed again.
        for (row in listOf("University > North Park", "Hospital > City Hall")) {
            idleUntil { AppScreen.findNode(activity, row) != null }
            assertTrue(AppScreen.describe(activity), AppScreen.click(activity, row))
            idleUntil { roadMap() != null }
            @Suppress("DEPRECATION") activity.onBackPressed()
            idleUntil { roadMap() == null }
        }
        idleUntil { both() }
        assertTrue(AppScreen.describe(activity), both())

        // The widget's rows come even when its departures' polling got the store's one emission first (it launched
        // the journey's departures loop in the scope) and the rows are collected after, as the home may.
        val scope = CoroutineScope(Dispatchers.Default)
        val widget = koin.get<GetCalraNexUseCase>().getWidgetData(scope)
        idleUntil { scope.coroutineContext.job.children.count() > 2 }
        assertNotNull(runBlocking { withTimeoutOrNull(5_000) { widget.first() } })
        scope.cancel()
    }

    @Test
    fun aRefetchOfTheHomeWidgetsEndsThePreviousOne() {
        // The home refetches its widgets on each return to it: the earlier fetch's widget flows, and the departures
        // loops they started, end with it (else they go on resetting the current fetch's rows).
        AppScreen.launch()
        val viewModel = koin.get<ObvoVelViewModel> { parametersOf(SavedStateHandle()) }
        fun Job.running(): Int = children.filter { it.isActive }.sumOf { 1 + it.running() }
        var last = -1
        val settled = { Thread.sleep(500); val n = viewModel.viewModelScope.coroutineContext.job.running(); (n == last).also { last = n } }
        idleUntil(settled)
        val oneFetch = last
        repeat(3) { viewModel.fetchData() }
        last = -1
        idleUntil(settled)
        assertEquals(oneFetch, last)
    }
}
