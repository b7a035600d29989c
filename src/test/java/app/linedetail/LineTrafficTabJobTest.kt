/*
 * Launches the whole app under ClosedAddressApplication with a local StubServer as its address.
 * openT3 goes from the schedules menu to the tram tab and then to T3, waiting at each step until
 * the line detail is shown. The first test checks that the traffic page lists the stub's works on
 * T3 and how its tab label and count are drawn. The second moves between my space and schedules
 * and checks that the second tab of the favourites' TabLayout, found by the same R.id.tabLayout,
 * is plain text with no custom view.
 */
package app.linedetail

import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import app.config3.NetworkConfig
import app.config3.R
import app.menu.MenuIdentifier
import app.resources6.StringIds2
import com.google.android.material.tabs.TabLayout
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
 * A line opened from the schedules' tram lines: its traffic page shows the line's current disruptions (the stub's
 * works on T3), and leaving it for my space's favourites leaves their tabs as they are.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class)
class LineTrafficTabJobTest {

    private val server = StubServer.start(0)
    /**
     * This holds the restore function returned by pointKoinComposeAtThisApp, and tearDown calls it
     * before stopping the server and Koin.
     */
    private lateinit var restoreKoinCompose: () -> Unit
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        // The stub address must be stored before AppScreen.launch, so setUp writes it ahead of
        // each test.
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
    }

    @After
    fun tearDown() {
        restoreKoinCompose()
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * The condition is polled every 100 ms for up to 15 seconds. The function does not fail by
     * itself, so the assertion that follows reports the screen on a timeout.
     */
    private fun MainCalbeRio.waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) AppScreen.wait(this, 100)
    }

    /**
     * Each click waits for its text to appear first. If click finds no node it returns false, and
     * the assertion then prints the screen description.
     */
    private fun MainCalbeRio.openT3() {
        openMenuItem(MenuIdentifier.SCHEDULES)
        val tramTab = app.getString(StringIds2.tramTabTitle)
        waitUntil { AppScreen.findNode(this, tramTab) != null }
        assertTrue(AppScreen.describe(this), AppScreen.click(this, tramTab))
        waitUntil { AppScreen.findNode(this, "T3") != null }
        assertTrue(AppScreen.describe(this), AppScreen.click(this, "T3"))
        waitUntil { navigationController.currentFragment() is LineDetailFragment }
    }

    @Test
    fun theTrafficPageOpensOnTheLinesCurrentDisruptions() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openT3()

        // The lines list opens the line with no INTENT_CURRENT: its traffic page shows what is in force now.
        activity.waitUntil { AppScreen.findNode(activity, "Track works at University") != null }
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Track works at University"))
        // The unselected traffic tab: its label readable, its count beside it, no taller than the label's line.
        val traffic = activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.customView as android.widget.TextView
        // An alpha of at least 0x80 keeps the unselected label at least half opaque.
        assertTrue(Integer.toHexString(traffic.currentTextColor), android.graphics.Color.alpha(traffic.currentTextColor) >= 0x80)
        // Index 2 of compoundDrawables is the right-hand drawable, which holds the count. Its
        // height must fit within one text line.
        assertTrue("${traffic.compoundDrawables[2]?.bounds}", traffic.compoundDrawables[2].bounds.height() <= traffic.lineHeight)
    }

    @Test
    fun theLineLeavesMySpacesFavouriteTabsAlone() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openT3()
        activity.waitUntil { AppScreen.findNode(activity, "Track works at University") != null }

        activity.openMenuItem(MenuIdentifier.MY_SPACE)
        activity.waitUntil { AppScreen.findNode(activity, "Favorites") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Favorites"))
        // Fixed waits let each screen transition settle before the next menu change.
        AppScreen.wait(activity, 2000)
        // The line shown again, then my space's favourites again.
        activity.openMenuItem(MenuIdentifier.SCHEDULES)
        AppScreen.wait(activity, 1000)
        activity.openMenuItem(MenuIdentifier.MY_SPACE)
        val linesTab = app.getString(StringIds2.favoriteLinesTab)
        // The wait ends once the favourites' second tab shows the lines title.
        activity.waitUntil { activity.findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(1)?.text == linesTab }
        AppScreen.wait(activity, 2000)

        val lines = activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)
        assertEquals(AppScreen.describe(activity), app.getString(StringIds2.favoriteLinesTab), lines?.text)
        // A null customView shows that the tab is still the favourites' plain text tab.
        assertNull(AppScreen.describe(activity), lines?.customView)
    }
}
