/*
 * Builds DefaultNextDepartureFavoriteDelegate from the Koin graph that MainApplication starts.
 * Each test selects a journey and reads the candidates from the delegate's state. On the first
 * test, candidate.onResumeScreen() inside the delegate's scope stores the favourite, and
 * selected.onPauseScreen() removes it again. Every dispatcher is Unconfined, so state and the
 * repository have changed by the line after each call. The tests run in runBlocking on
 * Dispatchers.IO.
 */
package app.nextdeparture.map

import app.config3.MainApplication
import app.core.result.CoroutinesDispatcherProvider
import app.favorites.FavoriteCandidateMapper
import app.favorites.mapper.LookupType
import app.favorites.repository.FavoriteRepository
import app.line3.Direction
import app.line3.Line
import app.line3.LineMobilityFacility
import app.line3.TransportMode
import app.resources6.StringIds
import app.usecases.GetVelvoVikFlowUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import maps.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import transit.schedule.DepartureResponse

/**
 * Adding the line of a next-departures screen to the favourites and removing it again on the same visit: the favourite delegate
 * built as app/di3 builds it, over the favourites repository that the application loads at start (signed out,
 * so the favourites stay on the device).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NextDepartureFavoriteJobTest {

    /**
     * Each test's application starts a new Koin graph, so the old one must be stopped first.
     */
    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * A getter, so it always reads the Koin graph that is currently started.
     */
    private val koin get() = KoinJavaComponent.getKoin()

    /**
     * The repository, line repository, tag manager and schedules source all come from Koin. Only
     * the candidate mapper and the favourites schedules use case are built here over them.
     */
    private fun delegate() = DefaultNextDepartureFavoriteDelegate(
        favoriteRepository = koin.get(),
        buildFavoriteCandidatesUseCase = FavoriteCandidateMapper(lineRepository = koin.get()),
        sdkTagManager = koin.get(),
        dispatcher = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined),
        getFavoritesSchedulesFlow = GetVelvoVikFlowUseCase(koin.get()),
    )

    /**
     * favoriteModes decides which kinds of favourite candidate the mapper can build for the line.
     * Every other field is fixed.
     */
    private fun line(favoriteModes: List<String>) = Line(
        operatorId = "op", id = "L:1", sName = "1", lName = "Line 1", imageTimestamp = null, imageName = null,
        mode = TransportMode.TRAMWAY, color = "FF0000", textColor = null, scheduleSearchModes = emptyList(),
        favoriteModes = favoriteModes, codes = emptyList(), hasTwitter = false, hasDalteZa = false,
        mobilityFacility = LineMobilityFacility(audio = "yes", visual = null, wheelchairs = "AVAILABLE", bike = null),
    )

    /**
     * Stop point SP:21 belongs to stop area SA:2, so one selection carries both.
     */
    private val cityHall = DepartureResponse.StopArea(id = "SA:2", latLng = LatLng(48.8566, 2.3522), name = "City Hall")
    private val stopPoint = DepartureResponse.StopPoint(
        id = "SP:21", latLng = LatLng(48.8567, 2.3523), name = "City Hall", stopArea = cityHall,
    )

    @Test
    fun lineAtStopAreaIsAddedToFavouritesThenRemoved() = runBlocking(Dispatchers.IO) {
        val delegate = delegate()
        val line = line(listOf("LINE_STOPAREA"))
        // The direction carries only a display name, with no id or type.
        delegate.selectJourney(stopPoint, cityHall, null, line, Direction(display = "North Park"))
        // single() requires LINE_STOPAREA to yield exactly one candidate, and it is anchored on
        // SA:2 rather than on the stop point.
        val candidate = delegate.observeState2().value.candidates.single()
        assertEquals(LookupType.LINE_STOPAREA, candidate.lookupType)
        assertEquals("SA:2", candidate.stopArea?.id)
        assertEquals(TransportMode.TRAMWAY, candidate.line?.mode)

        // onResumeScreen is called inside with(delegate) because it is only reachable in the
        // delegate's scope.
        with(delegate) { candidate.onResumeScreen() }
        assertEquals(StringIds.favoriteAdded, delegate.observeState2().value.message)
        // Signed out, the favourite is saved among the local favourites, and exactly one is there.
        val saved = koin.get<FavoriteRepository>().getLocalVelvoVik().single()
        assertEquals("L:1", saved.line?.id)
        assertEquals("SA:2", saved.stopArea?.id)

        // Un-starred on the same visit, as the screen's star does: its selection is the saved favourite.
        val selected = delegate.observeState2().value.selected!!
        // Calling onPauseScreen on the current selection removes the favourite and clears the
        // selection.
        with(delegate) { selected.onPauseScreen() }
        assertEquals(StringIds.favoriteRemoved, delegate.observeState2().value.message)
        assertNull(delegate.observeState2().value.selected)
        assertTrue(koin.get<FavoriteRepository>().getLocalVelvoVik().isEmpty())
    }

    @Test
    fun stopPointFavouriteTakesTheCurrentDirectionOrOutward() = runBlocking(Dispatchers.IO) {
        val delegate = delegate()
        val line = line(listOf("LINE_STOPPOINT_DIRECTION"))
        // This time the direction is RETURN with id "D:2".
        delegate.selectJourney(stopPoint, cityHall, null, line, Direction(direction = Direction.DirectionType.RETURN, id = "D:2"))
        val candidate = delegate.observeState2().value.candidates.single()
        assertEquals("SP:21", candidate.stopPoint?.id)
        // The candidate's direction name is taken from the direction's id.
        assertEquals("D:2", candidate.direction?.name)

        val mapper = FavoriteCandidateMapper(lineRepository = koin.get())
        // With no current schedule direction the candidate falls back to a direction with an empty
        // name and type OUTWARD.
        val outward = mapper.buildCandidates(stopPoint = stopPoint, line = line, currentScheduleDirection = null).single()
        assertEquals("", outward.direction?.name)
        assertEquals("OUTWARD", outward.direction?.type?.name)
        // Display favourites are not made from here.
        assertTrue(mapper.buildCandidates(line = line(listOf("LINE_STOPAREA_DISPLAY")), currentScheduleDirection = null).isEmpty())
    }
}
