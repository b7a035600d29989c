package app.monitoring

import android.app.Activity
import app.alerting.AlertingManager
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.favorites.FavoritesRepository
import app.menu.MenuIdentifier
import com.`is`.android.views.MainCalbeRio
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * A line alert set on a favourite line: metro 1 followed from its line screen's star, then on my space's favourite
 * lines its alerts (the default subscription, Monday added, its schedule's box then reading "Mon") saved on the stub
 * server's alerting subscriber, and the row showing the days kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class FavoriteLineAlertJobTest {

    private val server = StubServer.start(0)
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        FavoritesRepository.instance = null
        // The alerting manager is one per process: forget the one an earlier test built over its own server.
        AlertingManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        try {
            restoreKoinCompose()
            FavoritesRepository.instance = null
            server.stop()
        } finally {
            stopKoin()
            timber.log.Timber.uprootAll()
        }
    }

    private fun awaitShown(activity: Activity, target: String) {
        val deadline = System.currentTimeMillis() + 15_000
        while (AppScreen.findView(activity, target) == null && AppScreen.findNode(activity, target) == null &&
            System.currentTimeMillis() < deadline) AppScreen.wait(activity, 100)
    }

    private fun clickWhenShown(activity: Activity, target: String) {
        awaitShown(activity, target)
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, target))
        AppScreen.wait(activity, 300)
    }

    @Test
    fun aFavouriteLinesAlertsAreSavedOnTheAlertingSubscriberAndShownKept() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.SCHEDULES)
        clickWhenShown(activity, "Metro tab title")
        clickWhenShown(activity, "1")
        clickWhenShown(activity, "#favoriteButton")
        awaitShown(activity, "Favorite line added")
        clickWhenShown(activity, "OK")

        activity.openMenuItem(MenuIdentifier.MY_SPACE)
        clickWhenShown(activity, "Favorites")
        clickWhenShown(activity, "Alerts")
        clickWhenShown(activity, "Monday")
        // Opened the first time (its subscription just made), the screen is titled with the line's name.
        assertEquals("1", activity.findViewById<android.widget.TextView>(com.`is`.android.R.id.nav_toolbar_title).text.toString())
        // The schedule's box names its days anew: Monday ticked, it reads "Mon", no longer "No day".
        assertTrue(AppScreen.describe(activity), "CheckBox: Mon" in AppScreen.viewTexts(activity))
        clickWhenShown(activity, "Save")
        awaitShown(activity, "Mon")
        assertEquals("Mon", (AppScreen.findView(activity, "#alertDays") as android.widget.TextView).text.toString())

        val subscriber = AlertingManager.of(activity).getSubscriberId()
        assertNotNull(subscriber)
        val kept = URL(server.baseUrl() + "networks/1/alerting/subscribers/$subscriber").readText()
        assertTrue(kept, kept.contains("\"line\":{\"id\":\"L:M1\""))
        assertTrue(kept, kept.contains("{\"days\":[1"))
    }
}
