/*
 * Keeps a UI state of schedule favorites and their next departures, fed by a favorites flow. Each
 * emission loads disruptions for the favorites' lines, sorts the items by the stored stop-area
 * order, publishes them, then starts one fetch loop per favorite. Each loop fetches departures,
 * writes them into the matching item and re-runs itself after a server-given or default interval.
 * Loops are kept in a map by favorite id, and a shared atomic counter decides when the loading
 * flags clear.
 */
package selderen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.toActionsList
import app.core.result.CoroutinesDispatcherProvider
import app.favorites.model.FavoriteItem
import app.favorites.repository2.FavoriteStopAreaOrderRepository
import app.favorites3.FavoritePellaBexState
import app.favorites3.toFavoriteItems
import app.feature.modules.SchedulesModule
import logging.Logger2
import app.usecases.GetDisruptionsUseCase
import app.usecases.GetVelvoVikFlowUseCase
import com.`is`.android.domain.disruptions.BoardLineDisruption
import velvovik.FavoritePellaBexUseCase
import velvovik.PellaBexNavigator
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** View model for the view that displays next departures for a list of schedule favorites. */
class FavoritePellaBexViewModel(
    val navigateToLinePellaBexUseCase: PellaBexNavigator,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val getDisruptions: GetDisruptionsUseCase,
    private val getSchedules: FavoritePellaBexUseCase,
    private val getFavoritesSchedulesFlow: GetVelvoVikFlowUseCase,
    private val stopAreaOrderRepository: FavoriteStopAreaOrderRepository,
) : ViewModel() {

    /**
     * Replaced on every observeFavoriteFlow call and cancelled by haltListening.
     */
    private var favoritesCollectionJob: Job? = null

    private val _uiState = MutableStateFlow(FavoritePellaBexState())
    val uiState: StateFlow<FavoritePellaBexState>
        get() = _uiState

    init {
        observeFavoriteFlow()
    }

    /**
     * Written from coroutines on the io dispatcher, so every access locks on the map itself.
     */
    private var favoriteNextDepartureJobs: MutableMap<String, Job?> = mutableMapOf()

    /**
     * Number of favorites whose use-case call is still in flight; read after each result to decide
     * whether loading and refreshing may be cleared.
     */
    private val pendingFetches = AtomicInteger(0)

    fun observeFavoriteFlow() {
        // Cancelling first means repeated resumeListening calls never leave two collections
        // running.
        favoritesCollectionJob?.cancel()
        favoritesCollectionJob =
            getFavoritesSchedulesFlow(false)
                .map { favorites ->
                    val disruptions = fetchDisruptions(favorites.mapNotNull { it.line?.id }.distinct())
                    val favoriteItems = favorites.toFavoriteItems(disruptions)
                    val stopAreasOrder = stopAreaOrderRepository.getFavoriteStopAreaIds()
                    // Example: stored ids [B, A] give {B→0, A→1}, and an item at stop area C gets
                    // defaultOrder 2, so the order is B, A, C. The sort is stable, so items with
                    // equal keys keep their incoming order.
                    val stopAreasOrderMap = stopAreasOrder.withIndex().associate { (index, orderValue) -> orderValue to index }
                    // Stop areas without a stored order go last
                    val defaultOrder = stopAreasOrder.size
                    favoriteItems.sortedBy { stopAreasOrderMap[it.stopArea?.id] ?: defaultOrder }.toActionsList()
                }
                .onEach { data ->
                    _uiState.update { it.copy(favorites = data) }
                    // Every new favorites list forces a refresh of all favorites, which replaces
                    // any older loop for the same id.
                    refreshFavoritePellaBex(true)
                }
                .flowOn(dispatcher.io)
                .launchIn(viewModelScope)
    }

    private suspend fun fetchDisruptions(lineIds: List<String>): Map<String, List<BoardLineDisruption>> {
        val disruptions = getDisruptions(lineIds)
        // Every line id gets an entry, which is an empty list when nothing applies.
        return lineIds.associateWith { id -> disruptions.filter { it.line?.id == id }.flatMap { it.currentDisruptions } }
    }

    /** Refresh next departures for all favorites. */
    fun refreshFavoritePellaBex(refreshing: Boolean) {
        // Reads the list just published; an empty list starts no fetches.
        val favorites = _uiState.value.favorites.map { it.favScheduleLegacy }
        if (favorites.isNotEmpty()) {
            favorites.forEach { favorite ->
                fetchSchedulesForFavorite(favorite, refreshing)
            }
        }
    }

    /** Fetches next departures for the given [favorite] and schedules its next automatic refresh. */
    fun fetchSchedulesForFavorite(favorite: FavoriteItem<*>, forceReload: Boolean = false) {
        // Cancel this favorite's previous refresh loop first, so each favorite id only ever has
        // one pending reload and loops don't pile up on repeated calls.
        // A favourite kept on the device only has no server id: its favoriteId keys it then.
        val favoriteId = favorite.id ?: favorite.favoriteId
        // Starting lazily lets the job be stored in the map, with the previous loop cancelled,
        // before its body can run.
        val job = viewModelScope.launch(dispatcher.io, start = CoroutineStart.LAZY) {
            pendingFetches.incrementAndGet()
            _uiState.update {
                it.copy(
                    loading = !forceReload,
                    refreshing = forceReload
                )
            }
            Logger2.info("Automatically refreshing schedules for favorite ${favorite.label}.")
            // The finally keeps the counter balanced when the use case throws or the job is
            // cancelled.
            val data = try {
                getSchedules.invoke(favorite)
            } finally {
                pendingFetches.decrementAndGet()
            }
            _uiState.update { state ->
                val updatedFavorites = state.favorites.toMutableList()
                updatedFavorites.replaceAll { if (it.id == favoriteId) it.copy(nextDeparture = data) else it }
                // Flags clear only once no other favorite's fetch is still running.
                val idle = pendingFetches.get() == 0
                // Example: two forced fetches run together; the first to finish sees one pending
                // and keeps refreshing true, and the second sees zero and clears it.
                state.copy(favorites = updatedFavorites.toActionsList(), loading = state.loading && !idle, refreshing = state.refreshing && !idle)
            }
            // nextRefresh is read as seconds; without it the interval falls back to
            // SchedulesModule.refreshIntervalMillis.
            val refreshInterval = data?.nextRefresh?.seconds ?: SchedulesModule.refreshIntervalMillis
            delay(refreshInterval)
            // The job is no longer active once haltListening or a newer loop for this id has
            // cancelled it.
            if (isActive) {
                fetchSchedulesForFavorite(favorite, true)
            }
        }
        synchronized(favoriteNextDepartureJobs) {
            favoriteNextDepartureJobs.getOrDefault(favoriteId, null)?.cancel()
            favoriteNextDepartureJobs[favoriteId] = job
        }
        job.start()
    }

    fun resumeListening() {
        observeFavoriteFlow()
    }

    /**
     * Stops the collection and every refresh loop; resumeListening restarts them through a fresh
     * emission of the favorites flow.
     */
    fun haltListening() {
        favoritesCollectionJob?.cancel()
        synchronized(favoriteNextDepartureJobs) {
            favoriteNextDepartureJobs.values.forEach { it?.cancel() }
        }
    }
}
