/*
 * Drives a stop area's departures screen. It reads the stop area id from saved state, loads the
 * stop area, then repeatedly fetches departures for the selected transport mode and publishes each
 * step as a ScheduleViewState through uiState. Every fetch runs in the single job held by
 * refreshJob. After a successful fetch the job refetches once the first schedule's nextRefresh
 * seconds pass, and after an error it retries after RefreshPolicy.retryDelay. Stop point details
 * load separately into stopPointState, and map behaviour is delegated to the injected
 * PellaBexMapController.
 */
package app.schedules.stoparea

import analytics.FeedbackTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.disruption2.DisruptionIcons
import app.core.LinkOpener
import org.mobilenativefoundation.store.store5.impl.extensions.get
import app.core.result.CoroutinesDispatcherProvider
import app.departures.DepartureRepository
import app.departures.SearchContext
import app.favorites.state.LineStopPointDetails
import app.favorites.state.ScheduleViewState
import app.line3.Direction
import app.line3.DisruptionRecap
import app.line3.Line
import app.line3.TransportMode
import app.nextdeparture.map.GetPellaBexByModeUseCase
import app.nextdeparture.map.PellaBexMapController
import app.proximity.RequestType
import app.refresh.RefreshPolicy
import app.transit.ui.filterByMode
import app.transit.ui.relatedModes
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.model.core.data.network.AppNetworkManager
import velvovik.PellaBexNavigator
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import transit.schedule.GroupedTimeSchedule
import kotlin.time.Duration.Companion.seconds

/**
 * Members of PellaBexMapController that this class does not override are forwarded to
 * nextDepartureMapDelegate.
 */
