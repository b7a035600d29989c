package encours

import app.config3.MainApplication
import app.journey.JourneyListItem
import app.journey.JourneySortType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.util.Calendar
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.signInWithMobilityAccount
import server.waitFor

/**
 * The NL contract's ongoing month (NlEncoursViewModel as the ticketing module binds it), over the SIS client against
 * the stub server: the month's charges, its journeys grouped by day, and the order within a day.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlEncoursJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        // Her contract 31, chosen in the contract list as the current one.
        server.signInWithMobilityAccount("connect-ada").clearSubscriptionCache(31)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theMonthShowsItsChargesAndItsJourneysByDayInTheChosenOrder() {
        val encours = KoinJavaComponent.getKoin().get<NlEncoursViewModel>()

        val rows = waitFor { encours.journeysFlow.value.takeIf { encours.loadingFlow.value == false && it.isNotEmpty() } }!!
        val days = rows.filterIsInstance<JourneyListItem.HeaderItem>()
        // The month's summary counts the journeys the list shows, whatever the month holds.
        val summary = waitFor { encours.uiStateFlow.value.takeIf { it.journeysNumber == days.sumOf { day -> day.journeys.size } } }!!
        assertEquals(summary.journeysCost, summary.totalAmount)
        if (days.isEmpty()) {
            assertTrue(rows.toString(), rows.single() is JourneyListItem.EmptyItem)
            return
        }
        // Days newest first; only the first day carries the sort control.
        assertEquals(days.sortedByDescending { it.journeys.first().beginDate }, days)
        assertEquals(listOf(true) + List(days.size - 1) { false }, days.map { it.isSortButtonVisible })
        assertEquals(JourneySortType.DESCENDING, days.first().currentSortType)

        encours.toggleSortOrder(JourneySortType.DESCENDING)
        val ascending = waitFor { encours.journeysFlow.value.filterIsInstance<JourneyListItem.HeaderItem>()
            .takeIf { it.firstOrNull()?.currentSortType == JourneySortType.ASCENDING } }!!
        ascending.forEach { day -> assertEquals(day.journeys.sortedBy { it.beginDate }, day.journeys) }
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun onADeviceWhoseWeekStartsOnSundayTheWeekRunsFromMondayToTheFollowingSunday() {
        val encours = KoinJavaComponent.getKoin().get<NlEncoursViewModel>()

        encours.disableCurrentFilter()

        val state = encours.uiStateFlow.value
        val monday = Calendar.getInstance().apply { time = state.firstDayOfWeek }
        val sunday = Calendar.getInstance().apply { time = state.lastDayOfWeek }
        assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK))
        assertEquals(Calendar.SUNDAY, sunday.get(Calendar.DAY_OF_WEEK))
        monday.add(Calendar.DAY_OF_MONTH, 6)
        assertEquals(monday.get(Calendar.DAY_OF_YEAR), sunday.get(Calendar.DAY_OF_YEAR))
    }
}
