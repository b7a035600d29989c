/*
 * Runs MyLorviLinViewModel from Koin against a local HttpServer standing in for the dashboard,
 * then renders MyLorviLinScreen for its states and clicks through its semantics tree. The server
 * records each request path in requests and answers from answers by request count. Before each
 * test, BaseUrls.V3BaseUrl is bound to the server's port. Tests either mark the onboarding and
 * permissions as seen in shared preferences to reach the dashboard directly, or leave them unset
 * to follow the first-visit flows.
 */
package app.lorvilin.ui

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.edit
import androidx.test.core.app.ApplicationProvider
import app.chart.DisplayMode
import app.chart2.ChartState
import app.config3.MainApplication
import app.resources.ids.TextIds
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lorvilin.ui.component.MyLorviLinScreen
import network.json.BaseUrls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import theme.AppTheme

/**
 * The menu's "my CO2 balance" screen (MyLorviLinFragment's view model as app/di13's LorviLin module in the start
 * list binds it, and its screen), its dashboard served from this machine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MyLorviLinJobTest {

    /**
     * Started per test on the loopback address and stopped in stop().
     */
    private lateinit var server: HttpServer
    /**
     * A CopyOnWriteArrayList because the server's handler adds to it on the server's own thread
     * while the test reads it.
     */
    private val requests = CopyOnWriteArrayList<String>()
    /** The dashboard's answers, one a request (the last one repeats): status and body. */
    private var answers: List<Pair<Int, String>> = emptyList()

    @Before
    fun startServer() {
        timber.log.Timber.uprootAll()
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // The "/" context receives every path, so any call the view model makes is recorded and
        // answered.
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.path
            // With answers of 500 then 200, request 1 takes index 0 (500), request 2 index 1
            // (200), and request 3 index min(3, 2) - 1 = 1, so the 200 repeats; an empty list
            // gives index -1 and throws.
            val (status, body) = answers[minOf(requests.size, answers.size) - 1]
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length sent is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The base URL must point at this port before the view model is fetched from Koin, which
        // every test does after this setup.
        loadKoinModules(module { single { BaseUrls.V3BaseUrl("http://localhost:${server.address.port}/") } })
    }

    @After
    fun stop() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0)
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * A getter, so every access resolves the preferences from the Koin context of the current
     * test.
     */
    private val prefs: SharedPreferences get() = KoinJavaComponent.getKoin().get()

    private fun viewModel(): MyLorviLinViewModel = KoinJavaComponent.getKoin().get()

    /** The screen for [state], its callbacks recorded in [calls]. */
    private fun show(state: ChartState, calls: MutableList<String>): Pair<ComponentActivity, List<SemanticsNode>> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The screen is composed with inspection mode on, as in a preview.
            CompositionLocalProvider(LocalInspectionMode provides true) {
                AppTheme {
                    MyLorviLinScreen(
                        chartState = state, onDisplayModeChange = { calls += "tab $it" }, trackingEnabled = false,
                        showDisableTrackingAlert = false, showPermissionsDisabledAlert = false, openFeedbackUrl = {},
                        onTrackingChange = { calls += "tracking" }, onDisableTracking = {}, onDismissTrackingAlert = {},
                        onEnableTracking = {}, onDismissPermissionsDisabledAlert = {}, onRetry = { calls += "retry" },
                    )
                }
            }
        }
        // Idling lets the composition finish before its semantics are read.
        ShadowLooper.idleMainLooper()
        return activity to texts(activity)
    }

    /**
     * Finds every Compose root in the window's view tree and flattens each one's unmerged
     * semantics tree, so texts stay on their own nodes instead of being merged into their
     * clickable parents.
     */
    private fun texts(activity: ComponentActivity): List<SemanticsNode> {
        fun find(v: View): List<ViewRootForTest> = listOfNotNull(v as? ViewRootForTest) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it)) } } ?: emptyList())
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return find(activity.window.decorView).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
    }

    /**
     * Joins a node's texts with ", ", or gives "" when it has none, so comparisons never meet
     * null.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString() ?: ""

    /**
     * Picks the first clickable node whose own text, or a direct child's text, equals the label,
     * since in the unmerged tree a button's label sits on a child; it throws if there is none,
     * then invokes the OnClick action directly.
     */
    private fun List<SemanticsNode>.click(label: String) = first { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null && (n.text() == label || n.children.any { it.text() == label })
    }.config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * commit = true writes at once, so the flags are stored before initData reads them.
     */
    private fun markSeen() = prefs.edit(commit = true) {
        putBoolean("shown_my_co2_balance_onboarding", true)
        putBoolean("shown_my_co2_balance_permissions", true)
    }

    /**
     * BUS has 1500 CO2 and METRO 1000, which become 1.5 and 1.0 kg; by distance METRO's 37.5
     * outranks BUS's 12.5, so the two orders are opposite.
     */
    private val dashboard = """{"dataByMode":[
        {"mode":"BUS","distance":12.5,"distancePercentage":25,"co2":1500,"co2Percentage":60},
        {"mode":"METRO","distance":37.5,"distancePercentage":75,"co2":1000,"co2Percentage":40}]}"""

    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theDashboardShowsEachModeByCo2ThenByDistance() = runBlocking {
        markSeen()
        answers = listOf(200 to dashboard)
        val viewModel = viewModel()
        viewModel.initData(context)

        // initData has loaded the dashboard before it returns: exactly one request was made, to
        // the dashboard path.
        assertTrue(requests.single().endsWith("/lorviLin/dashboard"))
        val data = viewModel.state.value as ChartState.Data
        assertEquals(DisplayMode.CO2, data.tabsState.selectedDisplayMode)
        // CO2 in kilograms, the largest first; the screen shows the amounts with a decimal comma.
        assertEquals(listOf(1.5f, 1.0f), data.selectedEntries.map { it.value })
        val calls = mutableListOf<String>()
        val (activity, nodes) = show(data, calls)
        assertTrue(nodes.any { it.text() == "1,5 " + activity.getString(TextIds.co2Unit) })
        nodes.click(activity.getString(com.`is`.android.R.string.display_mode_distance))
        // The tab only reports through onDisplayModeChange; the state shown does not change, so
        // the mode is set on the view model directly next.
        assertEquals(listOf("tab DISTANCE"), calls)

        viewModel.setDisplayMode(DisplayMode.DISTANCE)
        val byDistance = viewModel.state.value as ChartState.Data
        // By distance METRO comes first, the reverse of the CO2 order.
        assertEquals(listOf(37.5f, 12.5f), byDistance.selectedEntries.map { it.value })
    }

    @Test
    fun aFailedDashboardShowsTheErrorCardAndRetryLoadsItAgain() = runBlocking {
        markSeen()
        answers = listOf(500 to "{}", 200 to dashboard)
        val viewModel = viewModel()
        viewModel.initData(context)
        // The 500 answer leaves the state Empty, with no Data.
        assertEquals(ChartState.Empty, viewModel.state.value)
        val calls = mutableListOf<String>()
        val (activity, nodes) = show(ChartState.Empty, calls)
        // The retry button only reports through onRetry; the reload is done by calling initData
        // again, which now gets the 200 answer.
        nodes.click(activity.getString(com.`is`.android.R.string.retry))
        assertEquals(listOf("retry"), calls)

        viewModel.initData(context)
        assertTrue(viewModel.state.value is ChartState.Data)
        // Two requests: the failed one and the reload.
        assertEquals(2, requests.size)
    }

    @Test
    fun theFirstVisitAsksForTheOnboardingThenThePermissionsWhoseEndTurnsTrackingOn() = runBlocking {
        answers = listOf(200 to dashboard)
        val viewModel = viewModel()
        // initData runs in a child coroutine while the test waits up to 5 seconds for
        // onboardingFlow to emit.
        val firstVisit = async { viewModel.initData(context) }
        withTimeout(5_000) { viewModel.onboardingFlow.first() }
        firstVisit.await()
        // After the onboarding is requested, the permissions flag is still unset.
        assertEquals(false, prefs.contains("shown_my_co2_balance_permissions"))

        // The onboarding's end marks it seen: the next visit asks for the permissions screen.
        prefs.edit(commit = true) { putBoolean("shown_my_co2_balance_onboarding", true) }
        val secondVisit = async { viewModel.initData(context) }
        withTimeout(5_000) { viewModel.openPermissionsFlow.first() }
        secondVisit.await()

        // Signed out, tracking is off: the toggle asks for the permissions again.
        assertEquals(false, viewModel.trackingEnabled.value)
        // UNDISPATCHED starts collecting before onTrackingToggle runs, so an emission made during
        // the toggle is not missed.
        val asked = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { viewModel.openPermissionsFlow.first() } }
        viewModel.onTrackingToggle()
        asked.await()

        // The permissions screen's end turns tracking on.
        KoinJavaComponent.getKoin().get<TelvaDexViewModel>().enableTracking()
        assertTrue(prefs.getBoolean("pref_my_co2_balance_tracking_enabled", false))
    }
}