class StopAreaPellaBexViewModel(
    private val handle: SavedStateHandle,
    nextDepartureMapDelegate: PellaBexMapController,
    val navigateToLinePellaBexUseCase: PellaBexNavigator,
    private val placeRepository: DepartureRepository,
    private val getPellaBex: GetPellaBexByModeUseCase,
    private val dispatcher: CoroutinesDispatcherProvider,
    val sdkTagManager: FeedbackTracker,
    val appNetworkManager: AppNetworkManager,
    val openBrowser: LinkOpener,
) : ViewModel(), PellaBexMapController by nextDepartureMapDelegate {

    /**
     * Falls back to an empty id when the navigation argument is absent.
     */
    private val stopAreaId: String = handle.get<String>("ARG_SCHEDULES_STOP_AREA_ID").orEmpty()
    private var refreshJob: Job? = null
    /**
     * Stays false until the initial load has started fetching, so refreshIfPending does nothing
     * before then.
     */
    private var refreshPending: Boolean = false

    private val _uiState = MutableStateFlow<ScheduleViewState>(ScheduleViewState.Loading())
    val uiState: StateFlow<ScheduleViewState>
        get() = _uiState
    val requestType: RequestType = RequestType.STOP_AREA

    init {
        viewModelScope.launch(dispatcher.io) {
            val allLines = placeRepository.lineInfos
            // A failed lookup yields null, which leaves the state with no mode and no stop area.
            val stopArea = allLines.get(SearchContext.Generic(stopAreaId)).getOrNull()
            _uiState.update {
                val mode = stopArea?.transportModes?.firstOrNull()
                // The single-element list is a placeholder line count for the loading view, used
                // before any schedules exist.
                ScheduleViewState.Loading(mode, stopArea, listOf(1))
            }
            // Runs after the stop area is stored in the state, because fetchDepartures reads its
            // lines from uiState.
            fetchDepartures()
            refreshDepartures(null, null, stopAreaId, requestType)
            refreshPending = true
        }
    }

    private val _stopPointState = MutableStateFlow<LineStopPointDetails?>(null)
    val stopPointState: StateFlow<LineStopPointDetails?>
        get() = _stopPointState

    fun clearStopPointState() {
        _stopPointState.update { null }
    }

    @Synchronized
    fun fetchDepartures(overrideMode: TransportMode? = null, refreshing: Boolean = false) {
        // Cancelling the previous job keeps at most one fetch-and-refresh loop running.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch(dispatcher.io) {
            // Without an override the mode already shown is kept, which is how the timed refetches
            // preserve the user's choice.
            val modeToUse = overrideMode ?: uiState.value.selectedMode
            _uiState.update { currentState ->
                val currentDisplayLines =
                    (currentState as? ScheduleViewState.WithSchedules)?.displayLines
                // Counts the copies of each distinct line id in the displayed lines, so ids [A, A,
                // B] give [2, 1]; states without displayed lines fall back to [1].
                val totalLinesPerMode = if (currentDisplayLines != null) {
                    currentDisplayLines
                        .distinctBy { it.id }
                        .map { line -> currentDisplayLines.count { it.id == line.id } }
                } else {
                    listOf(1)
                }
                if (refreshing) {
                    ScheduleViewState.Refreshing(modeToUse, currentState.stopArea, totalLinesPerMode)
                } else {
                    ScheduleViewState.Loading(modeToUse, currentState.stopArea, totalLinesPerMode)
                }
            }

            val allLinesForStopArea = uiState.value.stopArea?.lines.orEmpty()
            // A null mode means no filtering, so every line of the stop area is used.
            val linesForSelectedMode = modeToUse?.let {
                allLinesForStopArea.filterByMode(it)
            } ?: allLinesForStopArea
            val modesToQuery = modeToUse?.relatedModes()

            when (val pellaBex = getPellaBex.invoke(stopAreaId, modesToQuery)) {
                is Result.Success -> {
                    val schedules = pellaBex.data
                    _uiState.update {
                        ScheduleViewState.WithSchedules(
                            selectedMode = modeToUse,
                            stopArea = it.stopArea,
                            schedules = schedules,
                            displayLines = schedules.buildLinesForMode(modeToUse, linesForSelectedMode),
                        )
                    }
                    // Empty schedules or a null nextRefresh ends the loop; a value of 30 waits 30
                    // seconds and then refetches.
                    schedules.firstOrNull()?.nextRefresh?.let {
                        delay(it.toInt().seconds)
                        // Taking the same monitor as fetchDepartures and cancelRefresh makes the
                        // isActive check and relaunch atomic with a cancellation. The monitor is
                        // reentrant, so the nested @Synchronized call does not block.
                        synchronized(this@StopAreaPellaBexViewModel) {
                            if (isActive) {
                                fetchDepartures()
                            }
                        }
                    }
                }

                is Result.Error -> {
                    // On failure the mode's lines are still shown, but without schedules,
                    // directions or disruption recaps.
                    _uiState.update {
                        ScheduleViewState.WithSchedules(
                            selectedMode = modeToUse,
                            stopArea = it.stopArea,
                            displayLines = linesForSelectedMode,
                        )
                    }
                    delay(RefreshPolicy.retryDelay)
                    synchronized(this@StopAreaPellaBexViewModel) {
                        if (isActive) {
                            fetchDepartures()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a found stop point replaces the state; a failed or empty lookup leaves the previous
     * value in place.
     */
    fun fetchStopPoint(id: String, line: Line, schedule: GroupedTimeSchedule?) {
        viewModelScope.launch(dispatcher.io) {
            val stopInfos = placeRepository.stopInfos
            val stopPoint = stopInfos.get(id).getOrNull()
            if (stopPoint != null) {
                _stopPointState.update { LineStopPointDetails(stopPoint, line, schedule) }
            }
        }
    }

    // Each line of the mode gets one copy per matching schedule, carrying that schedule's
    // direction and its most severe disruption; lines without a schedule are kept as they are.
    private fun List<GroupedTimeSchedule>.buildLinesForMode(
        mode: TransportMode?,
        linesForSelectedMode: List<Line>,
    ): List<Line> {
        // With a null mode, only schedules whose mode is also null match.
        val schedulesForSelectedMode = filter { it.mode == mode }
        val matchingLines = mutableListOf<Line>()

        for (schedule in schedulesForSelectedMode) {
            val matchingLine = linesForSelectedMode.firstOrNull { schedule.lineId == it.id }
            val lineWithSchedule = matchingLine?.let {
                // Picks the disruption with the highest severity; with no disruptions the line
                // copy carries a null recap.
                val worstDisruption = schedule.disruptions.maxByOrNull { disruption ->
                    DisruptionIcons.severityOf(disruption.criticity)
                }
                val disruptionRecap = worstDisruption?.let {
                    DisruptionRecap(it.category, it.criticity, emptyList(), emptyList(), emptyList(), emptyList())
                }
                // Skips this schedule if lineDirection is null or is not the name of a DirectionType.
                val directionType = schedule.lineDirection?.let { name ->
                    Direction.DirectionType.values().firstOrNull { type -> type.name == name }
                } ?: return@let null
                // The displayed direction text comes from the schedule, while the type comes from
                // the parsed name.
                val direction = Direction(
                    schedule.lineDirectionDisplay,
                    directionType,
                )
                it.copy(
                    disruptions = disruptionRecap,
                    directions = listOf(direction),
                )
            }
            lineWithSchedule?.let { matchingLines.add(it) }
        }

        // Output follows the order of linesForSelectedMode, so lines [A, B] with schedules A-out
        // and A-in give [A(out), A(in), B].
        return linesForSelectedMode.flatMap { line ->
            matchingLines.filter { it.id == line.id }.ifEmpty { null } ?: listOf(line)
        }
    }

    fun refreshIfPending() {
        // A null job counts as inactive, so this also starts a fetch when no fetch has ever run.
        if (refreshJob?.isActive != true && refreshPending) {
            fetchDepartures()
        }
    }

    @Synchronized
    fun cancelRefresh() {
        // Cancelling stops the current fetch and its pending refetch, since the delayed relaunch
        // checks isActive under this same lock.
        refreshJob?.cancel()
    }
}
