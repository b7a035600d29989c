package app.roadmap.shape

import androidx.lifecycle.SavedStateHandle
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
        journeys = StubJourneys()
    }

    @After
    fun tearDown() {
        journeys.stop()
    }

    private fun roadMapOf(journeyId: String, journeyType: String) = RoadMapV2ViewModel(
        SavedStateHandle(
            mapOf(
                "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_journey_id" to journeyId,
                "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_journey_itinerary_type" to journeyType,
            )
        ),
        repository,
        networkManager,
    )

    @Test
    fun aComputedJourneyIsShownWithItsStepsInOrder() = runBlocking {
        val results = repository.requestJourneyResponse("TRANSPORT", universityToNorthPark())
        val second = (results as Result.Success).data.groups.single().results.journeys[1]

        val viewModel = roadMapOf(second.id!!, "TRANSPORT")
        viewModel.refreshJourney()

        val shown = (viewModel.journeyState.value as Result.Success).data
        assertEquals(second.id, shown.id)
        assertEquals(
            listOf("BUS University -> City Hall", "METRO City Hall -> North Park"),
            viewModel.timelineItems.value.map { "${it.mode} ${it.start?.name} -> ${it.end?.name}" },
        )
    }

    @Test
    fun aJourneyMissingFromTheResultsIsAnError() = runBlocking {
        repository.requestJourneyResponse("TRANSPORT", universityToNorthPark())

        val viewModel = roadMapOf("nowhere", "TRANSPORT")
        viewModel.refreshJourney()

        assertTrue(viewModel.journeyState.value is Result.Error)
        assertEquals(emptyList<Any>(), viewModel.timelineItems.value)
    }
}
