/*
 * Drives a route search screen: it holds the origin, destination, date and avoid lists, requests
 * journeys for every displayed mode tab, and exposes per-tab results, enabled flags and
 * fastest-time labels as StateFlows. From init, fetchDisplayedModeTabs loads the tabs, starts one
 * result listener per tab and then calls fetchJourneys, which fires one request per tab. The
 * results themselves arrive through those listeners, not from the request calls. When a tab's
 * results arrive, the first transport-line step of each route gets a next-departure polling job,
 * kept in nextDepartureJobs by index and stopped by cancelFetches. Changing the origin,
 * destination or date clears the avoided lines and stops before refetching.
 */
package app.routev2.ui

import android.content.SharedPreferences
import android.content.res.Resources

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import app.journey4.JourneyItem
import app.journey4.JourneyItem.RouteModel.RouteLeg
import com.calberio.sdk.result.NetworkCallException

import analytics.CollectionEventType
import analytics.FeedbackTracker as TagManager
import com.calberio.sdktagmanager.events.BatchEvents
import com.calberio.sdktagmanager.events.SolrarenEvents
import app.tracking2.EventNames
import resources.R as CoreR
import app.core.result.CoroutinesDispatcherProvider as CoroutineDispatcherProvider
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import pellabex.PellaBexGateway
import pellabex.PellaBexRequest
import app.itinerary.SortOrder as JourneyOrder
import app.extra.JourneyRequest
import app.extra.TripPlanner as TripSettings
import app.layout2.LineLayout
import app.line3.Line
import logging.Logger2
import app.tracing.api.TraceRegistry as AppPerformance
import transit.schedule.Place
import app.route.domain.GetActivePreferenceCountUseCase
import app.route.domain.GetDisplayedRouteTabUseCase
import app.route.domain.GetJourneyUseCase
import app.route.domain.JourneyDetailsUseCase
import app.route.domain.JourneyFastestTimeUseCase
import app.route.domain.JourneyRequestUseCase
import com.calberio.feature.interop.route.RouteSelectedDate as RouteDate
import com.calberio.feature.interop.route.GetRouteDateTimePickerUseCase as RouteTimePicker
import resources.R as RouteR
import app.journey.model.JourneyDetails as RoadMap
import transit.schedule.DepartureKind
import velvaNix.VelvaNix
import handlers.ActionHandler
import app.text.TextValue

import java.util.Date

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Two dispatcher providers are injected. Next-departure polling runs on dispatcherProvider.io, and
 * every other background launch uses coroutineDispatcher. Tracing goes through performance, and
 * each call to it is null-safe, so a missing tracer only skips tracing.
 */
