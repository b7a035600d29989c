/*
 * Holds the schedule screen state for one stop point and keeps each of its lines refreshing. On
 * creation it loads the stop's notice lines and its detail in the background and publishes them.
 * It then starts one polling job per line. Each job fetches that line's schedules, groups them by
 * direction and swaps that line's entries in the state. The job then schedules itself again after
 * the server's suggested delay, or after a fixed interval on failure. The jobs are tracked per
 * line name under synchronized methods, so they can be cancelled together and the cancelled ones
 * restarted.
 */
package app.milevex.pribevio

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.LinkOpener
import cacheops.fetch
import com.calberio.core.utilities.result.getOrNull
import app.departures.DepartureRepository
import app.departures.ScheduleRequest
import app.departures.ScheduleRequest.ScheduleRequestType
import detail.GetStopPointDetailUseCase
import app.core.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.feature.modules.SchedulesModule
import app.schedule.state.GroupedStopPointTimeSchedule
import app.schedule.state.StopPointSchedulesDetailsState
import textutils.stripCombiningMarks
import kotlin.time.Duration.Companion.seconds

class StopPointGroupedSchedulesViewModel(
    savedStateHandle: SavedStateHandle,
    private val getStopPoint: GetStopPointDetailUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val placeRepository: DepartureRepository,
    val openBrowser: LinkOpener,
) : ViewModel() {
    /**
     * A missing "ARG_ID" entry makes the non-null assertion throw while the view model is being
     * constructed.
     */
    private val stopPointId: String = savedStateHandle.get<String>("ARG_ID")!!
    /**
     * Holds at most one job per line name; each fetchLine call overwrites the entry with its
     * newest job.
     */
    private var scheduleJobs = mutableMapOf<String, Job?>()

    /**
     * Set to true once polling jobs have been launched, not when their results arrive.
     */
    var initialLoadDone: Boolean = false

    /**
     * Starts in the loading state; loading only turns false when the first line returns a
     * successful result.
     */
    private val _uiState =
        MutableStateFlow(
            StopPointSchedulesDetailsState(
                loading = true,
            ),
        )
    val uiState: StateFlow<StopPointSchedulesDetailsState>
        get() = _uiState

    init {
        viewModelScope.launch(dispatcherProvider.io) {
            // The lines must be stored in the state before fetchAllLines runs, because it reads
            // them back from the current state.
            val lines = placeRepository.noticeList.fetch(stopPointId)

            val stopPoint = getStopPoint(stopPointId)

            _uiState.update {
                it.copy(stopPoint = stopPoint, lines = lines)
            }

            fetchAllLines()
            initialLoadDone = true
        }
    }

    /**
     * True when either string contains the other, ignoring case, combining marks and whitespace.
     */
    private fun String.matchesIgnoringSeparators(
        destination: String,
    ): Boolean {
        val cleanFirst = stripCombiningMarks().filterNot { it.isWhitespace() }
        val cleanDestination =
            destination
                .stripCombiningMarks()
                .filterNot { it.isWhitespace() }
        // The check works in both directions. For example, "Gare du Nord" against "nord" becomes
        // "GareduNord" and "nord", which matches. An empty destination matches every receiver,
        // since any string contains the empty string.
        return cleanFirst.contains(cleanDestination, ignoreCase = true) ||
            cleanDestination.contains(cleanFirst, ignoreCase = true)
    }

    private fun fetchAllLines() {
        uiState.value
            .lines
            .forEach { line ->
                fetchLine(line.lineId)
            }
    }

    @Synchronized
    fun fetchLine(lineName: String) {
        // The previous job for this line is cancelled so that only one polling loop runs per line.
        // When this is called from a line's own job, that running job is the one cancelled, and
        // the map then holds the replacement.
        scheduleJobs[lineName]?.cancel()
        scheduleJobs[lineName] =
            viewModelScope.launch(dispatcherProvider.io) {
                val result =
                    placeRepository
                        .placeInfos
                        .fetch(
                            ScheduleRequest(
                                lineName,
                                stopPointId,
                                ScheduleRequestType.StopPoint,
                            ),
                        ).getOrNull()

                // A failed or empty fetch gives null through getOrNull and goes to the retry
                // branch.
                if (result != null) {
                    // Only this line's result is grouped, by direction, keeping first-appearance
                    // order. For example, departures with directions A, B, A give A with the first
                    // and third departures and B with the second. That produces two grouped
                    // entries.
                    val groupedSchedules =
                        mapOf(lineName to result)
                            .mapValues { it.value.schedules }
                            .mapValues { (_, scheduleListing) ->
                                scheduleListing.groupBy { it.direction }
                            }
                    val schedules =
                        groupedSchedules.map { (lineId, directionSchedulesMap) ->
                            directionSchedulesMap.map { (lineDirection, departures) ->
                                val informations =
                                    result.informations?.firstOrNull { lineDirection.matchesIgnoringSeparators(it.lineId) }
                                GroupedStopPointTimeSchedule(
                                    lineId = lineId,
                                    lineDirection = lineDirection,
                                    lineDirectionDisplay =
                                        informations?.directionType?.name
                                            ?: departures.firstOrNull()?.destination,
                                    crowdSourcingReport =
                                        result.informations
                                            ?.firstOrNull { it.lineId == lineDirection }
                                            ?.crowdSourcingReport,
                                    departures = departures,
                                    stopPointId = stopPointId,
                                )
                            }
                        }.flatten()
                    // Only this line's previous entries are replaced; other lines' schedules stay,
                    // and the refreshed ones are appended at the end.
                    _uiState.update { lastState ->
                        lastState.copy(
                            loading = false,
                            schedules =
                                lastState
                                    .schedules
                                    .filter { it.lineId != lineName } + schedules,
                        )
                    }
                    // Without a nextRefresh value, the line stops polling after this success.
                    result.nextRefresh?.seconds?.let {
                        delay(it)
                        fetchLine(lineName)
                    }
                } else {
                    // A failure retries after the module's fixed interval, checking again that the
                    // job is still active before relaunching.
                    delay(SchedulesModule.refreshInterval)
                    if (isActive) {
                        fetchLine(lineName)
                    }
                }
            }
    }

    @Synchronized
    public fun retryFailedLines() {
        // Iterates over a copy because fetchLine writes back into the map. Only jobs in the
        // cancelled state are restarted, and lines that stopped normally after a success are left
        // alone.
        scheduleJobs.toMap().forEach { (lineName, job) ->
            if (job?.isCancelled == true) {
                fetchLine(lineName)
            }
        }
    }

    @Synchronized
    public fun cancelAllLines() {
        // Entries stay in the map after cancellation, which is what lets retryFailedLines find and
        // restart them.
        scheduleJobs.values.forEach { it?.cancel() }
    }

    companion object {}
}
