/*
 * Drives the started app against a local stub server to open a network plan in PdfViewerFragment,
 * then checks the copy written under the cache's "plans" folder, the page counter and the share
 * intent. A second test pushes the viewer straight onto a link the stub does not serve and checks
 * the error text and the empty cache. setUp must run before any launch, because it writes the
 * stub's base URL into the app's custom address preference. waitUntil moves the main looper
 * forward in small steps until a condition holds or ten seconds pass, and then fails with the
 * screen's description.
 */
package pdfviewer

import android.os.Looper
import app.bottombar.NavFragment
import app.calranex.NetworkMapsWidgetProvider
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.widgets.FeatureKey
import app.widgets.WidgetItems
import bravonor.NetworkMapWidget
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.`is`.android.views.MainCalbeRio
import java.io.File
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
import server.PdfEngine
import server.StubServer
import server.pointKoinComposeAtThisApp

/**
 * A network plan opened from the network maps screen in the started app: its PDF link opens PdfViewerFragment, which
 * fetches the plan from the server (the local stub) into the app's cache and shows its pages (drawn by the framework's
 * PdfRenderer over the engine's stand-in, server.PdfEngine), and shares it as a content URI; a plan the server lacks is
 * told as an error and nothing is kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [PdfEngine::class])
class PdfViewerJobTest {

    /**
     * Started fresh for each test in setUp and stopped in tearDown.
     */
    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        // Kept so tearDown can put Koin-for-Compose back the way it was before this test.
        restoreKoinCompose = pointKoinComposeAtThisApp()
        // Started first, because its baseUrl is the value written into the preference on the next
        // line.
        server = StubServer.start(0)
        // commit() writes synchronously, so the address is stored before AppScreen.launch reads
        // it.
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
    }

    @After
    fun tearDown() {
        // The finally block makes stopKoin and the Timber cleanup run even if stopping the server
        // or restoring Koin throws, so the next test starts with no Koin.
        try {
            server.stop()
            restoreKoinCompose()
        } finally {
            stopKoin()
            timber.log.Timber.uprootAll()
        }
    }

    /**
     * Does not return early with a failure: the closing assertTrue checks the condition once more
     * and reports the screen's description if the deadline passed.
     */
    private fun waitUntil(activity: MainCalbeRio, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // The maps screen's pager animates on the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Gives the fetch's background threads wall-clock time between looper steps.
            Thread.sleep(20)
        }
        assertTrue(AppScreen.describe(activity), done())
    }

    /**
     * listFiles gives null while the folder does not exist yet, which this turns into an empty
     * list.
     */
    private fun plans(activity: MainCalbeRio): List<File> =
        File(activity.cacheDir, "plans").listFiles()?.toList().orEmpty()

    /** The link the server gives for the plan [label] of network 1. */
    private fun linkOf(label: String): String =
        JsonParser.parseString(URL(server.baseUrl() + "networks/1/maps").readText()).asJsonArray
            .flatMap { it.asJsonObject["items"].asJsonArray }
            .flatMap { it.asJsonObject["maps"].asJsonArray }
            .map { it.asJsonObject }
            .first { it["label"].asString == label }["link"].asString

    @Test
    fun aPlanOfTheNetworkMapsIsFetchedIntoTheCacheShownAndShared() {
        val activity = AppScreen.launch() as MainCalbeRio
        val koin = KoinJavaComponent.getKoin()
        // Makes network 1, with two map tab names, the current network, so the maps widget has
        // cards to build.
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "layouts": {"networkMapsTabNames": ["REGIONAL", "LOCAL"]}}""", AppNetwork::class.java)
        )
        // single() fails unless exactly one NetworkMapsWidgetProvider is bound; first() takes only
        // the widget's first emission.
        val cards = runBlocking {
            (koin.getAll<FeatureKey>().filterIsInstance<NetworkMapsWidgetProvider>().single()
                .getWidgetData(this).first() as WidgetItems).items.filterIsInstance<NetworkMapWidget>()
        }
        // cards[1] is the second map card, so the widget must give at least two.
        cards[1].onNetworkMapClicked(activity.navigationController.currentFragment() as NavFragment)
        val plan = "1 Central Station - North Park"
        waitUntil(activity) { AppScreen.semanticsNodes(activity).any { AppScreen.nodeText(it) == plan } }

        assertTrue(AppScreen.click(activity, plan))
        waitUntil(activity) { activity.navigationController.currentFragment() is PdfViewerFragment }
        // Fetches the same bytes directly from the stub to compare them with the cached copy.
        val served = URL(linkOf(plan)).readBytes()
        // Waits until the only cached file has the full length, so the next line never reads a
        // half-written file.
        waitUntil(activity) { plans(activity).singleOrNull()?.length() == served.size.toLong() }
        assertArrayEquals(served, plans(activity).single().readBytes())
        // Its one page, numbered among all.
        waitUntil(activity) { AppScreen.semanticsNodes(activity).any { AppScreen.nodeText(it) == "1 / 1" } }

        assertTrue(AppScreen.click(activity, "Share"))
        // nextStartedActivity is the last intent the application shadow recorded as started.
        val shared = shadowOf(activity.application).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, shared.action)
        assertEquals("application/pdf", shared.type)
        // The plan is shared through a content URI, not a file path.
        assertEquals("content", shared.data!!.scheme)
    }

    @Test
    fun aPlanTheServerLacksIsToldAsAnErrorAndNothingIsKept() {
        val activity = AppScreen.launch() as MainCalbeRio
        // The viewer is pushed directly, with a URL under the stub's maps path that it does not
        // serve.
        activity.navigationController.pushFragment(PdfViewerFragment.newInstance("Nowhere", server.baseUrl() + "networks/1/maps/NOPE.pdf"))
        val error = activity.getString(app.resources6.R.string.pdf_rendering_error)
        waitUntil(activity) { AppScreen.findNode(activity, error) != null }
        // A failed fetch leaves no file in the plans folder.
        assertEquals(emptyList<File>(), plans(activity))
    }
}