class RouteV2ViewModel(
    private val handle: SavedStateHandle,
    val tagManager: TagManager,
    // The date picker the header's date opens (IdfmGetRouteDateTimePickerUseCase, bound in JourneyModuleKt); null when none is bound.
    val routeTimePicker: RouteTimePicker?,
    private val appNetworkManager: AppNetworkManager,
    private val velvaNix: VelvaNix,
    private val coroutineDispatcher: CoroutineDispatcherProvider,
    private val performance: AppPerformance?,
    private val requestJourney: JourneyRequestUseCase,
    private val prefs: SharedPreferences,
    private val res: Resources,
    private val pellaBexGateway: PellaBexGateway,
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val journeyFastestTime: JourneyFastestTimeUseCase,
    private val getJourneys: GetJourneyUseCase,
    private val getDisplayedRouteTab: GetDisplayedRouteTabUseCase,
    private val env: String?,
    private val startRoadMapUseCase: JourneyDetailsUseCase,
    featureFlagSource: FeatureFlagService,
    val actionInterop: ActionHandler?,
    private val getActivePreferenceCountUseCase: GetActivePreferenceCountUseCase,
) : ViewModel() {

    /**
     * Read from the saved state under a fixed key, so it is null when the screen was opened
     * without a request. switchFromTo replaces it with a swapped copy, which is why it has a
     * private setter rather than being a val.
     */
    var routeIntent: JourneyRequest? =
        handle.get<JourneyRequest>("com.calberio.route.ui.RouteFragment.intent-param")
        private set

    /**
     * Captured once, when the ViewModel is built.
     */
    val networkDate: Date = Date()

    /**
     * Read once at construction. Through isStepApplicable, this flag alone decides whether next
     * departures are fetched.
     */
    private val stepFlagEnabled = featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.rtOnRouteFlag)
    /**
     * Read once at construction. It feeds getJourneyRequest's tab check.
     */
    private val transportFlagEnabled = featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.transportFlag)
    /**
     * Lazy, so the network layout is inspected once, on the first journey request. Later requests
     * reuse that answer even if the network changes.
     */
    private val isWalkDistanceAvailable: Boolean by lazy {
        appNetworkManager.getNetwork().layouts.itineraryOptions
            .contains(AppNetwork.Layouts.ItineraryOption.WALKDISTANCE)
    }

    /**
     * Holds one LegendState per transport line, matched by lineId in selectStep and
     * updateStepState.
     */
    private val stepStates = MutableStateFlow<ImmutableList<LegendState>>(persistentListOf())
    val stepStatesFlow: StateFlow<ImmutableList<LegendState>>
        get() = stepStates

    private var nextDepartureJobs: MutableMap<Int, Job?> = mutableMapOf()

    /**
     * Starts at 0 and only collects the use case while someone observes the flow.
     */
    val activePreferenceCount: StateFlow<Int> = getActivePreferenceCountUseCase()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    /**
     * Seeded from the saved request. Without one, the origin, destination, accessibility and
     * excluded modes are null, and the date is "now" at construction time.
     */
    private val routeState =
        MutableStateFlow(
            RouteSearchState(
                from = routeIntent?.from?.poi,
                to = routeIntent?.to?.poi,
                selectedDate = routeIntent?.dateTime
                    ?.toRouteDate()
                    ?: RouteDate(Date(), RouteDate.RouteSelectedDateType.NOW),
                accessible = routeIntent?.accessible,
                excludedModes = routeIntent?.excludedModes
            )
        )
    val routeStateFlow: StateFlow<RouteSearchState> = routeState.asStateFlow()

    /**
     * Set by fetchDisplayedModeTabs. Until that coroutine finishes, fetchJourneys iterates an
     * empty list and requests nothing.
     */
    private var availableTabs: List<LineLayout.LineType> = emptyList()

    /**
     * Starts from the request's evicted lines and stops, which survive the init fetch because init
     * passes false.
     */
    private var avoidedLines: ImmutableList<JourneyRequest.EvictLine> =
        (routeIntent?.evictLines ?: emptyList()).toImmutableList()
    private var avoidedStops: ImmutableList<JourneyRequest.EvictStop> =
        (routeIntent?.evictStops ?: emptyList()).toImmutableList()

    /**
     * Tabs that already have a result listener, so that calling setListenerForJourneysTabResult
     * again for a tab does not collect its flow twice.
     */
    private val listenedTabs = mutableListOf<LineLayout.LineType>()

    private val journeyResults =
        MutableStateFlow<ImmutableList<ContentState>>(persistentListOf())
    val journeyResultsFlow: StateFlow<ImmutableList<ContentState>> = journeyResults.asStateFlow()

    /**
     * Created without replay or buffer, so a road map emitted while nothing collects is lost.
     */
    private val roadMapRequests = MutableSharedFlow<RoadMap>()
    val roadMapRequestsFlow: SharedFlow<RoadMap> = roadMapRequests

    private val tabJourneyIds =
        MutableStateFlow<ImmutableMap<LineLayout.LineType, String>>(persistentMapOf())
    val tabJourneyIdsFlow: StateFlow<ImmutableMap<LineLayout.LineType, String>> = tabJourneyIds.asStateFlow()

    private val tabEnabledStates =
        MutableStateFlow<ImmutableMap<LineLayout.LineType, Boolean>>(persistentMapOf())
    val tabEnabledStatesFlow: StateFlow<ImmutableMap<LineLayout.LineType, Boolean>> = tabEnabledStates.asStateFlow()

    /**
     * Set after a road map opens. refreshIfPending clears it, but only when a tab is selected.
     */
    private var pendingRefresh = false
    /**
     * Null until the first selectTab call. While null, fetchJourneys marks every tab's request as
     * estimated.
     */
    private var selectedTab: LineLayout.LineType? = null

    init {
        // Passing false keeps the avoided lines and stops taken from the saved request.
        fetchDisplayedModeTabs(false)
    }

    @Synchronized
    private fun fetchNextDepartureForStep(index: Int, step: RouteLeg.RouteStep) {
        // Only transport-line steps are polled, and only while the step flag is on. Any other step
        // returns without touching the job map.
        if (step.isStepApplicable() && step is RouteLeg.RouteStep.TransportLine) {
            // Cancels any earlier job for this slot, so each index has at most one live poll.
            nextDepartureJobs.getOrDefault(index, null)?.cancel()
            nextDepartureJobs[index] = viewModelScope.launch(dispatcherProvider.io) {
                // Shows Loading for this line unless it already has data, so a refresh does not
                // blank out departures already shown.
                selectStep(step)

                when (val journeyResult = pellaBexGateway.fetchPellaBex(step.toPellaBexRequest())) {
                    is Result.Success -> {
                        val journeyResponse = journeyResult.data

                        // An empty times list counts as an error. Otherwise the legend is marked
                        // realtime if at least one departure is REALTIME. For example, times of
                        // [SCHEDULED, REALTIME] give a realtime Data state.
                        val newState = if (journeyResponse.times.isNotEmpty()) {
                            val pellaBex = journeyResponse.times.toImmutableList()
                            LegendState.Data(step, pellaBex.any { it.realTime == DepartureKind.REALTIME }, pellaBex)
                        } else {
                            LegendState.Error(step)
                        }
                        updateStepState(step, newState)

                        // nextRefresh is in seconds, so a value of 60 waits one minute before the
                        // legend returns to Loading and polls again. A null value ends polling for
                        // this line after one fetch.
                        val refreshInterval = journeyResponse.nextRefresh
                        if (refreshInterval != null) {
                            // Refresh once the interval given by the server has elapsed
                            delay(refreshInterval.toDuration(DurationUnit.SECONDS))
                            updateStepState(step, LegendState.Loading(step))
                            // Rescheduling happens under the same monitor as cancelFetches, and
                            // only if this job has not been cancelled. The running job is itself
                            // the map entry at this index, so the recursive call cancels it as it
                            // hands over to the new job.
                            synchronized(this@RouteV2ViewModel) {
                                if (isActive) {
                                    fetchNextDepartureForStep(index, step)
                                }
                            }
                        }
                    }

                    is Result.Error -> {
                        // Any failed call, network or otherwise, marks only this line as an error.
                        // The other legends keep their state.
                        updateStepState(step, LegendState.Error(step))

                        // Failures retry forever every ON_ERROR_DELAY_MS. Only cancelFetches or a
                        // new job for this index ends the loop.
                        delay(ON_ERROR_DELAY_MS)
                        synchronized(this@RouteV2ViewModel) {
                            if (isActive) {
                                fetchNextDepartureForStep(index, step)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the saved operator exclusions as a list, or an empty list when none are stored.
     */
    private fun getExcludedOperators(): List<String> {
        return prefs.getStringSet(PREF_EXCLUDED_OPERATORS, null)?.toList() ?: emptyList()
    }

    /**
     * Builds the request from three sources: the route state, the current avoid lists and the
     * stored preferences. When the trip planner emits nothing, default trip settings are used.
     */
    private suspend fun getJourneyRequest(estimatedResults: Boolean, tab: LineLayout.LineType): JourneyRequest {
        val tripSettings = velvaNix.getTripPlanner().firstOrNull() ?: TripSettings()
        val state = routeState.value
        val from = state.from?.let { JourneyRequest.From(it) }
        val to = state.to?.let { JourneyRequest.To(it) }
        val dateTime = state.selectedDate.toTimeRequest()

        val evictLines = avoidedLines
        val evictStops = avoidedStops

        val bike = JourneyRequest.Bike(tripSettings.bikeProfile.ordinal.toString())
        // A value from the saved request overrides the trip planner's wheelchair setting.
        val accessible = state.accessible ?: tripSettings.wheelchairAccessible
        // The criterion falls back to a resource default when none is stored.
        val criterion = prefs.getString(PREF_CRITERION, res.getString(RouteR.string.default_criterion))!!
        // The walk distance is sent only when the network offers the WALKDISTANCE option.
        // Otherwise it is null, whatever preference is stored.
        val walk = JourneyRequest.Walk(
            tripSettings.walkProfile.ordinal.toString(),
            tripSettings.walkMore,
            if (isWalkDistanceAvailable) {
                prefs.getInt(PREF_WALK_DISTANCE, res.getInteger(RouteR.integer.default_walk_distance))
            } else {
                null
            },
        )
        val car = JourneyRequest.Car(prefs.getBoolean(PREF_AVOID_TOLLS, false))
        // The school-trip flag falls back to a resource default when none is stored.
        val schoolTrip = prefs.getBoolean(PREF_USE_SCHOOL_TRIP, res.getBoolean(CoreR.bool.use_school_trip_default))
        val fetchRemaining = !transportFlagEnabled || tab != LineLayout.LineType.TRANSPORT
        // Modes from the saved request replace the trip planner's exclusions entirely rather than
        // adding to them.
        val excludedModes = state.excludedModes ?: tripSettings.excludedModes.map { it.value }
        val excludedOperators = getExcludedOperators()
        // The stored sort name is checked against the known orders. A missing or unrecognised
        // value, for example "abc", makes fromName return null and yields "FASTEST".
        val order = prefs.getString(PREF_SORT_ORDER, res.getString(RouteR.string.default_sort_order))
            ?.let { prefValue -> JourneyOrder.fromName(prefValue)?.name }
            ?: "FASTEST"

        return JourneyRequest(
            from = from,
            to = to,
            dateTime = dateTime,
            bike = bike,
            accessible = accessible,
            criterion = criterion,
            excludedModes = excludedModes,
            excludedOperators = excludedOperators,
            walk = walk,
            car = car,
            useScholarLines = schoolTrip,
            evictLines = evictLines,
            evictStops = evictStops,
            estimatedResults = estimatedResults,
            sort = order,
        )
    }

    /**
     * The line's next departures at the stop the ride boards at, towards its direction.
     */
    private fun RouteLeg.RouteStep.TransportLine.toPellaBexRequest(): PellaBexRequest =
        PellaBexRequest.StopAreaWithLine(
            lineId,
            stops.firstOrNull()?.id ?: boardingStop.orEmpty(),
            direction ?: origin?.direction,
        )

    /**
     * Picks the error text from the number of itinerary tabs the network defines: none, exactly
     * one, or two or more.
     */
    private fun emptyBatchResults(): TextValue {
        if (appNetworkManager.getNetwork().layouts.itineraryTabs.isEmpty()) {
            return TextValue.ResTextValue(CoreR.string.error_no_itinerary_tab)
        }
        if (appNetworkManager.getNetwork().layouts.itineraryTabs.size == 1) {
            return TextValue.ResTextValue(CoreR.string.error_single_itinerary_tab)
        }
        return TextValue.ResTextValue(CoreR.string.error_itinerary_tabs)
    }

    /**
     * Clears the legends and refetches every tab with the avoid lists reset. The polling jobs are
     * not cancelled here.
     */
    fun updateRouteDate(routeDate: RouteDate) {
        routeState.update { it.copy(selectedDate = routeDate) }
        stepStates.update { persistentListOf() }
        fetchJourneys(true)
    }

    /**
     * Reselecting the current tab does nothing. Otherwise polling stops, and the tab is requested
     * again as a non-estimated search only if its last request left it enabled. A tab with no
     * entry in the enabled map is not requested.
     */
    fun selectTab(newTab: LineLayout.LineType) {
        if (selectedTab == newTab) return
        cancelFetches()
        selectedTab = newTab
        if (tabEnabledStatesFlow.value[newTab] == true) {
            requestJourneyForTab(newTab, false)
        }
        trackTab(newTab)
        // This runs right after cancelFetches, so the job map is empty and transport results
        // already on hand get their departure polling restarted.
        showFirstTransportJourney()
    }

    /**
     * Logs a reload event, then refetches every tab while keeping the current avoided lines and
     * stops.
     */
    fun reloadTrip() {
        tagManager.track(EventNames.RELOAD_RI.value) {
            batch { }
        }
        fetchJourneys(false)
    }

    /**
     * Works only on the transport tab and only when no polling is running. It reuses the transport
     * results already held rather than waiting for the new request.
     */
    private fun showFirstTransportJourney() {
        if (selectedTab == LineLayout.LineType.TRANSPORT && nextDepartureJobs.isEmpty()) {
            val result = journeyResults.value.firstOrNull {
                it is ContentState.Data && it.mode == LineLayout.LineType.TRANSPORT
            } as? ContentState.Data ?: return

            showJourneyItems(result.items)
        }
    }

    /**
     * Results for the tab arrive through its listener. This request's Boolean result only decides
     * the enabled flag. On failure the tab stays enabled only when the search was estimated, so a
     * failed background search does not disable a tab, but a failed search for the selected tab
     * does.
     */
    private fun requestJourneyForTab(tab: LineLayout.LineType, estimatedResults: Boolean): Job {
        return viewModelScope.launch(coroutineDispatcher.io) {
            startTrace(tab)
            updateJourneyResultState(ContentState.Loading(tab))

            val request = getJourneyRequest(estimatedResults, tab)
            val isTabEnabled = when (val result = requestJourney.requestJourney(tab.value, request)) {
                is Result.Error -> estimatedResults
                is Result.Success -> result.data
            }
            tabEnabledStates.update { states ->
                states.toMutableMap().apply { put(tab, isTabEnabled) }.toImmutableMap()
            }
            // Cancelling the launching coroutine inside collect keeps only the first fastest-time
            // value and ends the job once it is stored.
            journeyFastestTime.getFastestTime(tab.value, res, false).collect { value ->
                tabJourneyIds.update { ids ->
                    ids.toMutableMap().apply { put(tab, value) }.toImmutableMap()
                }
                this@launch.cancel()
            }
        }
    }

    /**
     * Only the first transport-line step of each route is polled, and lines shared by several
     * routes are polled once. For example, routes whose first lines are A, B and A start jobs at
     * indices 0 for A and 1 for B.
     */
    private fun showJourneyItems(items: ImmutableList<JourneyItem>?) {
        if (items != null) {
            items.filterIsInstance<RouteLeg>()
                .mapNotNull { route ->
                    route.steps.firstOrNull { it is RouteLeg.RouteStep.TransportLine }
                }
                .distinctBy { (it as RouteLeg.RouteStep.TransportLine).lineId }
                .forEachIndexed { index, step ->
                    fetchNextDepartureForStep(index, step)
                }
        }
    }

    /**
     * Requires a selected tab. Polling stops first. A found journey marks a refresh as pending and
     * is emitted. A missing one turns the tab's result into a road-map error.
     */
    fun seeRoadMap(id: String) {
        val tab = selectedTab ?: return
        cancelFetches()
        viewModelScope.launch(coroutineDispatcher.io) {
            val journey = startRoadMapUseCase.fetchDetails(tab.value, id)

            if (journey != null) {
                Logger2.debug(journey.toString())
                setPendingRefresh(true)
                roadMapRequests.emit(journey)
            } else {
                updateJourneyResultState(
                    ContentState.Error(
                        tab,
                        CoreR.drawable.ic_error,
                        TextValue.ResTextValue(CoreR.string.error_road_map),
                    )
                )
            }
        }
    }

    /**
     * Upstream work runs on the io dispatcher, while the state updates run in viewModelScope's own
     * dispatcher.
     */
    private fun setListenerForJourneysTabResult(tab: LineLayout.LineType) {
        if (listenedTabs.indexOf(tab) != -1) return

        listenedTabs.add(tab)
        getJourneys(tab.value)
            .flowOn(coroutineDispatcher.io)
            .onEach { result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.data
                        val errors = data.sectionErrors
                        // Section errors win over any journey items in the same result. An error
                        // without a message falls back to the tab-count text.
                        if (errors.isNotEmpty()) {
                            // Only the first error is shown
                            updateJourneyResultState(
                                ContentState.Error(
                                    tab,
                                    CoreR.drawable.ic_error,
                                    errors.firstOrNull()?.message?.let { TextValue.StringTextValue(it) } ?: emptyBatchResults(),
                                )
                            )
                        } else {
                            // Polling starts for every tab's results, not only the transport
                            // tab's.
                            showJourneyItems(data.journeyItems.toImmutableList())
                            updateJourneyResultState(
                                ContentState.Data(tab, data.journeyItems.toImmutableList())
                            )
                        }
                    }

                    is Result.Error -> {
                        // Connection failures get their own icon and text, and pass true as the
                        // last argument. Every other failure uses the generic tab-count message.
                        if (result.exception is NetworkCallException) {
                            updateJourneyResultState(
                                ContentState.Error(
                                    tab,
                                    CoreR.drawable.ic_no_internet,
                                    TextValue.ResTextValue(CoreR.string.error_no_internet),
                                    true,
                                )
                            )
                        } else {
                            updateJourneyResultState(
                                ContentState.Error(
                                    tab,
                                    CoreR.drawable.ic_error,
                                    emptyBatchResults(),
                                )
                            )
                        }
                    }

                    // A null emission puts the tab back into Loading.
                    null -> {
                        updateJourneyResultState(ContentState.Loading(tab))
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun setPendingRefresh(value: Boolean) {
        pendingRefresh = value
    }

    /**
     * States are matched by lineId, so Loading replaces any non-Data state for the same line.
     */
    private fun selectStep(step: RouteLeg.RouteStep) {
        val existingState = stepStatesFlow.value.firstOrNull { state ->
            (state.step as? RouteLeg.RouteStep.TransportLine)?.lineId ==
                (step as? RouteLeg.RouteStep.TransportLine)?.lineId
        }

        if (existingState != null && stepStates.value.isNotEmpty() && existingState is LegendState.Data) return

        updateStepState(step, LegendState.Loading(step))
    }

    /**
     * The trace name combines the tab value and env. updateJourneyResultState rebuilds the same
     * name to stop the trace.
     */
    private fun startTrace(tab: LineLayout.LineType) {
        viewModelScope.launch(coroutineDispatcher.io) {
            val traceName = "journey_${tab.value}_$env"
            performance?.createTrace(traceName)
            performance?.startTrace(traceName)
        }
    }

    /**
     * The saved request and the visible state are both swapped. If there is no saved request, it
     * stays null and only the state swaps.
     */
    fun switchFromTo() {
        routeIntent = routeIntent?.let { request ->
            request.copy(
                from = request.to?.let { JourneyRequest.From(it.poi) },
                to = request.from?.let { JourneyRequest.To(it.poi) },
            )
        }
        routeState.update { it.copy(from = it.to, to = it.from) }
        fetchJourneys(true)
    }

    /**
     * The two tracking calls run whenever a refresh is pending. The flag is cleared and the tab
     * re-tracked only when a tab is selected, so without one, every later call tracks again.
     */
    fun refreshIfPending() {
        if (pendingRefresh) {
            tagManager.track(BatchEvents.RESULTS_DISPLAY.value) {
                batch { }
            }
            tagManager.track {
                flush()
            }

            selectedTab?.let {
                pendingRefresh = false
                trackTab(it)
            }
        }
    }

    /**
     * Bike, transport and car tabs log a page view. Only the transport tab also sets a category
     * and logs a click.
     */
    private fun trackTab(tab: LineLayout.LineType) {
        tagManager.track {
            val page = when (tab) {
                LineLayout.LineType.BIKE -> SolrarenEvents.RI_BIKE.value
                LineLayout.LineType.TRANSPORT -> SolrarenEvents.RI_TRANSPORT.value
                LineLayout.LineType.CAR -> SolrarenEvents.RI_CAR.value
                else -> null
            }
            if (page != null) {
                trackPage(page)
            }
            val category = when (tab) {
                LineLayout.LineType.TRANSPORT -> EventNames.RI_TRANSPORT.value
                else -> null
            }
            if (category != null) {
                setCategory(category)
                trackClick(category)
            }
        }
    }

    /**
     * Only the selected tab is requested again. If no tab is selected, every tab is fetched while
     * keeping the new list, because fetchJourneys is called with false.
     */
    fun updateAvoidedLines(lines: List<Line>) {
        viewModelScope.launch {
            avoidedLines = lines.map { JourneyRequest.EvictLine(it.id, it.sName, it.mode.value) }.toImmutableList()

            selectedTab
                ?.let { requestJourneyForTab(it, false) }
                ?: fetchJourneys(false)
        }
    }

    /**
     * Works the same way as updateAvoidedLines, but for stop ids.
     */
    fun updateAvoidedStops(stopIds: List<String>) {
        viewModelScope.launch {
            avoidedStops = stopIds.map { JourneyRequest.EvictStop(it) }.toImmutableList()

            selectedTab
                ?.let { requestJourneyForTab(it, false) }
                ?: fetchJourneys(false)
        }
    }

    /**
     * A new origin resets the avoided lines and stops before all tabs are fetched again.
     */
    fun updateFrom(newFrom: Place) {
        routeState.update { it.copy(from = newFrom) }
        fetchJourneys(true)
    }

    /**
     * Replaces the entry for the same mode and appends it at the end, so the list order follows
     * update order. For example, [BIKE, CAR] updated for BIKE becomes [CAR, BIKE]. Every update,
     * Loading included, also stops that mode's trace on the main dispatcher.
     */
    private fun updateJourneyResultState(result: ContentState) {
        journeyResults.update { currentList ->
            (currentList.filterNot { it.mode == result.mode } + result).toImmutableList()
        }
        viewModelScope.launch {
            withContext(coroutineDispatcher.main) {
                performance?.stopTrace("journey_${result.mode.value}_$env")
            }
        }
    }

    /**
     * Drops any state for the same lineId, then appends the new one, so each line keeps a single
     * entry. Steps that are not transport lines all compare as null here.
     */
    private fun updateStepState(
        step: RouteLeg.RouteStep,
        newState: LegendState,
    ) {
        stepStates.update { currentStates ->
            currentStates.filterNot { state ->
                (state.step as? RouteLeg.RouteStep.TransportLine)?.lineId ==
                    (step as? RouteLeg.RouteStep.TransportLine)?.lineId
            }.plus(newState).toImmutableList()
        }
    }

    /**
     * A new destination resets the avoided lines and stops before all tabs are fetched again.
     */
    fun updateTo(newTo: Place) {
        routeState.update { it.copy(to = newTo) }
        fetchJourneys(true)
    }

    private fun RouteLeg.RouteStep.isStepApplicable(): Boolean {
        // The journey items carry no reservation info, so the step flag alone decides.
        return stepFlagEnabled
    }

    /**
     * Shares the monitor with fetchNextDepartureForStep, so a job that is rescheduling itself
     * either finishes before this runs or sees that it was cancelled. The map ends up empty, which
     * re-arms showFirstTransportJourney.
     */
    @Synchronized
    fun cancelFetches() {
        stepStates.value = persistentListOf()
        for ((index, job) in nextDepartureJobs) {
            job?.cancel()
            nextDepartureJobs[index] = null
        }
        nextDepartureJobs.clear()
    }

    /**
     * The force argument is passed on as fetchJourneys' resetAvoids flag. Every tab's result
     * starts as Loading, in the order the use case returns the tabs.
     */
    private fun fetchDisplayedModeTabs(force: Boolean = true): Job {
        return viewModelScope.launch(coroutineDispatcher.io) {
            val tabs = getDisplayedRouteTab.getDisplayedTabs()
            availableTabs = tabs
            journeyResults.update {
                tabs.map { ContentState.Loading(it) }.toImmutableList()
            }

            tabs.forEach { setListenerForJourneysTabResult(it) }
            fetchJourneys(force)
        }
    }

    /**
     * The wheelchair attribute is tracked in a separate coroutine that does not hold up the
     * requests. Every tab except the selected one is requested as an estimated search.
     */
    private fun fetchJourneys(resetAvoids: Boolean) {
        if (resetAvoids) {
            avoidedLines = persistentListOf()
            avoidedStops = persistentListOf()
        }
        viewModelScope.launch {
            val tripSettings = velvaNix.getTripPlanner().firstOrNull() ?: TripSettings()
            tagManager.trackAction(
                mapOf("wheelchair" to tripSettings.wheelchairAccessible),
                CollectionEventType.SET_ATTRIBUTE,
            )
        }
        for (tab in availableTabs) {
            requestJourneyForTab(tab, tab != selectedTab)
        }
    }

    companion object {
        /**
         * 30 seconds between retries after a failed next-departure call.
         */
        private const val ON_ERROR_DELAY_MS = 30_000L
        /**
         * These keys name the SharedPreferences entries that getJourneyRequest reads.
         */
        private const val PREF_AVOID_TOLLS = "pref_avoid_tolls"
        private const val PREF_CRITERION = "pref_criterion"
        private const val PREF_SORT_ORDER = "pref_sort_order"
        private const val PREF_WALK_DISTANCE = "pref_walk_distance"
        private const val PREF_EXCLUDED_OPERATORS = "pref_excluded_operators"
        private const val PREF_USE_SCHOOL_TRIP = "pref_use_school_trip"
    }
}
