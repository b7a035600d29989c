/*
 * Drives a departures screen for one line. It reads its navigation arguments from the
 * SavedStateHandle and loads the line plus a stop area, stop point or from/to pair, depending on
 * the navigation type. It publishes that data in uiState, then keeps polling departures through a
 * single self-relaunching job held in schedulesJob. Map, favorite and schedule-detail calls are
 * handed to the injected delegates. fetchSchedules, cancelFetch and the loop's relaunch all lock
 * on this instance, so replacing schedulesJob never interleaves with a relaunch.
 */
package app.schedules.stoparea

import analytics.FeedbackTracker
import com.calberio.sdktagmanager.events.SolrarenEvents
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.LinkOpener
import app.refresh.RefreshPolicy
import app.core.result.CoroutinesDispatcherProvider
import org.mobilenativefoundation.store.store5.impl.extensions.get
import app.departures.DepartureRepository
import app.departures.SearchContext
import app.disruption2.DisruptionIcons
import app.favorites.state.SchedulesState
import app.line.remote.LinesRepository
import app.line3.Direction
import app.line3.TransportMode
import app.nextdeparture.map.GetPellaBexUseCase
import app.favorites.model.FavoriteItem
import app.nextdeparture.map.PellaBexMapController
import app.nextdeparture.map.ScheduleDetailsController
import app.nextdeparture.map.SchedulesViewModel
import app.proximity.RequestType
import app.schedules.navigation.SchedulesNavigationType
import app.util.getBooleanPref
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.model.core.data.network.AppNetworkManager
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import transit.schedule.DepartureResponse

