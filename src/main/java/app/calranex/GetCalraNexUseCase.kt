/*
 * Builds the home-screen widget for saved journeys. Stored journeys are read from the repository,
 * ordered by position and combined with per-favorite maps of next departures and disruption
 * recaps. A collector reacts to each new list in three steps: it starts one departure refresh loop
 * per favorite, loads the disruptions of the lines they use, then requests a recap for each
 * favorite. The loops are kept in activeJobs by uuid so that each new list restarts them, and
 * onCloseRoadMap cancels them. Click handlers either show a loading dialog and open the road map,
 * or show a bottom sheet to move or delete a favorite.
 */
package app.calranex

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import app.bottombar.NavFragment
import app.feature.modules.navigateToFragment
import app.journey5.Journey
import app.layout2.WidgetType
import app.ui.list2.BottomSheetMenuItem
import app.ui.list2.showBottomSheetMenu
import app.util.isFeatureEnabled
import app.widgets.FeatureKey
import app.widgets.WidgetItem
import app.widgets.WidgetItems
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.model.core.data.network.AppNetworkManager
import com.`13`.Disruption
import coreresources.R
import app.ui.binding2.LoadingViewBinding
import departureconfig.PellaBexConfig
import dialog.alert
import designicons.R as IconsR
import app.core.result.CoroutinesDispatcherProvider
import favoriteitem.FavoriteRoadmapItem
import bralalor.DeleteBralaLorUseCase
import app.journey2.JourneyDisruptionChecker
import pellabex.PellaBexGateway
import pellabex.PellaBexRequest
import app.journey.data.RecentJourneyRepository
import app.tracking2.AnalyticsEvent
import analytics.FeedbackTracker
import app.line3.TransportMode
import app.usecases.GetDisruptionsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Supplies the SAVED_ROADMAPS_V2 widget through FeatureKey. One instance holds the refresh jobs
 * and the loading dialog for all its calls.
 */
