package com.`is`.android.views.schedules

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.line.buildLineLabel
import app.linedetail.LineDetailFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import server.pointKoinComposeAtThisApp
import java.time.Duration

/**
 * The SCHEDULES tab: its tabs from the network's schedule layout and, with no favourite, the
 * metro tab's page listing the metro lines from the stub server; a tap on a line opens its detail
 * on the line's stops.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SchedulesTabScreenJobTest {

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
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the app bar drawn as the screen first shows it
    fun theTabListsTheMetroLinesAndALineOpensItsDetail() {
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.SCHEDULES)

        // The server's network 1 has bus, metro and tram lines: a tab each after the favourites.
        val metroTab = app.getString(StringIds2.metroTabTitle)
        waitUntil { AppScreen.findNode(activity, metroTab) != null }
        // The first toolbar shown reads on its bar: the app bar fades in from the toolbar background, not the stock purple.
        val bar = activity.findViewById<android.view.View>(com.`is`.android.R.id.appBarLayout)
        val title = activity.findViewById<android.widget.TextView>(com.`is`.android.R.id.nav_toolbar_title)
        val drawn = android.graphics.Bitmap.createBitmap(bar.width, bar.height, android.graphics.Bitmap.Config.ARGB_8888)
        bar.draw(android.graphics.Canvas(drawn))
        val behind = drawn.getPixel(1, IntArray(2).also(title::getLocationInWindow)[1] + title.height / 2)
        assertTrue("title on ${Integer.toHexString(behind)}", androidx.core.graphics.ColorUtils.calculateContrast(title.currentTextColor, behind) >= 4.5)
        // The screen reaches under the bottom bar, which NavFragment pads it by: no empty strip above the bar.
        val container = activity.findViewById<android.view.View>(com.`is`.android.R.id.fragmentContainer)
        assertEquals(activity.findViewById<android.view.View>(com.`is`.android.R.id.mainRoot).height, container.bottom)
        // The bottom bar's other tabs read on it, in a colour apart from the selected tab's.
        val nav = activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(com.`is`.android.R.id.bottomNavigation)
        val navDrawn = android.graphics.Bitmap.createBitmap(nav.width, nav.height, android.graphics.Bitmap.Config.ARGB_8888)
        nav.draw(android.graphics.Canvas(navDrawn))
        val unselected = nav.itemTextColor!!.getColorForState(intArrayOf(), 0)
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(unselected, navDrawn.getPixel(1, 1)) >= 4.5)
        assertTrue(unselected != nav.itemTextColor!!.getColorForState(intArrayOf(android.R.attr.state_checked), 0))
        // Each tab shows its menu entry's icon.
        assertTrue((0 until nav.menu.size()).all { nav.menu.getItem(it).icon != null })
        val texts = AppScreen.composeTexts(activity)
        listOf(StringIds2.favoriteTabTitle, StringIds2.busTabTitle, StringIds2.tramTabTitle).forEach {
            assertTrue(AppScreen.describe(activity), texts.any { text -> text.contains(app.getString(it)) })
        }
        // The bus page's message reads as written: no format slot that nothing fills.
        waitUntil { AppScreen.findNode(activity, app.getString(StringIds2.errorMessage)) != null }
        assertTrue(AppScreen.describe(activity), AppScreen.composeTexts(activity).none { it.contains("%1\$") })
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, metroTab))
        // Metro 1's row reads as the app labels a line (its mode and number, else its long name).
        val metro1 = buildLineLabel("METRO", "1", app) ?: "Central Station - North Park"
        waitUntil { AppScreen.findNode(activity, metro1) != null }

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, metro1))
        // The line's detail opens on its stops page: metro 1's stop areas in running order.
        val stops = listOf("Central Station", "Riverside", "City Hall", "Market Square", "North Park")
        fun stopList() = AppScreen.findView(activity, "#stoplist") as? RecyclerView
        waitUntil { stopList()?.adapter?.itemCount == stops.size }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is LineDetailFragment)
        assertEquals(AppScreen.describe(activity), stops.size, stopList()?.adapter?.itemCount)
        // The rows the screen has room for, from the first stop on.
        val shown = AppScreen.viewTexts(activity).map { it.substringAfter(": ") }.filter { it in stops }
        assertTrue(AppScreen.describe(activity), shown.isNotEmpty())
        assertEquals(AppScreen.describe(activity), stops.take(shown.size), shown)
    }
}
