/*
 * Builds the schedules screen's content as one list of sections per tab, from favorite schedules
 * and transit lines. Favorites arrive from a flow, are merged with disruptions for their lines,
 * and then get their next departures loaded and refreshed on timers. Lines are loaded once per
 * reload and drive the mode tabs. The state flows selectedTab, favorites and linesState are
 * combined by computeItems into items, which the UI observes together with loadingState. Refresh
 * chains are tracked per favorite id so that at most one stays registered for each.
 */
package com.`is`.android.views.schedules

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.`is`.android.domain.disruptions.BoardLineDisruption
import favorite.FavoriteItem
import app.favorites3.FavoriteScheduleItem
import favoriteitems.toFavoriteItems
import velvovik.FavoritePellaBexUseCase
import velvovik.PellaBexNavigator
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.domain.lines.GetAllLinesUseCase
import logging.Logger2 as Logger
import mappers.toScheduleLine
import app.feature.modules.SchedulesModule
import app.home.sections.HomeSection
import app.home.sections.LinesState
import tracking.TrackingEvent
import app.line3.TransportMode
import app.usecases.GetDisruptionsUseCase
import app.usecases.GetVelvoVikFlowUseCase
import kotlin.time.Duration.Companion.seconds

class SchedulesV2FragmentComposeViewModel(
    private val sdkTagManager: FeedbackTracker,
    private val navigateToLinePellaBexUseCase: PellaBexNavigator,
    private val getFavoritesSchedulesFlow: GetVelvoVikFlowUseCase,
    private val getAllLines: GetAllLinesUseCase,
    private val getSchedules: FavoritePellaBexUseCase,
    private val getDisruptions: GetDisruptionsUseCase,
) : ViewModel() {

    /**
     * One refresh chain per favorite id; guarded by synchronized because it is touched from IO
     * coroutines and from UI calls such as cancelJobs.
     */
    private val jobsByFavoriteId = mutableMapOf<String, Job?>()

    /**
     * The coroutine that loads every favorite's schedule; replaced on each fetchSchedules call.
     */
    private var fetchJob: Job? = null

    /**
     * The collection of the favorites flow; cancelled before observeFavorites starts a new one, so
     * only one collector runs.
     */
    private var observeJob: Job? = null

    /**
     * Order here is the display order and also the order in which sections are concatenated when
     * no tab is selected.
     */
    private val tabs: PersistentList<ScheduleTab> = persistentListOf(
        ScheduleTab.FavoriteTab,
        ScheduleTab.ModesTab.RerTab,
        ScheduleTab.ModesTab.MetroTab,
        ScheduleTab.ModesTab.TramwayTab,
        ScheduleTab.ModesTab.BusTab,
        ScheduleTab.ModesTab.CableTab,
    )

    /**
     * Null means no tab is selected, and computeItems then returns the sections of every tab.
     */
    private val selectedTab = MutableStateFlow<ScheduleTab?>(null)

    private val favorites = MutableStateFlow<ImmutableList<FavoriteScheduleItem>>(persistentListOf())

    private val loading = MutableStateFlow(false)

    private val linesState = MutableStateFlow<LinesState>(LinesState.Loading)

    /**
     * Recomputes the sections whenever the tab, the favorites or the lines change; the upstream
     * stays active for 5 seconds after the last subscriber leaves and starts from an empty list.
     */
    val items: StateFlow<ImmutableList<HomeSection>> = combine(
        selectedTab,
        favorites,
        linesState
    ) { selected, favs, lines ->
        computeItems(selected, favs, lines)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), persistentListOf())

    /**
     * Both start here, so favorites and lines begin loading as soon as the view model is created.
     */
    init {
        observeFavorites()
        fetchLines()
    }

    /**
     * Builds the sections of every tab and returns those of the selected tab,
     * or the sections of all tabs when no tab is selected.
     */
    private fun computeItems(
        selected: ScheduleTab?,
        favorites: ImmutableList<FavoriteScheduleItem>,
        linesState: LinesState,
    ): ImmutableList<HomeSection> {
        val allItems = buildMap<ScheduleTab, List<HomeSection>> {
            // Favorites without a stop area are dropped, the rest are grouped by stop area in
            // first-seen order. For example, two favorites at stop A and one at stop B give one
            // FavoritesList holding two FavoriteGroups; no favorites give an empty list.
            val favoriteSections = favorites.mapNotNull { favorite ->
                favorite.stopArea?.let { stopArea ->
                    stopArea to favorite
                }
            }.groupBy(
                keySelector = { (stopArea) -> stopArea },
                valueTransform = { (_, favorite) -> favorite }
            ).map { (stopArea, favorites) ->
                HomeSection.FavoriteGroup(
                    stopArea,
                    favorites.toImmutableList(),
                )
            }.takeIf { favorites ->
                favorites.isNotEmpty()
            }?.let { favorites ->
                listOf(HomeSection.FavoritesList(favorites.toImmutableList()))
            }.orEmpty()

            // BusTab is matched before the general ModesTab branch, so the bus section never
            // depends on linesState.
            tabs.forEach { tab ->
                val items: List<HomeSection> = when (tab) {
                    is ScheduleTab.FavoriteTab -> favoriteSections
                    is ScheduleTab.ModesTab.BusTab -> listOf(HomeSection.BusSection)
                    is ScheduleTab.ModesTab -> when (linesState) {
                        // Each mode tab gets three placeholders with ids "K_0", "K_1" and "K_2",
                        // where K is the first mode's key, or "generic" when the tab has no mode.
                        LinesState.Loading -> {
                            // Placeholders keyed by the tab's first mode while the lines load
                            val key = tab.modes.firstOrNull()?.key ?: "generic"
                            buildList<HomeSection> {
                                repeat(3) {
                                    add(HomeSection.Placeholder("${key}_$it"))
                                }
                            }
                        }

                        is LinesState.Loaded -> {
                            // A line belongs to a tab when its mode, converted through
                            // TransportMode.from, is one of the tab's modes.
                            val modeLines = linesState.lines.filter { line ->
                                tab.modes.contains(TransportMode.from(line.mode))
                            }
                            val scheduleLines = modeLines.map {
                                toScheduleLine(it)
                            }
                            listOf<HomeSection>(
                                HomeSection.ModeGroup(
                                    tab.modes.first(),
                                    scheduleLines.toImmutableList(),
                                    modeLines.toImmutableList()
                                ),
                            )
                        }
                    }
                }
                put(tab, items)
            }
        }

        // Only the favorites tab gets the empty marker; with no tab selected an empty favorites
        // list simply adds nothing.
        if (selected == ScheduleTab.FavoriteTab && allItems[selected].orEmpty().isEmpty()) {
            return listOf(HomeSection.EmptyFavorites).toPersistentList()
        } else {
            val selectedItems = if (selected != null) {
                allItems[selected].orEmpty()
            } else {
                // buildMap keeps insertion order, so this follows the order of tabs.
                allItems.values.flatten()
            }
            return selectedItems.toPersistentList()
        }
    }

    /**
     * Fetches disruptions for all affected lines in a single call.
     *
     * @param lineIds List of line IDs to filter the disruption search
     *
     * @return A map of line ID to list of [BoardLineDisruption], or an empty map on failure
     */
    private suspend fun fetchDisruptions(lineIds: List<String>): Map<String, List<BoardLineDisruption>> = runCatching {
        // Every disruption returned is checked against each requested line. For lines L1 and L2
        // with one disruption applying only to L1, the result is L1 to that disruption and L2 to
        // an empty list; any exception gives an empty map.
        getDisruptions(lineIds).flatMap { it.currentDisruptions }.let { disruptions ->
            lineIds.associateWith { lineId -> disruptions.filter { it.appliesTo(lineId) } }
        }
    }.getOrDefault(emptyMap())

    /**
     * Loads the schedules of every favorite, then schedules a refresh of each one
     * after its own refresh delay.
     */
    private fun fetchSchedules() {
        // Reads the current favorites, so this must run after observeFavorites has stored the new
        // list.
        val favs = this.favorites.value.map { it.favScheduleLegacy }

        // With no favorites nothing is loaded, but a pending reload still has to clear the loading
        // flag.
        if (favs.isEmpty()) {
            loading.update { false }
            return
        }

        // Cancels the previous load and every per-favorite refresh chain before new ones are
        // started.
        this.fetchJob?.cancel()
        synchronized(jobsByFavoriteId) {
            jobsByFavoriteId.values.forEach { job ->
                job?.cancel()
            }
            jobsByFavoriteId.clear()
        }

        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            val schedules = favs.map {
                it to getSchedules(it)
            }

            // Merges into the current list by id, because the favorites may have changed while the
            // schedules were loading; a favorite with a null result keeps its previous departure.
            this@SchedulesV2FragmentComposeViewModel.favorites.update { current ->
                val byFav = schedules.associate { (favorite, next) ->
                    favorite.id to next
                }
                current.map {
                    val next = byFav[it.id]
                    if (next != null) it.copy(nextDeparture = next) else it
                }.toImmutableList()
            }

            loading.update { false }

            // After each favorite's delay, its refresh is handed to fetchScheduleForFavorite,
            // which keeps rescheduling that favorite on its own.
            schedules.forEach { (favorite, next) ->
                val duration = run {
                    // A refreshDelay of 30 waits 30 seconds; without one the module's default
                    // interval is used.
                    next?.refreshDelay?.seconds ?: SchedulesModule.refreshInterval
                }
                delay(duration)

                if (isActive) {
                    fetchScheduleForFavorite(favorite)
                }
            }
        }
    }

    private fun fetchLines() {
        viewModelScope.launch(Dispatchers.IO) {
            // During a reload the lines already shown stay visible instead of falling back to
            // placeholders.
            if (linesState.value !is LinesState.Loaded) {
                linesState.update { LinesState.Loading }
            }
            when (
                val result = getAllLines(
                    listOf(
                        TransportMode.TRAIN_RAPIDTRANSIT,
                        TransportMode.LOCALTRAIN,
                        TransportMode.METRO,
                        TransportMode.RAILSHUTTLE,
                        TransportMode.TRAMWAY,
                        TransportMode.AERIALLIFT,
                        TransportMode.FUNICULAR,
                    ),
                    updateLinesDataBase = true
                )
            ) {
                is Result.Success -> {
                    linesState.update { LinesState.Loaded(result.data.toImmutableList()) }
                }

                is Result.Error -> {
                    // A failure still leaves the Loading state, so the mode tabs show empty groups
                    // rather than placeholders indefinitely.
                    linesState.update { LinesState.Loaded(persistentListOf()) }
                }
            }
        }
    }

    private fun fetchScheduleForFavorite(favorite: FavoriteItem<*>) {
        // Started lazily so the job is registered in the map before it can run.
        val job = viewModelScope.launch(Dispatchers.IO, start = CoroutineStart.LAZY) {
            Logger.info("Refreshing schedules for favorite ${favorite.name}.")
            val next = getSchedules(favorite)
            this@SchedulesV2FragmentComposeViewModel.favorites.update { current ->
                current.map {
                    if (it.id == favorite.id) {
                        it.copy(nextDeparture = next)
                    } else it
                }.toImmutableList()
            }
            val duration = run {
                next?.refreshDelay?.seconds ?: SchedulesModule.refreshInterval
            }
            // Same delay rule as in fetchSchedules, after which the chain starts its next round.
            delay(duration)

            if (isActive) {
                fetchScheduleForFavorite(favorite)
            }
        }
        synchronized(jobsByFavoriteId) {
            // put returns the job stored for this id before, which is cancelled so only the newest
            // chain stays registered. When a chain reschedules itself, the returned job is the one
            // currently running, at its last step.
            jobsByFavoriteId.put(favorite.id, job)?.cancel()
        }
        job.start()
    }

    private fun observeFavorites() {
        // Each emission loads disruptions for the distinct line ids, stores the converted
        // favorites and then restarts the schedule loading; flowOn moves this work to IO.
        this.observeJob?.cancel()
        this.observeJob =
            this.getFavoritesSchedulesFlow(includePellaBex = false)
                .map { favorites ->
                    val disruptions = fetchDisruptions(favorites.map { it.line.id }.distinct())
                    favorites.toFavoriteItems(disruptions).toImmutableList()
                }.onEach { items ->
                    this.favorites.update { items }
                    this.fetchSchedules()
                }.flowOn(Dispatchers.IO).launchIn(viewModelScope)
    }

    /**
     * The loading flag set here is cleared by fetchSchedules, either when there are no favorites
     * or once the first schedules are merged.
     */
    fun reload() {
        // Force a loading state
        this.loading.update { true }

        this.observeFavorites()
        this.fetchLines()
    }

    /**
     * A null tab shows every tab's sections and sends no tracking event.
     */
    fun selectTab(tab: ScheduleTab?) {
        this.selectedTab.update { tab }
        tab?.let { selectedTab ->
            trackTabSelection(selectedTab)
        }
    }

    /**
     * Stops observation and all refreshes without restarting them; reload starts them again.
     */
    fun cancelJobs() {
        observeJob?.cancel()
        fetchJob?.cancel()
        synchronized(jobsByFavoriteId) {
            jobsByFavoriteId.values.forEach {
                it?.cancel()
            }
        }
    }

    private fun trackScheduleMode(mode: String) {
        // The event name is the schedules-mode value followed by the key that solrarenDelegate
        // maps the mode to, and the same name goes to solraren, matomo and event.
        sdkTagManager.track {
            val solraRenKey = sdkTagManager.solrarenDelegate?.mapKey(mode)
            val name = "${TrackingEvent.SCHEDULES_MODE.value}$solraRenKey"
            solraren(name) {
            }
            matomo(name) {
            }
            event(name)
        }
    }

    private fun trackTabSelection(tab: ScheduleTab) {
        when (tab) {
            is ScheduleTab.FavoriteTab -> {
                sdkTagManager.track(
                    TrackingEvent.SCHEDULES_FAVORITES.value,
                ) {
                    solraren {
                    }
                    matomo {
                    }
                }
            }

            is ScheduleTab.ModesTab -> {
                // A mode tab is tracked by its first mode, and only when that mode and its key
                // exist.
                val modesTabMode = tab.modes.firstOrNull()
                modesTabMode?.key?.let {
                    trackScheduleMode(it)
                }
            }
        }
    }

    /**
     * Exposes the injected navigator to the UI.
     */
    val navigateToLinePellaBexUseCaseValue get() = this.navigateToLinePellaBexUseCase

    /**
     * Read-only views of the private state for the UI.
     */
    val loadingState: StateFlow<Boolean> get() = this.loading

    val selectedTabState: StateFlow<ScheduleTab?> get() = this.selectedTab

    val tabList: PersistentList<ScheduleTab> get() = this.tabs
}
