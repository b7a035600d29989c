/*
 * Starts the whole app on the stub server, then opens the schedules menu, the metro tab and one
 * line. It then turns the line detail's pager away from its first page and back, and checks the
 * single page view that SolrarenSdk records. Between steps, waitUntil advances the main looper in
 * 100 ms steps for up to 15 seconds, because the screens load their data asynchronously. The event
 * count taken before the turn limits the check to events sent by the turn itself.
 */
package app.solraren

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.line.buildLineLabel
import app.linedetail.LineDetailFragment
import app.menu.MenuIdentifier
import app.resourceids.SolrarenSdk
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
import server.StubServer
import server.pointKoinComposeAtThisApp
import java.time.Duration

/**
 * The analytics tracker hands the app's page views to the Solraren collector that the feature
 * registry loads (solraren): coming back to a line's stops page in its detail sends the page to the
 * Solraren SDK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SolrarenCollectorJobTest {

    /**
     * Started when the test instance is built, on a free port, and stopped in tearDown.
     */
    private val server = StubServer.start(0)
    /**
     * Holds the undo that pointKoinComposeAtThisApp returns; tearDown calls it to put back what
     * was there before.
     */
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
        // Gives up silently after 15 seconds; the assertion that follows each wait reports the
        // failure.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // idleFor moves the looper's clock on by 100 ms and runs the tasks due in that span,
            // and the sleep gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Searches depth first and returns the first ViewPager, the view itself included, or null when
     * the tree holds none.
     */
    private fun View.pager(): ViewPager? = this as? ViewPager
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).pager() } }

    @Test
    fun backOnALineStopsPageSendsThePageToSolraren() {
        val app = RuntimeEnvironment.getApplication()
        // Written before the activity launches.
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.SCHEDULES)
        val metroTab = app.getString(StringIds2.metroTabTitle)
        waitUntil { AppScreen.findNode(activity, metroTab) != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, metroTab))
        // When buildLineLabel returns null, the line's literal label is used instead.
        val metro1 = buildLineLabel("METRO", "1", app) ?: "Central Station - North Park"
        waitUntil { AppScreen.findNode(activity, metro1) != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, metro1))
        waitUntil { activity.navigationController.currentFragment() is LineDetailFragment }
        val pager = (activity.navigationController.currentFragment() as LineDetailFragment).requireView().pager()!!
        // Counted before the page change, so events sent while opening the screens are left out.
        val before = SolrarenSdk.getSentEvents().size

        // Moving to page 1 and back to page 0 is the return to the stops page; exactly one event
        // is expected from it.
        pager.currentItem = 1
        pager.currentItem = 0
        // Runs the tasks that the page changes posted before the sent events are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("L:M1_schedules_stops"), SolrarenSdk.getSentEvents().drop(before))
    }
}
