package app.routev2.ui

import androidx.lifecycle.SavedStateHandle
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.extra.JourneyRequest
import app.journey4.JourneyItem
import app.journey4.JourneyItem.RouteModel.RouteLeg
import app.layout2.LineLayout.LineType
import app.route.navigation.RouteNavigator
import app.route.avoid.AvoidLinesDialogFragment
import app.route.avoid.AvoidStopsDialog
import app.trip.state.JourneyState
import android.content.Intent
import android.view.View
import java.text.DateFormat
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import app.trip.state.ActionState
import app.resources6.StringIds2
import app.util.ui.PriceFormatter
import android.view.ViewGroup
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.fragment.app.DialogFragment
import com.calberio.feature.interop.route.RouteSelectedDate.RouteSelectedDateType
import com.`is`.android.views.roadmapcompose.RoadMapFragmentV2
import com.`is`.android.views.MainCalbeRio
import com.calberio.routev2.ui.RouteV2Fragment
import java.text.SimpleDateFormat
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.runBlocking
import network.data.NetworkRepository
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.MapCamera
import server.StubServer
import server.at
import server.idleUntil
import server.place
import server.pointKoinComposeAtThisApp
import server.universityToNorthPark

/**
 * Journey results: the route screen's view model, opened with a search, asks the back end (the
 * local stub server computes the journeys) for each tab the network shows and lists the journeys
 * of the transport tab, keeping the lines the search came with avoided; the lines and stops to
 * avoid sheets list the journeys' lines and stops, one ticked there left out of the next search. A
 * tapped journey card opens its road map (its map and timeline of steps), whose share button sends
 * the journey as text. The
 * date button opens the calendar, where the search turns into one that arrives by the chosen time.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class RouteResultsJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit
    private val koin get() = KoinJavaComponent.getKoin()

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        restoreKoinCompose = pointKoinComposeAtThisApp()
        MapCamera.install()
        server = StubServer.start(0)
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        loadTheNetwork()
    }

    /** The network as the app loads it from the stub server: its layouts give the route screen its TRANSPORT tab. */
    private fun loadTheNetwork() = koin.get<AppNetworkManager>().updateCurrentNetwork(
        runBlocking { koin.get<NetworkRepository>().getStore().fresh(Unit) }
    )

    @After
    fun tearDown() {
        server.stop()
        MapCamera.reset()
        try {
            restoreKoinCompose()
        } finally {
            stopKoin()
        }
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aSearchShowsTheJourneysOfTheTransportTab() {
        val search = universityToNorthPark(listOf(JourneyRequest.EvictLine("L:B21", "21", "BUS")))
        val viewModel = koin.get<RouteV2ViewModel> {
            parametersOf(SavedStateHandle(mapOf("com.calberio.route.ui.RouteFragment.intent-param" to search)))
        }

        idleUntil { viewModel.journeyResultsFlow.value.any { it is ContentState.Data || it is ContentState.Error } }
        val result = viewModel.journeyResultsFlow.value.single()
        assertEquals(LineType.TRANSPORT, result.mode)
        val items = (result as ContentState.Data).items
        // The transport tab opens with the row that offers lines and stops to avoid.
        assertTrue(items.first() is JourneyItem.Avoid)
        // The line the search came with stays avoided: the best journey takes the tram, then line 1.
        val best = items.filterIsInstance<RouteLeg>().first()
        assertEquals(at(8, 2), best.departure)
        assertEquals(at(8, 8), best.arrival)
        assertEquals(
            listOf("T3", "1"),
            best.steps.filterIsInstance<RouteLeg.RouteStep.TransportLine>().map { it.shortName },
        )
        assertEquals("University", viewModel.routeStateFlow.value.from?.name)
    }

    /** Searches University → North Park at 8:00 from the route screen and taps the best journey's card. */
    private fun openTheBestJourneysRoadMap(): Pair<MainCalbeRio, RoadMapFragmentV2> {
        val activity = AppScreen.launch() as MainCalbeRio
        koin.get<RouteNavigator>().navigateToRoute(
            activity.navigationController,
            place("University", 48.8462, 2.3444, "SA:4"),
            place("North Park", 48.8799, 2.3555, "SA:5"),
            departureAt = at(8, 0),
        )
        AppScreen.idle()
        assertTrue(activity.navigationController.currentFragment() is RouteV2Fragment)

        // The best journey's card shows when it leaves and arrives, its step (bus 21's badge) and its fare: one single ticket, 2.50.
        val fare = activity.getString(StringIds2.journeyPriceFormat, PriceFormatter.formatCost(250))
        val shown = SimpleDateFormat("HH':'mm").let { listOf(it.format(at(8, 0)), it.format(at(8, 4))) } + "21" + fare
        idleUntil { AppScreen.composeTexts(activity).any { it.endsWith(": " + shown[0]) } }
        val texts = AppScreen.composeTexts(activity)
        assertTrue(AppScreen.describe(activity), shown.all { text -> texts.any { it.endsWith(": $text") } })
        // Its header shows the From and To fields one under the other: each label and place, its text's whole height, over no other.
        val header = listOf(app.resources6.R.string.search_field_from, app.resources6.R.string.search_field_to).map(activity::getString)
            .plus(listOf("University", "North Park")).map { AppScreen.findNode(activity, it)!! }.map { n ->
                val text = mutableListOf<TextLayoutResult>().also { n.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
                Rect(n.boundsInWindow.topLeft, Size(text.size.width.toFloat(), text.multiParagraph.height))
            }
        assertTrue(header.toString(), header.indices.all { i -> (0 until i).none { header[i].overlaps(header[it]) } })

        AppScreen.click(activity, shown[0])
        idleUntil { activity.navigationController.currentFragment() is RoadMapFragmentV2 }
        val roadMap = activity.navigationController.currentFragment() as RoadMapFragmentV2
        idleUntil { roadMap.viewModel.journeyState.value is JourneyState.Data }
        return activity to roadMap
    }

    @Test
    fun aSearchOpensTheRouteScreenWithItsJourneyCardsAndACardItsRoadMap() {
        // A tap on the card opens the journey's road map; its timeline lists the steps: bus 21 from University.
        val (activity, _) = openTheBestJourneysRoadMap()
        val steps = { AppScreen.semanticsNodes(activity).mapNotNull(AppScreen::nodeText) }
        idleUntil { steps().any { it.startsWith("BUS 21") } }
        assertTrue(AppScreen.describe(activity), "University → North Park" in steps())

        // The map's share button hands the journey to the system's chooser as text: its ends and when it leaves.
        AppScreen.click(activity, activity.getString(com.`is`.android.R.string.share_button))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", shared.type)
        assertEquals(
            "University → North Park, " + DateFormat.getTimeInstance(DateFormat.SHORT).format(at(8, 0)),
            shared.getStringExtra(Intent.EXTRA_TEXT),
        )
    }

    @Test
    fun theRoadMapsFavouriteButtonSavesTheJourney() {
        val (activity, roadMap) = openTheBestJourneysRoadMap()
        val unselected = activity.getString(com.`is`.android.R.string.favoriteUnselectedContent)
        idleUntil { AppScreen.findNode(activity, unselected) != null }

        // The star saves the journey: the app says so, and the star shows it saved.
        assertTrue(AppScreen.click(activity, unselected))
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val saved = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(
            activity.getString(core.R.string.favorite_saved_message),
            saved.findViewById<TextView>(android.R.id.message)?.text?.toString(),
        )
        saved.dismiss()
        val selected = activity.getString(com.`is`.android.R.string.favoriteSelectedContent)
        idleUntil { AppScreen.findNode(activity, selected) != null }
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, selected) != null)
        assertTrue((roadMap.viewModel.favoriteState.value as ActionState.Data).isFavorite)
    }

    @Test
    fun aJourneyCardShowsTheMinutesOfTheWalkToItsFirstStop() {
        // From a street 400 m north of University, each journey starts with a walk to the stop.
        val activity = AppScreen.launch() as MainCalbeRio
        koin.get<RouteNavigator>().navigateToRoute(
            activity.navigationController,
            place("Rue Basse", 48.8500, 2.3444, "2.3444;48.85"),
            place("North Park", 48.8799, 2.3555, "SA:5"),
            departureAt = at(8, 0),
        )
        AppScreen.idle()
        val route = activity.navigationController.currentFragment() as RouteV2Fragment
        val walk = {
            (route.viewModel.journeyResultsFlow.value.singleOrNull() as? ContentState.Data)?.items.orEmpty()
                .filterIsInstance<RouteLeg>().firstOrNull()?.steps?.firstOrNull() as? RouteLeg.RouteStep.Segment
        }
        idleUntil { walk() != null }
        val minutes = walk()!!.duration!! / 60
        assertTrue(minutes > 0)
        val label = String.format("%02d", minutes)
        idleUntil { AppScreen.composeTexts(activity).any { it.endsWith(": $label") } }
        assertTrue(AppScreen.describe(activity), AppScreen.composeTexts(activity).any { it.endsWith(": $label") })
    }

    /** The route screen's search from University to North Park at 8:00, shown with its rides' lines (tram T3 among them). */
    private fun searchUniversityToNorthParkWithTheTram(): Pair<MainCalbeRio, () -> List<String?>> {
        val activity = AppScreen.launch() as MainCalbeRio
        koin.get<RouteNavigator>().navigateToRoute(
            activity.navigationController,
            place("University", 48.8462, 2.3444, "SA:4"),
            place("North Park", 48.8799, 2.3555, "SA:5"),
            departureAt = at(8, 0),
        )
        AppScreen.idle()
        val route = activity.navigationController.currentFragment() as RouteV2Fragment
        val rides = {
            (route.viewModel.journeyResultsFlow.value.singleOrNull() as? ContentState.Data)?.items.orEmpty()
                .filterIsInstance<RouteLeg>().flatMap { it.steps.filterIsInstance<RouteLeg.RouteStep.TransportLine>() }
                .map { it.shortName }
        }
        idleUntil { "T3" in rides() }
        return activity to rides
    }

    @Test
    fun aLineTickedInTheLinesToAvoidSheetIsLeftOutOfTheNextSearch() {
        val (activity, rides) = searchUniversityToNorthParkWithTheTram()

        // The results' row opens the lines to avoid: the user ticks tram T3 (its badge reads "<mode> T3") and applies.
        val label = activity.getString(com.`is`.android.R.string.avoidLinesLabel)
        idleUntil { AppScreen.findNode(activity, label) != null }
        assertTrue(AppScreen.click(activity, label))
        val tag = AvoidLinesDialogFragment::class.java.name
        idleUntil { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        idleUntil { dialogNodes(sheet).any { AppScreen.nodeText(it)?.endsWith(" T3") == true } }
        // Each mode's row lists its lines: bus 21, metro 1 and tram T3.
        val listed = dialogNodes(sheet).mapNotNull(AppScreen::nodeText)
        assertTrue(listed.toString(), listOf(" 21", " 1", " T3").all { line -> listed.any { it.endsWith(line) } })
        clickIn(sheet) { it?.endsWith(" T3") == true }
        clickIn(sheet) { it == activity.getString(com.`is`.android.R.string.avoid_lines_validate) }

        // The search runs again without line T3.
        idleUntil { rides().isNotEmpty() && "T3" !in rides() }
        assertTrue(rides().toString(), rides().isNotEmpty() && "T3" !in rides())
    }

    @Test
    fun aStopTickedInTheStopsToAvoidSheetIsLeftOutOfTheNextSearch() {
        val (activity, rides) = searchUniversityToNorthParkWithTheTram()

        // The results' row opens the stops to avoid: the journeys' stops but their origin and destination, of which the user ticks Market Square (T3's end) and applies.
        val label = activity.getString(com.`is`.android.R.string.avoidStopsLabel)
        idleUntil { AppScreen.findNode(activity, label) != null }
        assertTrue(AppScreen.click(activity, label))
        val tag = AvoidStopsDialog::class.java.name
        idleUntil { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        idleUntil { dialogNodes(sheet).any { AppScreen.nodeText(it) == "Market Square" } }
        val listed = dialogNodes(sheet).mapNotNull(AppScreen::nodeText)
        assertTrue(listed.toString(), listOf("Market Square", "City Hall").all { it in listed })
        assertTrue(listed.toString(), listOf("University", "North Park").none { it in listed })
        clickIn(sheet, "Market Square")
        clickIn(sheet, activity.getString(com.`is`.android.R.string.avoid_stops_validate))

        // The search runs again without Market Square, so without the tram that ends there.
        idleUntil { rides().isNotEmpty() && "T3" !in rides() }
        assertTrue(rides().toString(), rides().isNotEmpty() && "T3" !in rides())
    }

    @Test
    fun theDateButtonTurnsTheSearchIntoAnArrivalByTheChosenTime() {
        val activity = AppScreen.launch() as MainCalbeRio
        koin.get<RouteNavigator>().navigateToRoute(
            activity.navigationController,
            place("University", 48.8462, 2.3444, "SA:4"),
            place("North Park", 48.8799, 2.3555, "SA:5"),
            departureAt = at(8, 30),
        )
        AppScreen.idle()
        val route = activity.navigationController.currentFragment() as RouteV2Fragment
        val departure = activity.getString(com.calberio.core.R.string.route_toolbar_departure_date_label)
        idleUntil { AppScreen.findNode(activity, departure) != null }

        // The header's date opens the calendar at the search's time: the user picks "arrival" and validates.
        AppScreen.click(activity, departure)
        idleUntil { activity.supportFragmentManager.findFragmentByTag("CalendarDialogFragment") != null }
        val calendar = activity.supportFragmentManager.findFragmentByTag("CalendarDialogFragment") as DialogFragment
        clickIn(calendar, activity.getString(com.calberio.core.R.string.route_toolbar_arrival_date_label))
        clickIn(calendar, activity.getString(com.calberio.core.R.string.validate))

        // The search now arrives by 8:30, and the journeys found arrive by then; the header says so.
        idleUntil { route.viewModel.routeStateFlow.value.selectedDate.type == RouteSelectedDateType.ARRIVAL }
        assertEquals(RouteSelectedDateType.ARRIVAL, route.viewModel.routeStateFlow.value.selectedDate.type)
        assertEquals(at(8, 30), route.viewModel.routeStateFlow.value.selectedDate.date)
        idleUntil { route.viewModel.journeyResultsFlow.value.any { it is ContentState.Data || it is ContentState.Error } }
        val journeys = (route.viewModel.journeyResultsFlow.value.single() as ContentState.Data).items.filterIsInstance<RouteLeg>()
        assertTrue(journeys.isNotEmpty())
        assertTrue(journeys.map { it.arrival }.toString(), journeys.all { !it.arrival.after(at(8, 30)) })
        assertTrue(
            AppScreen.describe(activity),
            AppScreen.findNode(activity, activity.getString(com.calberio.core.R.string.route_toolbar_arrival_date_label)) != null,
        )
    }

    @Test
    fun theTagsLegendButtonUnderTheTransportJourneysOpensTheLegend() {
        val activity = AppScreen.launch() as MainCalbeRio
        koin.get<RouteNavigator>().navigateToRoute(
            activity.navigationController,
            place("University", 48.8462, 2.3444, "SA:4"),
            place("North Park", 48.8799, 2.3555, "SA:5"),
            departureAt = at(8, 0),
        )
        AppScreen.idle()

        // The transport tab's list ends with the legend button: the user scrolls down to it and taps it.
        val legend = activity.getString(app.core.design.ui.R.string.journey_tag_legend)
        idleUntil {
            AppScreen.semanticsNodes(activity).forEach { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 3000f) }
            AppScreen.findNode(activity, legend) != null
        }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, legend))

        // The legend sheet explains the journeys' tags.
        val tag = JourneyTagsLegendBottomSheetDialogFragment::class.java.name
        idleUntil { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        val texts = dialogNodes(sheet).mapNotNull(AppScreen::nodeText)
        assertTrue(texts.toString(), activity.getString(resources.R.string.tags_legend_title) in texts)
        assertTrue(texts.toString(), activity.getString(resources.R.string.tags_legend_first_tag) in texts)
    }

    /** The semantics nodes of the dialog's own window (AppScreen reads the activity's). */
    private fun dialogNodes(dialog: DialogFragment): List<SemanticsNode> {
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            nodes.add(n)
            n.children.forEach(::walk)
        }
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        views(dialog.requireDialog().window!!.decorView).filterIsInstance<ViewRootForTest>().forEach {
            it.measureAndLayoutForTest()
            walk(it.semanticsOwner.unmergedRootSemanticsNode)
        }
        return nodes
    }

    /** Clicks the node showing [text] in the dialog's own window. */
    private fun clickIn(dialog: DialogFragment, text: String) = clickIn(dialog) { it == text }

    /** Clicks the first node whose text matches [shown] in the dialog's own window (or its clickable parent). */
    private fun clickIn(dialog: DialogFragment, shown: (String?) -> Boolean) {
        var node: SemanticsNode? = dialogNodes(dialog).first { shown(AppScreen.nodeText(it)) }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppScreen.idle()
    }
}
