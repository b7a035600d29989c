/*
 * Drives the launched app with Robolectric: it stars tram line T3 from the schedules screen, then
 * opens my space's favourites and waits until the line's status icon carries the disruption
 * description. Before each test, setUp points the app at a fresh stub server by storing its
 * address in the custom-address preference and clears the favourites repository singleton.
 * tearDown undoes both and stops Koin, so the next test's application starts from an empty graph.
 * Every screen step goes through clickWhenShown, which polls for the target before it clicks.
 */
package app.monitoring

import android.app.Activity
import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import app.config3.NetworkConfig
import app.favorites.FavoritesRepository
import app.menu.MenuIdentifier
import app.resources6.StringIds2
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.pointKoinComposeAtThisApp

/**
 * A favourite line's status on my space's favourite lines: tram T3, starred from its line screen, shows the stub
 * server's works on it (its disruptions, networks/N/lines/L/disruptions) at the first visit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class)
class FavoriteLineStatusJobTest {

    private val server = StubServer.start(0)
    private lateinit var restoreKoinCompose: () -> Unit
    /**
     * A getter, so each use asks Robolectric for its current application instead of keeping one
     * reference in a field.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        // commit() writes synchronously, so the stub server's address is already stored when the
        // activity is launched.
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        FavoritesRepository.instance = null
    }

    @After
    fun tearDown() {
        // The finally block runs stopKoin and uproots Timber even if restoring Koin compose or
        // stopping the server throws, so a failed teardown does not leave a running Koin graph for
        // the next test.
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
     * Checks done every 100 ms of AppScreen.wait, for at most 15 000 ms. On timeout it returns
     * without failing, so the assertion that follows is what reports the problem.
     */
    private fun Activity.waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) AppScreen.wait(this, 100)
    }

    private fun Activity.clickWhenShown(target: String) {
        // A target counts as shown when it is found either as a view or as a node, whichever kind
        // of screen draws it.
        waitUntil { AppScreen.findView(this, target) != null || AppScreen.findNode(this, target) != null }
        // The screen's description is the failure message, so a missed click shows what was on
        // screen at the time.
        assertTrue(AppScreen.describe(this), AppScreen.click(this, target))
        AppScreen.wait(this, 300)
    }

    @Test
    fun aFavouriteLineWithWorksShowsItsDisruption() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.SCHEDULES)
        activity.clickWhenShown(app.getString(StringIds2.tramTabTitle))
        activity.clickWhenShown("T3")
        activity.clickWhenShown("#favoriteButton")
        activity.clickWhenShown("OK")

        activity.openMenuItem(MenuIdentifier.MY_SPACE)
        activity.clickWhenShown("Favorites")
        val disruption = app.getString(StringIds2.disruptionDescription)
        // The status can be drawn before the stub server's disruption reaches it, so the test
        // waits for the expected description before asserting it.
        activity.waitUntil { AppScreen.findView(activity, "#statusIcon")?.contentDescription == disruption }
        assertEquals(AppScreen.describe(activity), disruption, AppScreen.findView(activity, "#statusIcon")?.contentDescription)
    }
}