class GetCalraNexUseCase(
    private val repository: RecentJourneyRepository,
    private val deleteBralaLor: DeleteBralaLorUseCase,
    private val gson: Gson,
    private val applicationContext: Context,
    private val sdkTagManager: FeedbackTracker,
    private val workManager: WorkManager,
    private val appNetworkManager: AppNetworkManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val getDisruptions: GetDisruptionsUseCase,
    private val getIARecap: JourneyDisruptionChecker,
    private val pellaBexGateway: PellaBexGateway,
) : FeatureKey {

    /**
     * Departure refresh loops keyed by favorite uuid. Each launch first cancels the entry for its
     * uuid, then replaces it, so there is at most one live loop per uuid. It is a concurrent map
     * so that onCloseRoadMap can iterate it while the collector replaces entries.
     */
    private val activeJobs = ConcurrentHashMap<String, Job>()
    /**
     * The dialog shown by the latest onFavoriteClicked call; each click overwrites it.
     */
    private var dialog: DialogInterface? = null

    override val type: WidgetType
        get() = WidgetType.SAVED_ROADMAPS_V2

    /**
     * Cancels the loops but leaves their entries in place. The next favorites list cancels them
     * again, which does nothing, and launches new ones.
     */
    fun onCloseRoadMap() {
        activeJobs.values.forEach { it.cancel() }
    }

    /**
     * The state flows are local, so each call gets its own maps. The widget emits again when the
     * favorites, departures or recaps change. Disruptions are only read as a value inside combine,
     * so a change to them alone does not emit.
     */
    override fun getWidgetData(scope: CoroutineScope): Flow<WidgetItem> {
        val pellaBexFormatFlow =
            MutableStateFlow<Map<String, FavoriteRoadmapItem.PellaBex>>(emptyMap())
        val recapIAFlow = MutableStateFlow<Map<String, FavoriteRoadmapItem.IARecap>>(emptyMap())
        val disruptionFlow = MutableStateFlow<List<Disruption>>(emptyList())

        val departuresFlow = repository.observeRecentJourneys()

        // Favorites in their stored order, the one the move actions change (the store keeps no update time; no
        // file holds the favorite types shown on the home screen, so every saved journey is shown)
        val departuresMapFlow = departuresFlow
            .map { journeys ->
                journeys.sortedBy { it.position }.fromStoredItems(gson)
            }
            .shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)

        // The three steps run in order for each list. The departure step only launches jobs and
        // returns, while the disruption and recap steps suspend, so recaps are always built from
        // this list's disruptions.
        scope.launch(dispatcherProvider.io) {
            departuresMapFlow.collect { favorites ->
                favorites.fetchNextDepartureData(scope, pellaBexFormatFlow)
                val disruptions = favorites.fetchDisruptions()
                disruptionFlow.update { disruptions }
                favorites.fetchIADisruptionsRecap(disruptions, recapIAFlow)
            }
        }

        // The state flows start as empty maps, so the first favorites list renders at once, before
        // any departures or recaps have loaded.
        return combine(departuresMapFlow, pellaBexFormatFlow, recapIAFlow) { favorites, departures, recaps ->
            val items = toFeatureModels(
                favorites,
                applicationContext,
                false,
                appNetworkManager,
                R.string.favorite_journeys_title,
                departures,
                disruptionFlow.value,
                recaps,
                { uuid, journey -> onFavoriteClicked(uuid, journey) },
                { uuid, position, maxPosition ->
                    onMoreActionFavoriteClicked(favorites, uuid, position, maxPosition)
                }
            )
            // Emits nothing rather than an empty widget when there are no favorites to show.
            WidgetItems(items, false).takeIf { items.isNotEmpty() }
        }.filterNotNull()
    }

    /**
     * Publishes Loading for every favorite, then calls the checker once per favorite in list
     * order. The full map is published only after the last call, so every recap stays Loading
     * until all of them are done.
     */
    suspend fun List<BralaLorData>.fetchIADisruptionsRecap(
        disruptions: List<Disruption>,
        flow: MutableStateFlow<Map<String, FavoriteRoadmapItem.IARecap>>
    ) {
        // Disruption messages grouped by line id
        val disruptionMessages = LinkedHashMap<String, List<String>>()
        // Example: two entries for line L1 with messages [a, b] and [b, c] give L1 -> [a, b, c].
        // Entries without a line id are skipped.
        for (boardLineDisruption in disruptions) {
            val messages = (boardLineDisruption.currentDisruptions + boardLineDisruption.futureDisruptions).map { it.messageText }
            val lineId = boardLineDisruption.line?.id
            if (lineId != null) {
                disruptionMessages[lineId] = (disruptionMessages[lineId] ?: emptyList()).plus(messages).distinct()
            }
        }

        // Replacing the whole map drops the recaps of favorites that are no longer in the list.
        val loadingRecaps = associate { it.uuid to FavoriteRoadmapItem.IARecap.Loading }
        flow.update { loadingRecaps }

        val recaps = associate { favorite ->
            val recap = getIARecap.checkDisruptions(favorite.journey, disruptionMessages).getOrNull() as String?
            favorite.uuid to if (recap != null) {
                FavoriteRoadmapItem.IARecap.Available(recap)
            } else {
                // A failed call, or a null result, shows as Unavailable.
                FavoriteRoadmapItem.IARecap.Unavailable
            }
        }
        flow.update { recaps }
    }

    /**
     * Does not suspend: it launches the loops in the given scope and returns at once.
     */
    fun List<BralaLorData>.fetchNextDepartureData(
        scope: CoroutineScope,
        departureMapFlow: MutableStateFlow<Map<String, FavoriteRoadmapItem.PellaBex>>
    ) {
        // With the flag off, no loop is started or cancelled and the map is left as it is.
        if (!applicationContext.isFeatureEnabled(R.bool.next_departures_enabled)) return

        // Loops of favorites no longer in the list are stopped and dropped from the map.
        val currentUuids = map { it.uuid }.toSet()
        activeJobs.keys.filter { it !in currentUuids }.forEach { activeJobs.remove(it)?.cancel() }

        forEach { departure ->
            val uuid = departure.uuid

            // Favorites that are still present also get their loop restarted, so every new list
            // triggers an immediate fetch for each of them.
            activeJobs[uuid]?.cancel()

            // The loop runs on the main dispatcher and is stopped only by cancelling its job.
            val job = scope.launch(dispatcherProvider.main) {
                // Used until the server sends a nextRefresh. A received value then holds for
                // the later iterations of this loop.
                var refreshDelay = PellaBexConfig.defaultRefreshDelay

                // First public transport section that is not on-demand transport
                val path = (departure.journey.paths ?: emptyList()).firstOrNull { path ->
                    val transportMode = TransportMode.fromValue(path.mode)
                    // Example: for paths walk, TOD, bus, the bus section is used. If no section
                    // qualifies, the coroutine ends without ever writing an entry for this uuid.
                    TransportMode.isPublicTransport(path.mode) && transportMode != TransportMode.TOD
                } ?: return@launch

                while (isActive) {
                    // Every iteration publishes a loading state first, so each refresh, not only
                    // the first, shows as loading.
                    val loadingDeparture = toPellaBexContent(departure, path.start.name, null, true)
                    departureMapFlow.update {
                        it + (uuid to FavoriteRoadmapItem.PellaBex(loadingDeparture, false))
                    }

                    var nextDeparture: FavoriteRoadmapItem.PellaBex.Content? = null
                    // A missing line id or direction is sent as an empty string.
                    val request = PellaBexRequest.FromTo(
                        path.vehicleJourney?.line?.id ?: "",
                        path.start.stopAreaId,
                        path.end.stopAreaId,
                        path.vehicleJourney?.direction ?: "",
                    )
                    // The request is sent again at each iteration, so every refresh asks from the
                    // current time.
                    val result = pellaBexGateway.fetchPellaBex(request)

                    // A success without nextRefresh keeps the delay used so far.
                    if (result is Result.Success) {
                        result.data.nextRefresh?.let {
                            // nextRefresh is in seconds. For example, 45 makes the next wait
                            // 45 seconds.
                            refreshDelay = it.toInt().toDuration(DurationUnit.SECONDS)
                        }
                        nextDeparture = toPellaBexContent(departure, path.start.name, result.data, false)
                    }
                    // On error, the content built without server data is shown as no longer
                    // loading. A result that is neither Success nor Error writes nothing, so the
                    // loading entry stays until the next iteration.
                    if (result is Result.Error) {
                        nextDeparture = loadingDeparture?.copy(isLoading = false)
                    }

                    nextDeparture?.let { content ->
                        departureMapFlow.update {
                            it + (uuid to FavoriteRoadmapItem.PellaBex(content, false))
                        }
                    }

                    // delay is cancellable, so a cancel between requests ends the loop here.
                    delay(refreshDelay)
                }
            }

            activeJobs[uuid] = job
        }
    }

    /**
     * Returns a suspend handler. Tracking runs first, then a non-cancelable loading dialog is
     * shown, which openFavoriteTarget dismisses just before navigating.
     */
    fun onFavoriteClicked(uuid: String, journey: Journey): suspend (NavFragment) -> Unit = { fragment ->
        sdkTagManager.track(AnalyticsEvent.HOME_SAVED_JOURNEY.value) {
            trackBi { }
            trackBatchEvent(event)
        }

        dialog = fragment.alert {
            // The loading view is inflated without a parent.
            customView(LoadingViewBinding.inflate(LayoutInflater.from(fragment.context), null, false).root)
            cancelable(false)
        }?.apply { show() }

        // The journey's target is its road map, opened by its uuid alone (the out GetJourneyTargetUseCaseImpl's
        // target without a stored search): the road map reads the saved journey from the local store.
        openFavoriteTarget(fragment, dialog, uuid, journeyTypeToMode(journey.journeyType))
    }

    /** Dismisses the loading dialog, then opens the saved journey's road map. */
    private fun openFavoriteTarget(fragment: NavFragment, dialog: DialogInterface?, uuid: String, mode: String?) {
        dialog?.dismiss()
        // The target fragment is named by its class name, and the uuid and itinerary type go in
        // under keys prefixed with that name.
        fragment.findNavController().navigateToFragment(
            "com.is.android.views.roadmapcompose.RoadMapFragmentV2",
            bundleOf(
                "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_favorite_journey_uuid" to uuid,
                "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_journey_itinerary_type" to mode,
            ),
        )
    }

    /**
     * position is an index into completeList, the sorted list the widget was built from. A move
     * passes the order values of this item and its neighbour. Example: position 2 moving up passes
     * the orders at indexes 2 and 1. The list is the one captured when the widget was built.
     */
    fun onMoreActionFavoriteClicked(
        completeList: List<BralaLorData>,
        uuid: String,
        position: Int,
        maxPosition: Int
    ): (NavFragment) -> Unit = { fragment ->
        val actionList = buildList {
            // The first item has no move up, and the item at maxPosition has no move down.
            if (position != 0) {
                add(BottomSheetMenuItem(IconsR.drawable.ic_arrow_up, R.string.move_up) {
                    fragment.lifecycleScope.launch {
                        repository.moveRecentJourney(
                            uuid,
                            completeList[position].order,
                            completeList[position - 1].order
                        )
                    }
                })
            }
            if (position != maxPosition) {
                add(BottomSheetMenuItem(IconsR.drawable.ic_arrow_down, R.string.move_down) {
                    fragment.lifecycleScope.launch {
                        repository.moveRecentJourney(
                            uuid,
                            completeList[position].order,
                            completeList[position + 1].order
                        )
                    }
                })
            }
            // The delete runs on IO in the fragment's lifecycle scope. The confirmation alert is
            // shown at once, without waiting for the delete to finish.
            add(BottomSheetMenuItem(R.drawable.ic_delete, R.string.delete) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    deleteBralaLor.delete(uuid)
                }
                // Scheduled work for this favorite is tagged with its uuid
                if (applicationContext.resources.getBoolean(R.bool.favorite_journey_alerts_enabled)) {
                    // Cancelled only when the alerts flag is on.
                    workManager.cancelAllWorkByTag(uuid)
                }
                fragment.alert {
                    title(R.string.favorite_deleted_title)
                    message(R.string.favorite_deleted_message)
                    positiveButton(R.string.ok) { dialog -> dialog.dismiss() }
                }?.show()
            })
        }

        fragment.requireActivity().showBottomSheetMenu(actionList)
    }

    /**
     * Loads the disruptions of every distinct line used by the favorites.
     */
    private suspend fun List<BralaLorData>.fetchDisruptions(): List<Disruption> {
        // Only sections whose vehicle journey has a line are counted. Example: favorites using L1
        // and L1, L2 give [L1, L2], so each line is requested once.
        val lineIds = flatMap { favorite ->
            favorite.journey.paths.mapNotNull { it.vehicleJourney?.line?.id }
        }.distinct()
        return getDisruptions(lineIds)
    }

    /** The road map's itinerary type of a stored journey type; a null or unlisted type gives null (still put in the bundle). */
    private fun journeyTypeToMode(journeyType: Int?): String? {
        // Several stored type codes map to the same itinerary type, as for BIKE.
        return when (journeyType) {
            1 -> "TRANSPORT"
            18, 2, 23, 3 -> "BIKE"
            12 -> "WALK"
            10 -> "CAR"
            else -> null
        }
    }
}
