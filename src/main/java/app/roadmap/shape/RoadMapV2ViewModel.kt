package app.roadmap.shape

import analytics.FeedbackTracker
import android.content.Context
import android.content.Intent
import app.journey5.Journey
import app.trip.state.ActionState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.util.DurationFormatter
import app.journey.JourneyItem
import app.journey.data.RecentJourneyRepository
import app.journey.response.JourneyResponse
import app.trip.state.JourneyState
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The roadmap screen's state: the journey that RoadMapLauncher names in the fragment's arguments
 * (its id and journey type), read from the results cached by the journey repository, and its paths
 * in order for the timeline. favoriteKey is the favourite's or recent journey's UUID the screen was
 * opened with, if any.
 */
class RoadMapV2ViewModel(
    savedStateHandle: SavedStateHandle,
    private val journeyRepository: RecentJourneyRepository,
    val networkManager: AppNetworkManager,
    val tracker: FeedbackTracker,
    val timeFormatter: DurationFormatter,
    private val favoriteDelegate: RoadMapFavoriteDelegate,
) : ViewModel() {

    private val journeyId: String? = savedStateHandle["$ARGS.intent_journey_id"]
    private val journeyType: String? = savedStateHandle["$ARGS.intent_journey_itinerary_type"]

    val favoriteKey: String? = savedStateHandle["$ARGS.intent_favorite_journey_uuid"]
        ?: savedStateHandle["$ARGS.intent_recent_journey_uuid"]

    private val mutableJourneyState = MutableStateFlow<JourneyState>(JourneyState.Loading)
    val journeyState: StateFlow<JourneyState> = mutableJourneyState

    private val mutableTimelineItems = MutableStateFlow<List<JourneyItem>>(emptyList())
    val timelineItems: StateFlow<List<JourneyItem>> = mutableTimelineItems

    /** Whether the journey is a favourite, read once it has loaded (onJourneyLoaded). */
    val favoriteState: StateFlow<ActionState> = favoriteDelegate.favoriteState

    /** The loaded journey's favourite state, under favoriteKey or else the journey's search key. */
    @Suppress("UNUSED_PARAMETER")
    fun onJourneyLoaded(context: Context) {
        val journey = (journeyState.value as? JourneyState.Data)?.journey ?: return
        viewModelScope.launch { favoriteDelegate.initFavoriteState(favoriteKey, journey) }
    }

    /** A reminder of the favourite journey, [delay] ms before it starts. */
    fun scheduleBralaLor(key: String?, journey: Journey, delay: Long) =
        favoriteDelegate.scheduleFavoriteNotification(key, journey, delay)

    /** The calendar event of the journey. */
    fun favoriteReminderIntent(journey: Journey, context: Context): Intent =
        favoriteDelegate.createCalendarEventIntent(journey, context)

    /** The flags the timeline's rows keep, such as a step's intermediate stops shown. */
    val timelineState: StateFlow<TimelineStates> = MutableStateFlow(TimelineStates())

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
            Gson().fromJson(it.results, JourneyResponse::class.java)?.journeys?.getOrNull(it.index)
        }
        if (journey == null) {
            mutableJourneyState.value = JourneyState.Error
            mutableTimelineItems.value = emptyList()
        } else {
            val items = journey.paths.mapIndexed { index, path -> JourneyItem(index, path) }
            mutableTimelineItems.value = items
            mutableJourneyState.value = JourneyState.Data(journey, items.toImmutableList(), items.size, null, type, null)
        }
    }

    /** Reads the journey again, as when the screen is asked to reload. */
    fun reload() {
        viewModelScope.launch { refreshJourney() }
    }

    private companion object {
        const val ARGS = "com.is.android.views.roadmapcompose.RoadMapFragmentV2"
    }
}
