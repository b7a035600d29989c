/*
 * Runs the started app against a StubServer whose base URL is stored in NetworkConfig's
 * preferences before each test. Two tests set a current network with REGIONAL and LOCAL map tabs.
 * They then reach IxdaNixTabFragment, either through a home widget card or by asking for a tab the
 * network lacks, and poll the screen's semantics texts until plan names show. A third test renders
 * PlansTabScreen alone in a plain activity to check that equal group items are both drawn. setUp
 * and tearDown pair the Koin Compose redirection, server start and stop, and the Koin and Timber
 * resets.
 */
package com.calberio.feature.transport.ixdanix.ui.tabs

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.bottombar.NavFragment
import app.calranex.NetworkMapsWidgetProvider
import app.calranex.navigateToIxdaNixTab
import app.networkmaps.NetworkMapTabs
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.ixdanix.PlanListItem
import app.ixdanix.compose.PlansTabScreen
import app.ixdanix.pager.PlansContent
import app.widgets.FeatureKey
import app.widgets.WidgetItems
import bravonor.NetworkMapWidget
import com.`is`.android.views.MainCalbeRio
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import theme.AppTheme
import java.time.Duration
import kotlinx.collections.immutable.persistentListOf
import networkmap.NetworkMap
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric

/**
 * The home's network map cards in the started app: a card opens the network maps screen on its own tab, which
 * lists the network's plans from the server (the local stub): the local tab the plans of the lines through the
 * network's one city.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NetworkMapsScreenJobTest {

    private lateinit var server: StubServer
    /**
     * Holds the function returned by pointKoinComposeAtThisApp to undo its change; tearDown calls
     * it before stopping Koin.
     */
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = StubServer.start(0)
        // Points the app's custom address key at this server; commit() writes synchronously, so
        // the value is stored before the app is launched.
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
    }

    @After
    fun tearDown() {
        server.stop()
        restoreKoinCompose()
        stopKoin()
        // Removes every planted Timber tree, including any planted by the app during this test.
        timber.log.Timber.uprootAll()
    }

    /** Waits until the screen shows all of [shown] and none of [gone]. */
    private fun waitForTexts(activity: MainCalbeRio, shown: List<String>, gone: List<String> = emptyList()) {
        // done() collects the text of every semantics node, and holds when all wanted texts are
        // present and no unwanted one is.
        fun done() = AppScreen.semanticsNodes(activity).mapNotNull(AppScreen::nodeText).let { texts -> texts.containsAll(shown) && texts.none { it in gone } }
        // Polls for at most ten seconds; if the texts never settle, the final assertTrue reports
        // the screen's description.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // The pager animates to a tab on the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The real sleep gives work off the main thread, such as server responses, time to
            // arrive between looper steps.
            Thread.sleep(20)
        }
        assertTrue(AppScreen.describe(activity), done())
    }

    @Test
    fun aNetworkMapCardOpensItsTabListingTheNetworksPlans() {
        val activity = AppScreen.launch() as MainCalbeRio
        val koin = KoinJavaComponent.getKoin()
        // Gson builds an AppNetwork with only an id and the two tab names in this order, which the
        // order of the cards follows.
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "layouts": {"networkMapsTabNames": ["REGIONAL", "LOCAL"]}}""", AppNetwork::class.java)
        )
        // The first emission of getWidgetData is cast to WidgetItems; single() also asserts that
        // exactly one NetworkMapsWidgetProvider is registered among the FeatureKey entries.
        val cards = runBlocking {
            (koin.getAll<FeatureKey>().filterIsInstance<NetworkMapsWidgetProvider>().single()
                .getWidgetData(this).first() as WidgetItems).items.filterIsInstance<NetworkMapWidget>()
        }

        // The second card is the local one.
        cards[1].onNetworkMapClicked(activity.navigationController.currentFragment() as NavFragment)
        // Lets the navigation finish before the current fragment is checked.
        AppScreen.idle()
        assertTrue(activity.navigationController.currentFragment() is IxdaNixTabFragment)
        val plans = listOf("1 Central Station - North Park", "21 University - North Park", "T3 Hospital - Market Square")
        // The list shows as many rows as the screen holds.
        waitForTexts(activity, plans.take(2))

    }

    @Test
    fun aTabThatTheNetworkHasNotOpensOnItsFirstTab() {
        val activity = AppScreen.launch() as MainCalbeRio
        KoinJavaComponent.getKoin().get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "layouts": {"networkMapsTabNames": ["REGIONAL", "LOCAL"]}}""", AppNetwork::class.java)
        )
        // SCHEMATIC is not among the network's tab names, so the screen is expected to fall back
        // to its first tab, Regional, and list that tab's first plan.
        NetworkMapTabs.NetworkMapTab.SCHEMATIC.navigateToIxdaNixTab(activity.navigationController.currentFragment() as NavFragment)
        AppScreen.idle()
        waitForTexts(activity, listOf("Regional", "1 Central Station - North Park"))
    }

    @Test
    fun twoGroupsOfTheSameNameAreBothListed() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The list holds this same GroupItem twice, so the count below passes only if neither of
        // the equal entries is dropped.
        val group = PlanListItem.GroupItem("North", null, emptyList(), NetworkMap.Source("LOCAL"))
        activity.setContent {
            AppTheme {
                PlansTabScreen(
                    tab = ScheduleTab.LocalTab,
                    plansTabState = PlansContent.PlansData(mapOf(ScheduleTab.LocalTab to persistentListOf(group, group))),
                    onGroupItemClick = {},
                    onPlanItemClick = {},
                )
            }
        }
        // Runs the pending composition and layout before the nodes are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, AppScreen.semanticsNodes(activity).mapNotNull(AppScreen::nodeText).count { it == "North" })
    }
}
