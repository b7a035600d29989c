package com.app.idfm.feature.schedules.ui

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.alerts3.AlertDialogs
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.line.buildLineLabel
import app.menu.MenuIdentifier
import app.ui.dialog.DialogFactory
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.MapCamera
import server.StubServer
import server.idleUntil
import server.pointKoinComposeAtThisApp
import java.time.Duration

/**
 * The SCHEDULES tab's search button opens the stop search; a query lists the network's matching
 * stops and lines from the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class StopAreaSearchScreenJobTest {

    private val server = StubServer.start(0)
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun koinComposeReadsThisApp() {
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

    private fun waitFor(activity: MainCalbeRio, text: String) {
        val deadline = System.currentTimeMillis() + 15_000
        while (AppScreen.findNode(activity, text) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Robolectric draws no frame, and a Compose view measures a change that keeps its size
            // only when drawn (lazy lists compose their rows then): lay them out as a frame would.
            AppScreen.views(activity.window.decorView.rootView).filterIsInstance<ViewRootForTest>()
                .forEach { it.measureAndLayoutForTest() }
            Thread.sleep(20)
        }
    }

    /**
     * The SCHEDULES tab's search from its Lines tab (a tab with no mode), "Central" typed in; the
     * activity once metro 1's row is found.
     */
    private fun searchCentral(): MainCalbeRio {
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        if (koin.getOrNull<AlertDialogs>() == null) loadKoinModules(module { single<AlertDialogs> { DialogFactory(get()) } })
        val network = """{"id": 1, "layouts": {"schedule": ["FAV", "METRO", "BUS"]}}"""
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson(network, AppNetwork::class.java))
        val activity = AppScreen.launch() as MainCalbeRio
        // The tabs are those of the network current when the tab opens: the stub's lists a Lines tab.
        idleUntil { "LINES" in koin.get<AppNetworkManager>().getNetwork().layouts.schedule }
        activity.openMenuItem(MenuIdentifier.SCHEDULES)
        waitFor(activity, "Lines tab title")
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Lines tab title"))
        waitFor(activity, "Mode tod TAD")
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Search stop area"))
        waitFor(activity, "Search a stop")
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is StopAreaSearchFragment)

        // The search field is the node that takes text; its placeholder is a child of it.
        var field = AppScreen.findNode(activity, "Search a stop")
        while (field != null && field.config.getOrNull(SemanticsActions.SetText) == null) field = field.parent
        field!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Central"))
        // Metro 1's row reads as the app labels a line (its mode and number, else its long name).
        waitFor(activity, metro1(app))
        return activity
    }

    private fun metro1(app: android.content.Context) = buildLineLabel("METRO", "1", app) ?: "Central Station - North Park"

    @Test
    fun theTabsSearchButtonOpensTheStopSearchWhichFindsStopsAndLines() {
        val activity = searchCentral()

        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, "Central Station") != null)
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, metro1(activity)) != null)
    }

    @Test
    fun aFoundStopAreaShowsItsLinesNextDeparturesAndALineOpensItsOwn() {
        val activity = searchCentral()
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Central Station"))

        // Metro 1 starts at Central Station: its departures go to North Park.
        waitFor(activity, "North Park")
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is StopAreaPellaBexFragment)
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, "North Park") != null)

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "North Park"))
        val deadline = System.currentTimeMillis() + 15_000
        while (activity.navigationController.currentFragment() !is PellaBexV3Fragment && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is PellaBexV3Fragment)
    }
}
