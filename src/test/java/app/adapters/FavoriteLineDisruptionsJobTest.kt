/*
 * Runs one Robolectric UI test of the traffic tab with a favourite line against a local stub
 * server. The server starts when the test instance is built; setUp redirects Koin's Compose
 * lookups, stores the server's base URL and clears FavoritesRepository.instance. tearDown clears
 * it again and stops the server, then in a finally block stops Koin and removes Timber trees. The
 * test stores the favourite before launching, taps the disruption text, checks the arguments
 * handed to the line detail and polls for a date-stamped text on its disruptions page.
 */
package app.adapters

import android.os.Looper
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.favorites.FavoritesRepository
import app.favorites.repository.FavoriteRepository
import app.line3.TransportMode
import app.linedetail.LineDetailFragment
import app.menu.MenuIdentifier
import app.transit3.TransportLine
import com.`is`.android.views.MainCalbeRio
import favorites.request.LineSyncItem
import java.time.Duration
import kotlinx.coroutines.Dispatchers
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import server.pointKoinComposeAtThisApp

/**
 * The traffic tab with a favourite line: the line's row (FavGardaNiaAdapterDelegate) shows its disruption from the stub
 * server, and a tap opens the line's detail on its disruptions page, each disruption with its update date.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class FavoriteLineDisruptionsJobTest {

    /**
     * Started in the property initializer, so it runs from construction of the test instance until
     * tearDown stops it.
     */
    private val server = StubServer.start(0)
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // The board reads the favourites through FavoritesRepository's process-wide instance: one per app.
        FavoritesRepository.instance = null
    }

    @After
    fun tearDown() {
        // The finally block stops Koin and removes Timber trees even if restoring the lookups or
        // stopping the server throws.
        try {
            restoreKoinCompose()
            FavoritesRepository.instance = null
            server.stop()
        } finally {
            stopKoin()
            timber.log.Timber.uprootAll()
        }
    }

    /**
     * Returns once done is true or 15 seconds pass, idling the main looper by 100 ms per round; it
     * reports nothing, so callers assert the outcome themselves.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun aFavouriteLinesRowShowsItsDisruptionAndOpensTheLinesDisruptions() {
        // Blocks on the IO dispatcher until the favourite is stored, before the activity launches
        // and the board reads favourites.
        runBlocking(Dispatchers.IO) {
            KoinJavaComponent.getKoin().get<FavoriteRepository>().addFavoriteLine(LineSyncItem<TransportLine>().apply {
                id = "L:T3"
                // The line model carries the same id as the sync item, plus its tram mode and the
                // T3 short name.
                item = TransportLine().apply { setId("L:T3"); setMode(TransportMode.TRAMWAY); setShortName("T3") }
            })
        }
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.TRAFFIC_INFO)

        val works = "Track works at University"
        // The disruption's title comes from the stub server; finding it shows the row has loaded.
        waitUntil { AppScreen.findNode(activity, works) != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, works))
        waitUntil { activity.navigationController.currentFragment() is LineDetailFragment }

        val detail = activity.navigationController.currentFragment()
        assertTrue(AppScreen.describe(activity), detail is LineDetailFragment)
        val args = detail!!.requireArguments()
        assertEquals("L:T3", args.getParcelable<app.line2.Line>("INTENT_LINE")?.id)
        // Start tab index 2 is the disruptions page the tap is meant to open.
        assertEquals(2, args.getInt("INTENT_START_TAB_POS"))
        // The disruptions page shows the works with their update date (older than yesterday: a full date and time).
        val updated = Regex(".*\\d{2}/\\d{2}/\\d{4} \\d{2}:\\d{2}.*")
        // Re-reads the Compose semantics nodes on each call so the poll sees texts shown after it
        // began.
        fun texts() = AppScreen.semanticsNodes(activity).mapNotNull(AppScreen::nodeText)
        waitUntil { texts().any { it.matches(updated) } }
        assertTrue(AppScreen.describe(activity), texts().any { it.matches(updated) })
    }
}
