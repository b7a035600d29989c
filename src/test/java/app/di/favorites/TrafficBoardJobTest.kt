/*
 * Exercises the traffic tab against the stub server's disruptions board, both inside a bare
 * activity and inside the launched app. setUp stores the stub's address in the network preferences
 * and selects network 1 in the app's AppNetworkManager, so the board is fetched from the stub. The
 * helper rows renders every adapter position of the disruptions RecyclerView into text and polls
 * until a predicate holds. The two app-level tests then tap a row or a bus search result and check
 * the arguments of the LineDetailFragment that opens.
 */
package app.di.favorites

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.linedetail.LineDetailFragment
import app.menu.MenuIdentifier
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.disruptions.GeneralNetworkTrafficTabFragment
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.RenderThread
import server.StubServer
import server.pointKoinComposeAtThisApp

/**
 * The traffic tab (GeneralNetworkTrafficTabFragment and its board page) over the stub server's
 * light board: the lines disrupted now under the first tab, those disrupted later under the second.
 * The started application's Koin, its network chosen and its server address set to the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class TrafficBoardJobTest {

    private lateinit var restore: () -> Unit

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // The returned function undoes the Koin change and is called first in tearDown.
        restore = pointKoinComposeAtThisApp()
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the stub's address is stored before any request can read
        // it.
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // Gson fills only id 1; every other field of the network keeps Gson's default.
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id": 1}""", AppNetwork::class.java))
    }

    @After
    fun tearDown() {
        restore()
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** The texts of the board's rows, once they are there. */
    private fun rows(activity: AppCompatActivity, until: (List<String>) -> Boolean): List<String> {
        // Polls for at most 15 s, idling the main looper each round.
        val deadline = System.currentTimeMillis() + 15_000
        var texts = emptyList<String>()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The list or its adapter can still be missing before the fragment's view is built; in
            // that case the loop retries.
            val list = activity.findViewById<RecyclerView>(R.id.disruptions_list)
            val adapter = list?.adapter
            if (adapter != null) {
                // Each position gets a freshly created and bound holder outside the RecyclerView's
                // layout, so rows off screen are read too. Every item view must be a TextView.
                texts = (0 until adapter.itemCount).map { position ->
                    val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
                    adapter.bindViewHolder(holder, position)
                    (holder.itemView as TextView).text.toString()
                }
                // Returns as soon as the predicate holds; otherwise the last texts read are
                // returned after the deadline.
                if (until(texts)) return texts
            }
            Thread.sleep(20)
        }
        return texts
    }

    @Test
    fun theTabListsTheWorksInForceNowUnderNowAndTheComingDetourUnderSoon() {
        // The theme is set before setup because the fragment's Material widgets, such as
        // TabLayout, need a MaterialComponents theme when they inflate.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        // commitNow builds the fragment's view at once, so rows can find disruptions_list.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GeneralNetworkTrafficTabFragment.newInstance()).commitNow()

        // The first tab is shown by default, and it lists the lines disrupted now.
        val now = rows(activity) { it.isNotEmpty() }
        assertTrue(now.toString(), "T3 - WORKS" in now)
        assertFalse(now.toString(), "1 - TRAFFIC" in now)

        // Tab index 1 is the second tab, which holds the later disruptions.
        activity.findViewById<TabLayout>(R.id.disruptions_tabs).getTabAt(1)!!.select()
        // The detour touches bus 21 and metro 1; the board lists the metro lines, not the buses.
        val soon = rows(activity) { "1 - TRAFFIC" in it }
        assertTrue(soon.toString(), "1 - TRAFFIC" in soon)
        assertFalse(soon.toString(), "T3 - WORKS" in soon)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // the start command's phone: the board's rows down to the tramways show
    fun aLineRowOfTheBoardOpensThatLinesDisruptions() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.TRAFFIC_INFO)
        // The row must be present and the looper settled before the tap, or click would find
        // nothing.
        rows(activity) { "T3 - WORKS" in it }
        AppScreen.idle()

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "T3 - WORKS"))

        val detail = activity.navigationController.currentFragment()
        assertTrue(AppScreen.describe(activity), detail is LineDetailFragment)
        // Opening from this row is expected to pass line L:T3 and start the line screen on tab
        // position 2.
        assertEquals("L:T3", detail!!.requireArguments().getParcelable<app.line2.Line>("INTENT_LINE")?.id)
        assertEquals(2, detail.requireArguments().getInt("INTENT_START_TAB_POS"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's phone, whose render thread ends the search bar's hiding reveal
    @Config(qualifiers = "w411dp-h891dp", shadows = [RenderThread::class])
    fun theBusSearchRowFindsABusLineWhoseCardOpensItsDisruptions() {
        val activity = AppScreen.launch() as MainCalbeRio
        // The tram opened from its tab goes to the recent lines as a tram, not to the bus search's recents as a bus.
        activity.openMenuItem(MenuIdentifier.SCHEDULES)
        AppScreen.idle()
        // Opening T3 from the tram tab records it in the recent lines; the check on the next lines
        // depends on this order.
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Tram tab title"))
        AppScreen.wait(activity, 1000)
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "T3"))
        AppScreen.wait(activity, 1000)
        // Reads the first emission of the recent lines, with 20 as the argument to getTorriRix.
        val recent = kotlinx.coroutines.runBlocking {
            KoinJavaComponent.getKoin().get<app.schedules.RecentStopAreasRepository>().getTorriRix(20).first()
        }
        // Exactly one recent entry is expected, T3 as TRAMWAY, so the bus search must not list it
        // as a bus.
        assertEquals(listOf("L:T3" to app.line3.TransportMode.TRAMWAY), recent.map { it.id to it.mode })
        activity.openMenuItem(MenuIdentifier.TRAFFIC_INFO)
        rows(activity) { "Bus search title" in it }
        AppScreen.idle()

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Bus search title"))
        AppScreen.wait(activity, 1000)
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, "Mode bus T3") == null)
        (AppScreen.findView(activity, "#searchEditText") as android.widget.EditText).setText("21")
        // Polls up to 15 s, in 100 ms waits, for a result for "21" shown either as a view or as a
        // Compose node.
        val deadline = System.currentTimeMillis() + 15_000
        while (AppScreen.findView(activity, "Mode bus 21") == null && AppScreen.findNode(activity, "Mode bus 21") == null &&
            System.currentTimeMillis() < deadline) AppScreen.wait(activity, 100)

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Mode bus 21"))
        val detail = activity.navigationController.currentFragment()
        assertTrue(AppScreen.describe(activity), detail is LineDetailFragment)
        // Tapping bus 21 is expected to open line L:B21.
        assertEquals("L:B21", detail!!.requireArguments().getParcelable<app.line2.Line>("INTENT_LINE")?.id)
        // The line's own toolbar (its title and star), the search's field gone from it; back, the search's again.
        AppScreen.wait(activity, 1000)
        // After the wait, the line's toolbar has replaced the search field, and the favorite
        // button shows.
        assertEquals(AppScreen.describe(activity), null, AppScreen.findView(activity, "#searchEditText"))
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "#favoriteButton") != null)
        // Going back is expected to bring the search field back.
        @Suppress("DEPRECATION") activity.onBackPressed()
        AppScreen.idle()
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "#searchEditText") != null)
    }
}
