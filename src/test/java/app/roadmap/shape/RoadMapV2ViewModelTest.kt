package app.roadmap.shape

import analytics.FeedbackTracker
import androidx.lifecycle.SavedStateHandle
import app.trip.state.JourneyState
import app.trip.state.ActionState
import server.idleUntil
import app.config3.AppScreen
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

    private val tracker = FeedbackTracker(null, null, null, null, null, null, null, null)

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
    )

    @Test
    fun aComputedJourneyIsShownWithItsStepsInOrder() = runBlocking {
        val results = repository.requestJourneyResponse("TRANSPORT", universityToNorthPark())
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
    }

    @Test
    fun theLoadedJourneyIsReadAsFavouriteOnceSaved() = runBlocking {
        val results = repository.requestJourneyResponse("TRANSPORT", universityToNorthPark())
        val second = (results as Result.Success).data.groups.single().results.journeys[1]
        val viewModel = roadMapOf(second.id!!, "TRANSPORT")
        viewModel.refreshJourney()
        val journey = (viewModel.journeyState.value as JourneyState.Data).journey

        viewModel.onJourneyLoaded(RuntimeEnvironment.getApplication())
        idleUntil { viewModel.favoriteState.value is ActionState.Data }
        assertEquals(ActionState.Data(journey.searchKey, isFavorite = false, showCalendarDialog = false, isTCOnly = false), viewModel.favoriteState.value)

        // Saved under its search key, the journey reads as a favourite when the screen loads it again.
        SaveBralaLorUseCase(repository, Gson()).save(journey.searchKey, journey)
        val reopened = roadMapOf(second.id!!, "TRANSPORT")
        reopened.refreshJourney()
        reopened.onJourneyLoaded(RuntimeEnvironment.getApplication())
        idleUntil { reopened.favoriteState.value is ActionState.Data }
        assertTrue((reopened.favoriteState.value as ActionState.Data).isFavorite)
    }

    @Test
    fun aJourneyMissingFromTheResultsIsAnError() = runBlocking {
        repository.requestJourneyResponse("TRANSPORT", universityToNorthPark())

        val viewModel = roadMapOf("nowhere", "TRANSPORT")
        viewModel.refreshJourney()

        assertTrue(viewModel.journeyState.value is JourneyState.Error)
        assertEquals(emptyList<Any>(), viewModel.timelineItems.value)
    }
}
