package com.app.idfm.feature.schedules.ui

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.line.buildLineLabel
import app.menu.MenuIdentifier
import app.resources6.StringIds2
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.MapCamera
import server.StubServer
import server.pointKoinComposeAtThisApp
import java.time.Duration

/**
 * The next departures screen: from the SCHEDULES tab, metro 1's stops page, a tap on a stop area opens its next
 * departures on the line (PellaBexNavigator loads PellaBexV3Fragment by name) with the departures of both ways
 * from the stub server, under its map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NextDeparturesScreenJobTest {

    private val server = StubServer.start(0)
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        MapCamera.install()
    }

    @After
    fun tearDown() {
        MapCamera.reset()
        restoreKoinCompose()
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun aStopAreaOfALinesStopsOpensItsNextDeparturesBothWays() {
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.SCHEDULES)
        val metroTab = app.getString(StringIds2.metroTabTitle)
        waitUntil { AppScreen.findNode(activity, metroTab) != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, metroTab))
        val metro1 = buildLineLabel("METRO", "1", app) ?: "Central Station - North Park"
        waitUntil { AppScreen.findNode(activity, metro1) != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, metro1))
        fun stopList() = AppScreen.findView(activity, "#stoplist") as? RecyclerView
        waitUntil { (stopList()?.adapter?.itemCount ?: 0) > 0 && AppScreen.findView(activity, "Riverside") != null }

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Riverside"))

        // Metro 1 runs Central Station - Riverside - ... - North Park: from Riverside, departures towards either end.
        fun shown(text: String) = AppScreen.composeTexts(activity).any { it.endsWith(": $text") }
        waitUntil { activity.navigationController.currentFragment() is PellaBexV3Fragment && shown("North Park") && shown("Central Station") }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is PellaBexV3Fragment)
        assertTrue(AppScreen.describe(activity), shown("North Park") && shown("Central Station"))
        // The toolbar's custom view (the favourite star) gets room beside the title: no collapsing-title placeholder takes it.
        val star = app.getString(StringIds2.favoriteUnselectedDescription)
        waitUntil { (AppScreen.findNode(activity, star)?.boundsInWindow?.width ?: 0f) > 0f }
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, star)!!.boundsInWindow.width > 0f)
    }
}
