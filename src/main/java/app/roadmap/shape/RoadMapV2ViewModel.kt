package app.roadmap.shape

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.journey.data.RecentJourneyRepository
import app.journey8.JourneyResponse.Group2
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.NoDataException
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The roadmap screen's state: the journey that RoadMapLauncher names in the fragment's arguments
 * (its id and journey type), read from the results cached by the journey repository, and its steps
 * in order for the timeline. favoriteKey is the favourite's or recent journey's UUID the screen was
 * opened with, if any.
 */
class RoadMapV2ViewModel(
    savedStateHandle: SavedStateHandle,
    private val journeyRepository: RecentJourneyRepository,
    val networkManager: AppNetworkManager,
) : ViewModel() {

    private val journeyId: String? = savedStateHandle["$ARGS.intent_journey_id"]
    private val journeyType: String? = savedStateHandle["$ARGS.intent_journey_itinerary_type"]

    val favoriteKey: String? = savedStateHandle["$ARGS.intent_favorite_journey_uuid"]
        ?: savedStateHandle["$ARGS.intent_recent_journey_uuid"]

    /** null while the journey loads. */
    private val mutableJourneyState = MutableStateFlow<Result<Group2.Results.Journey>?>(null)
    val journeyState: StateFlow<Result<Group2.Results.Journey>?> = mutableJourneyState

    private val mutableTimelineItems = MutableStateFlow<List<Group2.Results.Journey.Leg>>(emptyList())
    val timelineItems: StateFlow<List<Group2.Results.Journey.Leg>> = mutableTimelineItems

    /**
     * Asks the repository for the journey's shapes (which it puts on the cached paths), then reads
     * the journey again from the cache. A failed shape request leaves the cached paths as they were.
     */
    suspend fun refreshJourney() {
        val id = journeyId
        val type = journeyType
        if (id != null && type != null) {
            journeyRepository.fetchJourney(id, type)
        }
        val details = if (id != null && type != null) journeyRepository.getJourneyDetails(type, id) else null
        val journey = details?.let {
            Gson().fromJson(it.results, Group2.Results::class.java).journeys?.getOrNull(it.index)
        }
        if (journey == null) {
            mutableJourneyState.value = Result.Error(NoDataException())
            mutableTimelineItems.value = emptyList()
        } else {
            mutableJourneyState.value = Result.Success(journey)
            mutableTimelineItems.value = journey.paths
        }
    }

    private companion object {
        const val ARGS = "com.is.android.views.roadmapcompose.RoadMapFragmentV2"
    }
}
