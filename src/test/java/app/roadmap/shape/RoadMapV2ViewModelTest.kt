/*
 * Tests RoadMapV2ViewModel, built by hand from StubJourneys' repository and network manager. The
 * fragment's two argument keys go in through a SavedStateHandle. The view model gets a tracker
 * with all its dependencies null, a UK duration formatter, a favourite delegate backed by
 * WorkManager, and a location client. Each test first asks the repository for the University to
 * North Park results, so the journey the view model looks up by id already exists. It then calls
 * refreshJourney and reads the view model's state flows. The favourite test also calls
 * onJourneyLoaded and waits with idleUntil for each asynchronous favourite state.
 */
package app.roadmap.shape

import analytics.FeedbackTracker
import androidx.lifecycle.SavedStateHandle
import app.trip.state.JourneyState
import app.trip.state.ActionState
import app.trip.state.ShapeState
import maps.LatLng2
import server.idleUntil
import app.config3.AppScreen
import app.location.FusedLocationClient
import app.calvadex.ToggleBralaLorUseCase
import androidx.work.WorkManager
import bralalor.DeleteBralaLorUseCase
import bralalor.GetJourneyLocalUseCase
import bralalor.SaveBralaLorUseCase
import com.google.gson.Gson
import app.units.LocalizedDurationFormatter
import java.util.Locale
import org.robolectric.RuntimeEnvironment
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubJourneys
import server.universityToNorthPark

/**
 * The roadmap of a trip result: the view model reads the journey RoadMapLauncher names in the
 * fragment's arguments from the results the stub server computed, and lists its steps in order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RoadMapV2ViewModelTest {

    /**
     * Created fresh in setUp and stopped in tearDown; the two getters below always read the
     * current instance's members.
     */
    private lateinit var journeys: StubJourneys
    private val repository get() = journeys.repository
    private val networkManager get() = journeys.networkManager

    @Before
    fun setUp() {
        // WorkManager (the favourite's reminders) starts with the manifest's providers, as at the app's start.
        AppScreen.startProviders()
        journeys = StubJourneys()
    }

    @After
    fun tearDown() {
        journeys.stop()
    }

    /**
     * All eight collaborators are null; the same tracker also goes to the toggle use case.
     */
    private val tracker = FeedbackTracker(null, null, null, null, null, null, null, null)

    /**
     * The keys are the fragment's argument names; the first holds the journey id and the second
     * the itinerary type.
     */
    private fun roadMapOf(journeyId: String, journeyType: String) = RoadMapV2ViewModel(
        SavedStateHandle(
            mapOf(
                "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_journey_id" to journeyId,
                "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_journey_itinerary_type" to journeyType,
            )
        ),
        repository,
        networkManager,
        tracker,
        LocalizedDurationFormatter(RuntimeEnvironment.getApplication().resources, Locale.UK),
        DefaultRoadMapV2FavoriteDelegate(
            ToggleBralaLorUseCase(SaveBralaLorUseCase(repository, Gson()), DeleteBralaLorUseCase(repository), tracker),
            GetJourneyLocalUseCase(repository, Gson()),
            WorkManager.getInstance(RuntimeEnvironment.getApplication()),
        ),
        FusedLocationClient(RuntimeEnvironment.getApplication(), networkManager),
        GetJourneyLocalUseCase(repository, Gson()),
    )

    @Test
    fun aComputedJourneyIsShownWithItsStepsInOrder() = runBlocking {
        // The results must be computed first, because the view model reads the journey from them
        // and does not search again.
        val results = repository.requestJourneyResponse("TRANSPORT", universityToNorthPark())
        // The results have exactly one group; index 1 takes its second journey.
        val second = (results as Result.Success).data.groups.single().results.journeys[1]

        val viewModel = roadMapOf(second.id!!, "TRANSPORT")
        viewModel.refreshJourney()

        val shown = viewModel.journeyState.value as JourneyState.Data
        assertEquals(second.id, shown.journey.id)
        assertEquals(2, shown.stepsCount)
        assertEquals(
            listOf("BUS University -> City Hall", "METRO City Hall -> North Park"),
            viewModel.timelineItems.value.map { "${it.path.mode} ${it.path.start?.name} -> ${it.path.end?.name}" },
        )
        // The map draws each ride in its line's colour, and a step tapped in the timeline is what the camera shows.
        val shapes = (viewModel.mapDisplayMode.value as ShapeState.Data).shape
        // Each key joins the line id and its colour with "##", one key per ride in step order.
        assertEquals(listOf("L:B21##0064B0", "L:M1##FFCD00"), shapes.pathsPointsTC.keys.toList())
        viewModel.selectStep(viewModel.timelineItems.value[0])
        // The first step is the bus from University to City Hall, so the camera points are those
        // two stops' coordinates.
        assertEquals(listOf(LatLng2(48.8462, 2.3444), LatLng2(48.8566, 2.3522)), viewModel.mapPoints.value)
    }

    @Test
    fun theFavouriteButtonSavesTheLoadedJourney() = runBlocking {
        val results = repository.requestJourneyResponse("TRANSPORT", universityToNorthPark())
        val second = (results as Result.Success).data.groups.single().results.journeys[1]
        val viewModel = roadMapOf(second.id!!, "TRANSPORT")
        viewModel.refreshJourney()
        val journey = (viewModel.journeyState.value as JourneyState.Data).journey

        // Starts the favourite lookup, whose result arrives asynchronously, hence the wait.
        viewModel.onJourneyLoaded(RuntimeEnvironment.getApplication())
        idleUntil { viewModel.favoriteState.value is ActionState.Data }
        // Bus, metro and walking only: the journey can be kept as a favourite.
        assertEquals(ActionState.Data(journey.searchKey, isFavorite = false, showCalendarDialog = false, isTCOnly = true), viewModel.favoriteState.value)

        // Saved (under its search key), the journey is a favourite and the reminder question comes next; it stays one
        // when the screen loads it again.
        viewModel.addBralaLor(null, journey)
        idleUntil { (viewModel.favoriteState.value as? ActionState.Data)?.isFavorite == true }
        assertTrue((viewModel.favoriteState.value as ActionState.Data).showCalendarDialog)
        // A new view model over the same repository must find the saved favourite, so the save
        // outlives the first view model.
        val reopened = roadMapOf(second.id!!, "TRANSPORT")
        reopened.refreshJourney()
        reopened.onJourneyLoaded(RuntimeEnvironment.getApplication())
        idleUntil { reopened.favoriteState.value is ActionState.Data }
        assertTrue((reopened.favoriteState.value as ActionState.Data).isFavorite)
    }

    @Test
    fun aJourneyMissingFromTheResultsIsAnError() = runBlocking {
        // Results exist, so the error below comes only from the unknown id.
        repository.requestJourneyResponse("TRANSPORT", universityToNorthPark())

        val viewModel = roadMapOf("nowhere", "TRANSPORT")
        viewModel.refreshJourney()

        assertTrue(viewModel.journeyState.value is JourneyState.Error)
        // On error the timeline is empty, not left from an earlier state.
        assertEquals(emptyList<Any>(), viewModel.timelineItems.value)
    }
}
