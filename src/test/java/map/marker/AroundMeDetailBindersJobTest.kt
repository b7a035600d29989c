package map.marker

import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.aroundme.detail.AroundMeDetailViewBinding
import app.feed.items.BikeHouse
import app.feed.items.BikeHouseStatus
import app.feed.items.BikeHouseType
import app.feed.items.Entrance
import app.feed.items.GroupedPoint
import app.feed.items.StopPoint
import app.line3.TransportMode
import app.map.shape.MapPointV4
import app.ui.binding2.TransportCardBinding
import com.`is`.android.views.MainCalbeRio
import com.app.idfm.feature.schedules.ui.PellaBexV3Fragment
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.pribevio.ui.home.HomeFragment
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import maps.LatLng2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.idleUntil
import server.pointKoinComposeAtThisApp
import transit.LevelType

/**
 * The around-me detail card of the started app: its view model comes from the app's Koin with the
 * binder of each item type, and the binders of a stop point, a grouped point, an entrance and a
 * bike house fill the home's detail card (the map, which draws nothing under Robolectric, would
 * hand the stop point's marker to loadMoreDetail; the other three types the stub server does not
 * serve, so their items are built here).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AroundMeDetailBindersJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = StubServer.start(0)
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val networks = KoinJavaComponent.getKoin().get<AppNetworkManager>()
        networks.updateCurrentNetwork(networks.getNetwork().copy(brands = emptyMap()))
    }

    @After
    fun tearDown() {
        server.stop()
        try {
            restoreKoinCompose()
        } finally {
            stopKoin()
        }
        timber.log.Timber.uprootAll()
    }

    @Test
    fun eachItemTypesBinderFillsTheHomesDetailCard() {
        val activity = AppScreen.launch() as MainCalbeRio
        val home = activity.navigationController.currentFragment() as HomeFragment
        val viewModel = KoinJavaComponent.getKoin().get<AroundMeDetailBottomSheetViewModel>()
        val binders = viewModel.getModularComponents()
        // Each item gets its own card on the screen, as the sheet shows one item at a time.
        var card = TransportCardBinding.inflate(activity.layoutInflater).toCardModel()
        fun newCard(): AroundMeDetailViewBinding {
            (card.root.parent as? ViewGroup)?.removeView(card.root)
            card = TransportCardBinding.inflate(activity.layoutInflater).toCardModel()
            activity.addContentView(card.root, ViewGroup.LayoutParams(-1, -1))
            return card
        }
        // The texts the card shows (its Compose content, laid out as Compose's test rule does).
        fun texts(): List<String> = AppScreen.views(card.root).filterIsInstance<ViewRootForTest>().flatMap { root ->
            root.measureAndLayoutForTest()
            val nodes = mutableListOf<SemanticsNode>()
            fun walk(n: SemanticsNode) { nodes.add(n); n.children.forEach(::walk) }
            walk(root.semanticsOwner.unmergedRootSemanticsNode)
            nodes.mapNotNull(AppScreen::nodeText)
        }
        fun shows(text: String) = texts().any { it.contains(text) }

        // A stop point of the stub's network, as the detail sheet loads it (its card is bound last).
        var stopPoint: StopPoint? = null
        viewModel.detailResult.observeForever { stopPoint = it.peekContent() as? StopPoint }
        viewModel.loadMoreDetail(
            MapPointV4(
                "SP:2:M1:OUTWARD", null, emptyList(), null, LatLng2(48.8566, 2.3522), "City Hall", emptyList(),
                emptyList(), emptyList(), LevelType.STOPPOINT, emptyList(), emptyList(), 1f, null,
            )
        )
        idleUntil { stopPoint != null }
        val point = stopPoint!!

        // A grouped point of a metro and a bus line: the first mode's tab shows the metro line alone.
        val metro = point.lines.first()
        val bus = metro.copy(line = metro.line.copy(id = "L:B21", sName = "21", mode = TransportMode.BUS))
        val grouped = GroupedPoint(
            "GP:1", 40, LatLng2(48.8566, 2.3522), null, persistentListOf(), null, emptyList(), description = null,
            brand = null, name = "City Hall hub", modes = persistentListOf(TransportMode.METRO, TransportMode.BUS),
            lines = listOf(metro, bus).toImmutableList(),
        )
        binders.groupedPoint.bind(activity, home, newCard(), grouped)
        idleUntil { shows("City Hall hub") }
        // One departures row (the metro line's; the stub has no grouped point, so it has no departures).
        assertEquals(texts().toString(), 1, texts().count { it.contains("Next departure no realtime") })

        val entrance = Entrance(
            "E:1", 15, LatLng2(48.8566, 2.3522), null, persistentListOf(), null, emptyList(),
            description = "Exit 2, Rue de Rivoli", brand = null, name = "City Hall entrance", imageName = null,
            lines = listOf(metro.line), shapes = emptyList(), strokeColor = 0, fillColor = 0,
        )
        binders.entrance.bind(activity, home, newCard(), entrance)
        idleUntil { shows("City Hall entrance") }
        assertTrue(texts().toString(), shows("Exit 2, Rue de Rivoli"))

        val bikeHouse = BikeHouse(
            "BH:1", 120, LatLng2(48.8566, 2.3522), description = null, name = "Hall bike house",
            address = "2 Place de l'Hotel de Ville", city = "Paris", additionalInfo = null,
            status = BikeHouseStatus.OPEN, openingHours = "6:00-22:00", partner = null,
            bikeHouseType = BikeHouseType.BIKE_HOUSE, contact = null, services = listOf("Pump"),
        )
        binders.bikeHouse.bind(activity, home, newCard(), bikeHouse)
        idleUntil { shows("Hall bike house") }
        assertTrue(texts().toString(), shows("Open") && shows("6:00-22:00") && shows("Pump"))

        // The stop point's card: its line's next departures from it; the line's row opens its next departures screen.
        binders.stopPoint.bind(activity, home, newCard(), point)
        idleUntil { shows("Next departure destination prefix") }
        assertTrue(texts().toString(), shows("Next departure destination prefix") && shows("North Park"))
        assertTrue(AppScreen.click(activity, "Next departure destination prefix"))
        idleUntil { activity.navigationController.currentFragment() is PellaBexV3Fragment }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is PellaBexV3Fragment)
    }
}
