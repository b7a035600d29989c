package selderen

import android.app.Activity
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.favorites.FavoritesRepository
import app.linebadge.LineBadgeVariant
import app.menu.MenuIdentifier
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.MapCamera
import server.RenderThread
import server.StubServer
import server.pointKoinComposeAtThisApp

/**
 * A stop area starred from the stop search (Hospital, T3 towards Market Square) is kept with its stop area on the schedules
 * tab's favourites page, and its departure row opens that stop area's next departures: the line's schedule search starts
 * from a station. The row's line label shows its whole name, its disruption badge clear of the departure text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class FavoriteDepartureRowJobTest {

    private val server = StubServer.start(0)
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        FavoritesRepository.instance = null
        // The stop area's screen moves its map's camera: the maps SDK's camera factory, as the start installs it.
        MapCamera.install()
    }

    @After
    fun tearDown() {
        try {
            restoreKoinCompose()
            FavoritesRepository.instance = null
            MapCamera.reset()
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
        AppScreen.wait(activity, 2000)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's phone, its texts measured as drawn
    @Config(qualifiers = "w411dp-h891dp", shadows = [RenderThread::class])
    fun aStarredStopAreasDepartureRowOpensItsNextDepartures() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.SCHEDULES)
        clickWhenShown(activity, "Search stop area")
        assertTrue(AppScreen.type(activity, "Search a stop", "hosp"))
        clickWhenShown(activity, "Hospital")
        clickWhenShown(activity, "Market Square")
        clickWhenShown(activity, "Favorite unselected description")

        activity.openMenuItem(MenuIdentifier.SCHEDULES)
        clickWhenShown(activity, "Favorite tab title")
        // The row's line label (the last T3) shows its whole name; its disruption badge, half out of the label's corner, stays off the departure text.
        val label = AppScreen.semanticsNodes(activity).last { AppScreen.nodeText(it) == "T3" }
        val name = mutableListOf<TextLayoutResult>().also { label.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        val text = AppScreen.findNode(activity, "Next departure destination prefix Market Square")!!.boundsInWindow
        val box = label.layoutInfo.parentInfo!! // the label's coloured box, the badge at its top end corner
        val badgeEnd = box.coordinates.parentLayoutCoordinates!!.positionInWindow().x + box.width +
            LineBadgeVariant.SMALL.size.value / 2 * activity.resources.displayMetrics.density
        assertTrue(AppScreen.describe(activity), !name.didOverflowHeight && badgeEnd <= text.left)
        clickWhenShown(activity, "Next departure destination prefix Market Square")
        awaitShown(activity, "Platform 1")
        assertNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Generic error"))
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, "Hospital") != null)
    }
}
