package app.roadmap.shape

import analytics.FeedbackTracker
import android.content.Context
import android.content.Intent
import android.hardware.SensorManager
import androidx.lifecycle.LifecycleObserver
import app.action.Action
import app.action.createActions
import app.bottombar.NavigationController
import app.feature.modules.navigateToFragment
import app.layout2.LineLayout
import app.line3.TransportMode
import app.location.FusedLocationClient
import app.maps.compose.RadarSensorDelegate
import app.navigation.TripShapes
import app.trip.state.RoadmapUserLocation
import app.trip.state.ShapeState
import com.google.android.gms.maps.model.LatLngBounds
import geo.PathPoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import maps.LatLng2
import mapconversion.toGoogleLatLng
import app.journey5.Journey
import app.trip.state.ActionState
import androidx.lifecycle.SavedStateHandle
import bralalor.GetJourneyLocalUseCase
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
 * (its id and journey type), read from the results cached by the journey repository, or the saved
 * journey named by its uuid, read from the local store; and its paths in order for the timeline.
 * favoriteKey is the favourite's or recent journey's UUID the screen was opened with, if any.
 */
class RoadMapV2ViewModel(
    savedStateHandle: SavedStateHandle,
    private val journeyRepository: RecentJourneyRepository,
    val networkManager: AppNetworkManager,
    val tracker: FeedbackTracker,
    val timeFormatter: DurationFormatter,
    private val favoriteDelegate: RoadMapFavoriteDelegate,
    private val locationClient: FusedLocationClient,
    private val getJourneyLocal: GetJourneyLocalUseCase,
) : ViewModel() {

    private val journeyId: String? = savedStateHandle["$ARGS.intent_journey_id"]
    private val journeyType: String? = savedStateHandle["$ARGS.intent_journey_itinerary_type"]

    val favoriteKey: String? = savedStateHandle["$ARGS.intent_favorite_journey_uuid"]
        ?: savedStateHandle["$ARGS.intent_recent_journey_uuid"]
    private val isFavoriteUuid: Boolean = savedStateHandle.get<String>("$ARGS.intent_favorite_journey_uuid") != null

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

    /** The reminder question has been asked: the calendar question is not asked again for this favourite. */
    @Suppress("UNUSED_PARAMETER")
    fun onFavoriteReminderRequested(context: Context) {
        viewModelScope.launch { favoriteDelegate.reloadIsFavorite() }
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
        // A saved journey named by its uuid wins (as the out DefaultFetchJourneyUseCase's): it is read
        // from the local store.
        val journey = favoriteKey?.let { getJourneyLocal(it, isRecent = !isFavoriteUuid) } ?: details?.let {
            Gson().fromJson(it.results, JourneyResponse::class.java)?.journeys?.getOrNull(it.index)
        }?.also { it.journeyType = transportCodeFor(type, it) }
        if (journey == null) {
            mutableJourneyState.value = JourneyState.Error
            mutableTimelineItems.value = emptyList()
            mutableMapDisplayMode.value = ShapeState.Error
        } else {
            val items = journey.paths.mapIndexed { index, path -> JourneyItem(index, path) }
            mutableTimelineItems.value = items
            val shapes = journey.shapes()
            mutableMapBounds.value = shapes.points.takeIf { it.isNotEmpty() }?.let { points ->
                LatLngBounds.builder().apply { points.forEach { include(it.toGoogleLatLng()) } }.build()
            }
            mutableMapDisplayMode.value = ShapeState.Data(shapes)
            serverAction = journey.actions?.createActions(id = journey.id)?.firstOrNull { it.type == Action.ActionType.PRIMARY }
            mutableJourneyState.value = JourneyState.Data(journey, items.toImmutableList(), items.size, null, type, null)
        }
    }

    /** Reads the journey again, as when the screen is asked to reload. */
    fun reload() {
        viewModelScope.launch { refreshJourney() }
    }

    private val mutableMapDisplayMode = MutableStateFlow<ShapeState>(ShapeState.Loading)
    /** The journey's paths as the map draws them, once the journey is read. */
    val mapDisplayMode: StateFlow<ShapeState> = mutableMapDisplayMode

    private val mutableMapBounds = MutableStateFlow<LatLngBounds?>(null)
    /** The area of the whole journey, where the map's camera starts. */
    val mapBounds: StateFlow<LatLngBounds?> = mutableMapBounds

    private val mutableMapPoints = MutableStateFlow<List<LatLng2>>(emptyList())
    /** The points of the step tapped in the timeline, which the camera then shows. */
    val mapPoints: StateFlow<List<LatLng2>> = mutableMapPoints

    /** The journey's first primary action (such as booking its service), shown in place of the guiding button. */
    var serverAction: Action? = null
        private set

    private val tracking = MutableStateFlow(false)
    private val heading = MutableStateFlow(0f)

    /** The user's position on the map (turned by the compass heading) once the user asked to be located. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val userLocation: Flow<RoadmapUserLocation?> = tracking.flatMapLatest { on ->
        if (!on) {
            flowOf(null)
        } else {
            combine(locationClient.getLocationFlow(true), heading) { location, rotation ->
                location?.let { RoadmapUserLocation(LatLng2(it.latitude, it.longitude), rotation, true) }
            }
        }
    }

    /** The locate button found the permission granted: the map follows the user's position. */
    fun onLocateUser() {
        tracking.value = true
    }

    /** The compass sensor, registered while the screen is resumed; its heading turns the user's arrow. */
    fun createLifecycleObserver(context: Context, scope: CoroutineScope, samplingPeriod: Int): LifecycleObserver =
        RadarSensorDelegate(context, scope, { heading.value = it }, samplingPeriod)

    val lifecycleObserverConfig: Int = SensorManager.SENSOR_DELAY_UI

    /** A step tapped in the timeline: the map shows its points. */
    fun selectStep(item: JourneyItem) {
        mutableMapPoints.value = item.path.points()
    }

    /** Adds the journey to the favourites (or updates it), under [key] or else its search key. */
    fun addBralaLor(key: String?, journey: Journey) {
        viewModelScope.launch { favoriteDelegate.addOrUpdateFavorite(key, false, journey) }
    }

    /** Opens the guiding screen, which the app loads by its class name as it does its other feature screens. */
    @Suppress("UNUSED_PARAMETER")
    fun startGuiding(navController: NavigationController, step: JourneyItem?) {
        navController.navigateToFragment("app.guidance3.GuidingFragment")
    }

    /** The map's paths: walks dotted, each line's ride in its colour ("id##colour"), and every point to fit. */
    private fun Journey.shapes(): TripShapes = TripShapes().also { shapes ->
        paths.forEach { path ->
            val points = PathPoints(ArrayList(path.points()))
            if (points.isEmpty()) return@forEach
            if (path.mode == TransportMode.WALK.key) {
                shapes.walkPaths.add(points)
            } else {
                val line = path.vehicleJourney?.line
                val key = "${line?.id}##${line?.color.orEmpty()}"
                shapes.pathsPointsTC[key] = shapes.pathsPointsTC[key].orEmpty() + listOf(points)
            }
            shapes.points.addAll(points)
        }
        shapes.isBuilt = true
    }

    // Transport code for the line type (the out DefaultFetchJourneyUseCase's, which set it on the road map's
    // journey: a starred journey keeps it); bike journeys are refined by the modes of their paths
    private fun transportCodeFor(pJourneyType: String?, journey: Journey?): Int =
        when (pJourneyType?.let { LineLayout.LineType.valueOf(it) }) {
            LineLayout.LineType.CAR -> 10
            LineLayout.LineType.WALK -> 12
            LineLayout.LineType.BIKE -> when {
                // Checks run in order, so the first matching mode wins: a journey with
                // free-floating and e-bike paths gets 18; null paths give 3.
                journey?.paths?.any { it.mode == TransportMode.FREEFLOATINGVEHICLECHECKIN.value } == true -> 18
                journey?.paths?.any { it.mode == TransportMode.BIKESHARINGSTATION.value } == true -> 2
                journey?.paths?.any { it.mode == TransportMode.E_BIKE.value } == true -> 23
                else -> 3
            }
            LineLayout.LineType.RIDESHARING -> 9
            LineLayout.LineType.SCOOTER -> 17
            LineLayout.LineType.RIDEHAILING -> 22
            LineLayout.LineType.VTC -> 20
            else -> 1
        }

    /** A path's points in order: where it starts, the stops it calls at, where it ends. */
    private fun app.fare.Journey.points(): List<LatLng2> =
        (listOf(start) + stopPoints.orEmpty() + listOf(end)).filterNotNull()
            .map { LatLng2(it.latitude, it.longitude) }
            .fold(emptyList()) { points, point -> if (points.lastOrNull() == point) points else points + point }

    private companion object {
        const val ARGS = "com.is.android.views.roadmapcompose.RoadMapFragmentV2"
    }
}