class PellaBexV3ViewModel(
    context: Context,
    nextDepartureFavoriteDelegate: SchedulesViewModel,
    nextDepartureTrafficInfoDelegate: ScheduleDetailsController,
    nextDepartureMapDelegate: PellaBexMapController,
    private val handle: SavedStateHandle,
    private val sdkTagManager: FeedbackTracker,
    private val appNetworkManager: AppNetworkManager,
    private val lineRepository: LinesRepository,
    private val placeRepository: DepartureRepository,
    private val getPellaBexUseCase: GetPellaBexUseCase,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val openBrowser: LinkOpener,
) : ViewModel(),
    PellaBexMapController by nextDepartureMapDelegate,
    SchedulesViewModel by nextDepartureFavoriteDelegate,
    ScheduleDetailsController by nextDepartureTrafficInfoDelegate {

    /**
     * fromValue may return null; fetchDatas then loads no stop data, but it still fetches
     * schedules.
     */
    private val stopType = SchedulesNavigationType.fromValue(handle.get<String>("ARG_SCHEDULES_ND3_TYPE"))
    /**
     * Used to filter departures by destinationDisplay, but only while no direction is selected;
     * changeToStopArea clears it.
     */
    private var displayName = handle.get<String>("ARG_SCHEDULES_ND3_DISPLAY")
    private val stopAreaId = handle.get<String>("ARG_SCHEDULES_ND3_STOP_AREA_ID")
    private var toStopAreaId = handle.get<String>("ARG_SCHEDULES_ND3_TO_STOP_AREA_ID")
    private val stopPointId = handle.get<String>("ARG_SCHEDULES_ND3_STOP_POINT_ID")
    /**
     * Starts as the navigation argument; selectDirection switches it to the opposite stop point,
     * and every later fetch uses the new id.
     */
    private var selectedStopPointId = stopPointId
    /**
     * orEmpty means lineId is never null; a missing argument yields "" for lookups and tracking.
     */
    private val lineId = handle.get<String>("ARG_SCHEDULES_ND3_LINE_ID").orEmpty()
    /**
     * Compared against both Direction.type.name and the use case's direction values; it is never
     * changed after the screen opens.
     */
    private val direction = handle.get<String>("ARG_SCHEDULES_ND3_DIRECTION")

    private val uiState = MutableStateFlow(SchedulesState())
    private val shimmerVisible = MutableStateFlow(false)
    private val titleState = MutableStateFlow(handle.get<String>("ARG_SCHEDULES_ND3_TITLE").orEmpty())

    /**
     * Recomputed by every fetchDatas run; it keeps LINE_STOP_AREA until the first run finishes.
     */
    private var requestType = RequestType.LINE_STOP_AREA

    private val betaFeaturesEnabled = context.getBooleanPref("pref_beta_features")

    /**
     * Set only at the end of fetchDatas, so refreshIfPending does nothing until the first full
     * load has completed.
     */
    private var pendingRefresh = false
    /**
     * Once fetchDatas sets this to false, fetchSchedules returns before launching, and no code
     * here sets it back to true.
     */
    private var canFetch = true
    /**
     * Holds the one polling loop; each fetchSchedules call cancels it before starting a new one.
     */
    private var schedulesJob: Job? = null
    private var addToFavoriteJob: Job? = null
    private var removeFromFavoriteJob: Job? = null
    private var toggleTrafficJob: Job? = null

    init {
        fetchDatas()
        // The event name is lineId and the event value joined by "_", so a lineId of "42" gives
        // "42_<value>", and an empty lineId gives a name that starts with "_".
        sdkTagManager.track(listOf(lineId, SolrarenEvents.SCHEDULES_NEXT_DEPARTURES.value).joinToString("_")) {
            configureSolraren { }
            configureMatomo { }
        }
    }

    fun addToFavorite(schedule: FavoriteItem<*>) {
        // Waiting for the previous job keeps every request and runs them in order.
        val previousAddToFavoriteJob = addToFavoriteJob
        addToFavoriteJob = viewModelScope.launch(dispatcher.io) {
            previousAddToFavoriteJob?.join()
            schedule.onResumeScreen()
        }
    }

    fun removeFromFavorite(schedule: FavoriteItem<*>) {
        // Only the latest removal request survives; an earlier one still running is cancelled.
        removeFromFavoriteJob?.cancel()
        removeFromFavoriteJob = viewModelScope.launch(dispatcher.io) {
            schedule.onPauseScreen()
        }
    }

    fun changeToStopArea(toStopAreaId: String?) {
        this.toStopAreaId = toStopAreaId
        displayName = null
        // Reruns the whole load, including the line lookup, so toStopArea and the schedules
        // reflect the new id.
        fetchDatas()
    }

    private fun fetchDatas() {
        viewModelScope.launch(dispatcher.io) {
            // getOrNull turns a failed lookup into null, and the rest of the load then runs
            // without a line.
            val line = lineRepository.lineInfoObservableWithId().get(lineId).getOrNull()?.lines?.firstOrNull()
            // A line with its own timetable link has no live departures to poll
            if (line?.infoUrl != null) {
                canFetch = false
            }

            var fromStopArea: DepartureResponse.StopArea? = null
            var toStopArea: DepartureResponse.StopArea? = null
            var stopPoint: DepartureResponse.StopPoint? = null
            var directions: List<Direction> = emptyList()
            var selectedDirection: Direction? = null

            when (stopType) {
                null -> Unit
                SchedulesNavigationType.STOPAREA -> {
                    fromStopArea = stopAreaId?.let {
                        placeRepository.lineInfos.get(SearchContext.Generic(it)).getOrNull()
                    }
                }
                SchedulesNavigationType.STOPPOINT -> {
                    stopPoint = stopPointId?.let {
                        placeRepository.stopInfos.get(it).getOrNull()
                    }
                    if (line?.infoUrl == null) {
                        directions = lineRepository.lineNamesObservableWithId().get(lineId).getOrNull() ?: emptyList()
                        // Prefers the direction whose type name matches the argument and falls
                        // back to the first one; with no directions, selectedDirection stays null.
                        val currentDirection = directions.firstOrNull { it.type.name == direction }
                            ?: directions.firstOrNull()
                        selectedDirection = currentDirection
                        val oppositeStopPointId = currentDirection?.stopPoints
                            ?.firstOrNull { it.id == selectedStopPointId }
                            ?.oppositeStopPoint
                            ?.id
                        // Without a matching stop point in the other direction, only the current one is offered
                        if (oppositeStopPointId == null && currentDirection != null) {
                            directions = listOf(currentDirection)
                        }
                    }
                    stopPoint?.let { point -> titleState.update { point.name } }
                }
                SchedulesNavigationType.FROM_TO -> {
                    fromStopArea = stopAreaId?.let {
                        placeRepository.lineInfos.get(SearchContext.Generic(it)).getOrNull()
                    }
                    toStopArea = toStopAreaId?.let {
                        placeRepository.lineInfos.get(SearchContext.Generic(it)).getOrNull()
                    }
                }
            }

            // This must be published before fetchSchedules, because fetchSchedules reads
            // selectedDirection from uiState.value.
            uiState.update {
                it.copy(
                    directions = directions,
                    selectedDirection = selectedDirection,
                    stopPoint = stopPoint,
                    stopArea = fromStopArea,
                    toStopArea = toStopArea,
                    line = line,
                )
            }
            fetchSchedules(withShimmer = true)
            selectJourney(stopPoint, fromStopArea, toStopArea, line, selectedDirection)
            // onLineSelected2 runs even with a null line, while onLineSelected below runs only
            // with a non-null one.
            onLineSelected2(line, viewModelScope)
            if (line != null) {
                onLineSelected(line, viewModelScope)
            }
            // Only a bus line opened at a stop point is requested per stop point; every other
            // case, including a null line, uses the stop area.
            requestType = if (stopType == SchedulesNavigationType.STOPPOINT && line?.mode == TransportMode.BUS) {
                RequestType.LINE_STOP_POINT
            } else {
                RequestType.LINE_STOP_AREA
            }
            // When no stop area argument was given, the area of the loaded stop point is used
            // instead.
            refreshDepartures(lineId, stopPointId, stopAreaId ?: stopPoint?.stopArea?.id, requestType)
            pendingRefresh = true
        }
    }

    @Synchronized
    fun fetchSchedules(withShimmer: Boolean = false) {
        // The cancel comes before the canFetch check, so a call made after fetching is disabled
        // still stops any running loop.
        schedulesJob?.cancel()
        if (!canFetch) return
        schedulesJob = viewModelScope.launch(dispatcher.io) {
            // The first load shows the shimmer, while later polls only set loading.
            if (withShimmer) {
                uiState.update { it.copy(shimmering = true, error = null) }
            } else {
                uiState.update { it.copy(loading = true, error = null) }
            }
            val result = getPellaBexUseCase(
                lineId,
                selectedStopPointId,
                stopAreaId,
                toStopAreaId,
                uiState.value.selectedDirection?.type?.name,
            )
            when (result) {
                is Result.Success -> {
                    val pellaBex = result.data
                    // Terminus is judged by the navigation argument direction, not by the
                    // currently selected one.
                    val isTerminus = pellaBex.directions
                        .firstOrNull { it.direction == direction }
                        ?.isTerminus ?: false
                    val selectedDirection = uiState.value.selectedDirection
                    // Filter priority: the selected direction wins, then displayName, then every
                    // time unfiltered.
                    val departures = if (selectedDirection != null) {
                        pellaBex.times.filter { it.direction == selectedDirection.type.name }
                    } else if (displayName != null) {
                        pellaBex.times.filter { it.destinationDisplay == displayName }
                    } else {
                        pellaBex.times
                    }
                    // Order matters: a terminus reports Terminus even when departures exist, and a
                    // message from the use case hides the empty case.
                    val error = when {
                        isTerminus -> SchedulesState.SchedulesError.Terminus
                        pellaBex.error != null -> SchedulesState.SchedulesError.Message(pellaBex.error.orEmpty())
                        departures.isEmpty() -> SchedulesState.SchedulesError.EmptyError
                        else -> null
                    }
                    uiState.update { state ->
                        state.copy(
                            shimmering = false,
                            loading = false,
                            schedules = departures.sortedBy { it.expectedDepartureTime },
                            maxPriorityDisruption = pellaBex.disruptions.maxByOrNull {
                                DisruptionIcons.severityOf(it.criticity)
                            },
                            disruptionsCount = pellaBex.disruptions.size,
                            error = error,
                        )
                    }
                    // A null nextRefresh ends the loop with no relaunch; polling resumes only
                    // through another fetchSchedules call, such as refreshIfPending. A value of 30
                    // waits 30 seconds before the next poll.
                    val refreshDelay = pellaBex.nextRefresh ?: return@launch
                    // The delay is cancellable, so cancelFetch or a new fetchSchedules during the
                    // wait ends this job here.
                    delay(refreshDelay.seconds)
                }
                is Result.Error -> {
                    val throwable = result.exception
                    // Unknown host, timeouts and socket failures are shown as a network error; any
                    // other failure is shown as unknown. Both retry after RefreshPolicy.retryDelay.
                    if (throwable !is UnknownHostException &&
                        throwable !is SocketTimeoutException &&
                        throwable !is SocketException
                    ) {
                        uiState.update {
                            it.copy(shimmering = false, loading = false, error = SchedulesState.SchedulesError.UnknownError)
                        }
                    } else {
                        uiState.update {
                            it.copy(shimmering = false, loading = false, error = SchedulesState.SchedulesError.NetworkError)
                        }
                    }
                    delay(RefreshPolicy.retryDelay)
                }
            }
            // Keep polling while the job has not been cancelled
            synchronized(this@PellaBexV3ViewModel) {
                if (isActive) {
                    // The relaunch goes through fetchSchedules, which cancels this nearly finished
                    // job and stores the new one under the same lock.
                    fetchSchedules()
                }
            }
        }
    }

    fun setShimmerVisible(visible: Boolean, clearToStopAreaId: Boolean = true) {
        shimmerVisible.update { visible }
        // Hiding the shimmer, unless told otherwise, drops the destination and reloads everything
        // through changeToStopArea.
        if (clearToStopAreaId && !visible) {
            changeToStopArea(null)
        }
    }

    fun selectDirection(direction: Direction?) {
        // This reads the direction selected before the update below, giving the opposite of the
        // current stop point in the old direction.
        val nextStopPointId = uiState.value.selectedDirection
            ?.stopPoints
            ?.firstOrNull { it.id == selectedStopPointId }
            ?.oppositeStopPoint
            ?.id
        uiState.update { it.copy(selectedDirection = direction) }
        // Computed before selectedStopPointId is reassigned, so it compares the old id with the
        // new one.
        val isSameStopPoint = selectedStopPointId == nextStopPointId
        // With no opposite stop point, only the selected direction changes, and the schedules are
        // not refetched.
        if (nextStopPointId != null) {
            selectedStopPointId = nextStopPointId
            // Schedules restart immediately with the new stop point, while the journey and title
            // below load separately.
            fetchSchedules()
            if (!isSameStopPoint) {
                viewModelScope.launch(dispatcher.io) {
                    val stopPointResult = placeRepository.stopInfos.get(nextStopPointId)
                    val state = uiState.value
                    selectJourney(
                        stopPointResult.getOrNull(),
                        state.stopArea,
                        state.toStopArea,
                        state.line,
                        direction,
                    )
                    // Falls back to the title argument, then to "" when the stop point lookup
                    // fails.
                    titleState.update {
                        stopPointResult.getOrNull()?.name
                            ?: handle.get<String>("ARG_SCHEDULES_ND3_TITLE")
                            ?: ""
                    }
                }
            }
        }
    }

    fun toggleTraffic() {
        toggleTrafficJob?.cancel()
        // Cancels any toggle still running, then runs refresh on the io dispatcher.
        toggleTrafficJob = viewModelScope.launch(dispatcher.io) {
            refresh()
        }
    }

    fun refreshIfPending() {
        // An active loop already polls, so starting another would only restart it.
        if (schedulesJob?.isActive == true) {
            return
        }
        if (pendingRefresh) {
            fetchSchedules()
        }
    }

    fun getOpenBrowser(): LinkOpener = openBrowser

    fun getStopType(): SchedulesNavigationType? = stopType

    fun getSdkTagManager(): FeedbackTracker = sdkTagManager

    fun getRequestType(): RequestType = requestType

    fun getDisplayName(): String? = displayName

    fun isBetaFeaturesEnabled(): Boolean = betaFeaturesEnabled

    /**
     * Exposed as StateFlow, so callers can read the state but cannot write it.
     */
    fun getUiStateFlow(): StateFlow<SchedulesState> = uiState

    fun getShimmerVisible(): StateFlow<Boolean> = shimmerVisible

    fun getTitleFlow(): StateFlow<String> = titleState

    fun getSavedStateHandle(): SavedStateHandle = handle

    fun getAppNetworkManager(): AppNetworkManager = appNetworkManager

    @Synchronized
    fun cancelFetch() {
        // Stops polling, including during a delay; refreshIfPending or fetchSchedules starts it
        // again.
        schedulesJob?.cancel()
    }
}
