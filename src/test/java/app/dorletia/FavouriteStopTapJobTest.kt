package app.dorletia

import android.os.Looper
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.favorites.FavoriteCandidateMapper
import app.favorites.repository.FavoriteRepository
import app.line3.Line
import app.line3.TransportMode
import app.menu.MenuIdentifier
import app.resources.R as ResourcesR
import app.resources6.StringIds2
import com.`is`.android.views.MainCalbeRio
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import maps.LatLng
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import server.pointKoinComposeAtThisApp
import transit.schedule.DepartureResponse
import java.time.Duration

/**
 * A tap on a favourite line of the schedules tab's favourites page that has no next departure at its
 * stop opens the schedules screen of that line at that stop (LineScheduleNavigator, with the
 * activity's SharedSchedulesViewModel holding the line).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class FavouriteStopTapJobTest {

    private val server = StubServer.start(0)
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun koinComposeReadsThisApp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        restoreKoinCompose()
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    @OptIn(InternalComposeUiApi::class)
    fun aFavouriteLineWithoutDeparturesOpensItsScheduleAtItsStop() = WindowRecomposerPolicy.withFactory(
        // The favourites page's placeholders animate without end while it loads, and Robolectric's choreographer runs
        // each frame at once: on a slow run the looper's idling never ended. They wait, as under Compose's test rule.
        { view -> view.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
        }) },
    ) {
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        // Metro 1 does not serve Hospital: the server has no departure for it there.
        val hospital = DepartureResponse.StopArea(id = "SA:7", latLng = LatLng(48.8389, 2.3615), name = "Hospital")
        val metro1 = Line(
            operatorId = "op", id = "L:M1", sName = "1", lName = null, imageTimestamp = null, imageName = null,
            mode = TransportMode.METRO, color = "FFCD00", textColor = "000000", scheduleSearchModes = emptyList(),
            favoriteModes = listOf("LINE_STOPAREA"), codes = emptyList(), hasTwitter = false, hasDalteZa = false, mobilityFacility = null,
        )
        runBlocking(Dispatchers.IO) {
            val favourite = FavoriteCandidateMapper(lineRepository = koin.get())
                .buildCandidates(fromStopArea = hospital, line = metro1, currentScheduleDirection = null).single()
            koin.get<FavoriteRepository>().addFavoriteSchedule(favourite)
        }
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.SCHEDULES)
        // The tab keeps the page last shown in this process: show the favourites page.
        val favouritesTab = app.getString(StringIds2.favoriteTabTitle)
        waitUntil { AppScreen.findNode(activity, favouritesTab) != null }
        AppScreen.click(activity, favouritesTab)

        val noDeparture = app.getString(ResourcesR.string.next_departure_no_realtime)
        waitUntil { AppScreen.findNode(activity, noDeparture) != null && AppScreen.findNode(activity, "Hospital") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, noDeparture))
        waitUntil { activity.navigationController.currentFragment() is DorleTiaTabFragment }

        val schedule = activity.navigationController.currentFragment()
        assertTrue(AppScreen.describe(activity), schedule is DorleTiaTabFragment)
        val departures = (schedule as DorleTiaTabFragment).departuresArguments()
        assertEquals("L:M1", departures.getString("ARG_SCHEDULES_ND3_LINE_ID"))
        assertEquals("SA:7", departures.getString("ARG_SCHEDULES_ND3_STOP_AREA_ID"))
        assertEquals("Hospital", departures.getString("ARG_SCHEDULES_ND3_TITLE"))
    }
}
