package app.calranex

import alerts.alert
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import appfeature.AppFeature
import app.ui.list2.BottomSheetMenuItem
import bottomsheet.showBottomSheetMenu
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.model.core.data.network.AppNetworkManager
import com.`13`.BoardLineDisruption
import contextutils.isFeatureEnabled
import coreresources.R
import app.ui.binding2.LoadingViewBinding
import dateformat.formatRequestDate
import departureconfig.PellaBexConfig
import designicons.R as IconsR
import app.core.result.CoroutinesDispatcherProvider
import favoriteitem.FavoriteRoadmapItem
import bralalor.DeleteBralaLorUseCase
import favoritetarget.FavoriteTarget
import favoritetarget.toFavoriteTarget
import fragments.BaseFragment
import homeconfig.HomeConfig
import homefeature.BaseFeatureUseCase
import homefeature.CloseableFeatureAskRoadmap
import homefeature.HomeFeature
import homefeature.HomeListFeature
import app.journey2.JourneyDisruptionChecker
import journeytarget.JourneyTargetUseCaseType
import pellabex.getPellaBex
import recentjourney.PellaBexRequest
import recentjourney.PellaBexSource
import app.journey.data.RecentJourneyRepository
import tagging.TagName
import analytics.FeedbackTracker
import app.line3.TransportMode
import transportmode.TransportType
import app.usecases.GetDisruptionsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class GetCalraNexUseCase(
    private val repository: RecentJourneyRepository,
    private val deleteBralaLor: DeleteBralaLorUseCase,
    private val getJourneyTargetUseCase: JourneyTargetUseCaseType?,
    private val gson: Gson,
    private val applicationContext: Context,
    private val sdkTagManager: FeedbackTracker,
    private val workManager: WorkManager,
    private val appNetworkManager: AppNetworkManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val getDisruptions: GetDisruptionsUseCase,
    private val getIARecap: JourneyDisruptionChecker
) : BaseFeatureUseCase, CloseableFeatureAskRoadmap {

    /**
     * One refresh loop per favorite, keyed by journey uuid, so a loop can be cancelled when the
     * list emits again or the roadmap closes.
     */
    private val activeJobs = ConcurrentHashMap<String, Job>()
    private var dialog: DialogInterface? = null

    override val featureKey: AppFeature
        get() = AppFeature.SAVED_ROADMAPS_V2

    override fun onCloseRoadMap() {
        // Cancels every departure refresh loop. The entries stay in the map and are cancelled
        // again harmlessly if the same uuid is relaunched.
        activeJobs.values.forEach { it.cancel() }
    }

    override fun invoke(scope: CoroutineScope): Flow<HomeFeature?> {
        val pellaBexFormatFlow =
            MutableStateFlow<Map<String, FavoriteRoadmapItem.PellaBex>>(emptyMap())
        val recapIAFlow = MutableStateFlow<Map<String, FavoriteRoadmapItem.IARecap>>(emptyMap())
        val disruptionFlow = MutableStateFlow<List<BoardLineDisruption>>(emptyList())

        val departuresFlow = repository.observeRecentJourneys()

        // Most recent favorites first, restricted to the favorite types shown on the home screen
        val departuresMapFlow = departuresFlow
            .map { journeys ->
                toFavoriteJourneys(journeys.sortedByDescending { it.lastUpdate }, gson)
                    .filter { favorite ->
                        HomeConfig.favoriteTypes.contains(favorite.favoriteType ?: favorite.journey.type)
                    }
            }
            .shareIn(scope, SharingStarted.WhileSubscribed())

        // Each new favorites list restarts departure polling, then reloads disruptions and recaps
        // for that list.
        scope.launch(dispatcherProvider.io()) {
            departuresMapFlow.collect { favorites ->
                favorites.fetchNextDepartureData(scope, pellaBexFormatFlow)
                val disruptions = favorites.fetchDisruptions()
                disruptionFlow.update { disruptions }
                // Must run after fetchDisruptions, because the recaps are built from those
                // disruption messages.
                favorites.fetchIADisruptionsRecap(disruptions, recapIAFlow)
            }
        }

        // disruptionFlow is not combined. Its current value is read only when favorites,
        // departures or recaps emit.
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
                { uuid, _ -> onFavoriteClicked(uuid) },
                { uuid, position, maxPosition ->
                    onMoreActionFavoriteClicked(favorites, uuid, position, maxPosition)
                }
            )
            // Emits null rather than an empty list feature when there are no favorites to show.
            HomeListFeature(items, true).takeIf { items.isNotEmpty() }
        }
    }

    suspend fun List<BralaLorData>.fetchIADisruptionsRecap(
        disruptions: List<BoardLineDisruption>,
        flow: MutableStateFlow<Map<String, FavoriteRoadmapItem.IARecap>>
    ) {
        // Disruption messages grouped by line id
        val disruptionMessages = LinkedHashMap<String, List<String?>>()
        for (boardLineDisruption in disruptions) {
            val messages = boardLineDisruption.allDisruptions.map { it.message }
            val lineId = boardLineDisruption.line?.id
            if (lineId != null) {
                // Several entries can share a line, so their messages are merged per line id.
                // Duplicates are dropped and first-seen order is kept.
                disruptionMessages[lineId] = (disruptionMessages[lineId] ?: emptyList()).plus(messages).distinct()
            }
        }

        // Replaces the whole map, so favorites no longer in the list lose their recap, and every
        // current one shows Loading first.
        val loadingRecaps = associate { it.key to FavoriteRoadmapItem.IARecap.Loading }
        flow.update { loadingRecaps }

        // Recaps are fetched one favorite at a time and published together. A failed or null
        // result becomes Unavailable.
        val recaps = associate { favorite ->
            val recap = getIARecap(favorite.journey, disruptionMessages).getOrNull() as String?
            favorite.key to if (recap != null) {
                FavoriteRoadmapItem.IARecap.Available(recap)
            } else {
                FavoriteRoadmapItem.IARecap.Unavailable
            }
        }
        flow.update { recaps }
    }

    fun List<BralaLorData>.fetchNextDepartureData(
        scope: CoroutineScope,
        departureMapFlow: MutableStateFlow<Map<String, FavoriteRoadmapItem.PellaBex>>
    ) {
        // With the flag off, no departure loops are started and departureMapFlow is left
        // unchanged.
        if (!applicationContext.isFeatureEnabled(R.bool.next_departures_enabled)) return

        forEach { departure ->
            val uuid = departure.journey.uuid

            // Stops the previous loop for this favorite so a re-emitted list never runs two loops
            // for the same uuid.
            activeJobs[uuid]?.cancel()

            val job = scope.launch(dispatcherProvider.main()) {
                // Used until the server sends a refreshInterval. A received value then holds for
                // the later iterations of this loop.
                var refreshDelay = PellaBexConfig.defaultRefreshDelay

                // First public transport section that is not on-demand transport
                val path = (departure.journey.paths ?: emptyList()).firstOrNull { path ->
                    val transportMode = TransportMode.fromValue(path.mode) as? TransportMode.Public
                    // Only the first public, non on-demand section is polled. Without one the loop
                    // ends before publishing anything for this favorite.
                    TransportType.isPublicTransport(path.mode) && transportMode?.type != TransportType.TOD
                } ?: return@launch

                while (isActive) {
                    // Each round first publishes a loading state, so the UI shows progress while
                    // the request runs.
                    val loadingDeparture = toPellaBexContent(departure, path.from.name, null, true)
                    departureMapFlow.update {
                        it + (uuid to FavoriteRoadmapItem.PellaBex(loadingDeparture, false))
                    }

                    var nextDeparture: FavoriteRoadmapItem.PellaBex.Content? = null
                    val request = PellaBexRequest(
                        path.from.stopAreaId,
                        path.from.stopPointId,
                        path.to.stopAreaId,
                        path.to.stopPointId,
                        path.transportInfo?.direction ?: "",
                        path.transportInfo?.line?.id ?: "",
                        path.transportInfo?.operatorId ?: "",
                        path.transportInfo?.networkId ?: "",
                        formatRequestDate(Date()),
                        path.transportInfo?.lineCode ?: "",
                        path.transportInfo?.headsign ?: "",
                        PellaBexSource.HOMEPAGE
                    )
                    // The request date is taken at each iteration, so every refresh asks from the
                    // current time.
                    val result = getPellaBex(repository.pellaBexApi(), request)

                    if (result is Result.Success) {
                        result.value.refreshInterval?.let {
                            // refreshInterval is in seconds. For example, 45 makes the next wait
                            // 45 seconds.
                            refreshDelay = it.toInt().toDuration(DurationUnit.SECONDS)
                        }
                        nextDeparture = toPellaBexContent(departure, path.from.name, result.value, false)
                    }
                    if (result is Result.Error) {
                        // On error the loading content is kept but marked not loading. If it is
                        // null, nothing replaces the loading entry.
                        nextDeparture = loadingDeparture?.copy(isLoading = false)
                    }

                    nextDeparture?.let { content ->
                        departureMapFlow.update {
                            it + (uuid to FavoriteRoadmapItem.PellaBex(content, false))
                        }
                    }

                    // delay is cancellable, so cancelling the job stops the loop here between
                    // requests.
                    delay(refreshDelay)
                }
            }

            // Stored after launch and replaces the job cancelled above.
            activeJobs[uuid] = job
        }
    }

    fun onFavoriteClicked(uuid: String): suspend (BaseFragment) -> Unit = { fragment ->
        sdkTagManager.tag(TagName.HOME_SAVED_JOURNEY.value) {
            analytics { }
            events { track(eventName) }
        }

        dialog = fragment.alert {
            customView(LoadingViewBinding.inflate(LayoutInflater.from(fragment.context), null, false).root)
            cancelable(false)
        }?.show()

        fragment.lifecycleScope.launch(Dispatchers.IO) {
            // With no use case or no result, no target is opened.
            val result = getJourneyTargetUseCase?.invoke(uuid, false) ?: return@launch
            when (result) {
                is Result.Error -> withContext(Dispatchers.Main) {
                    openFavoriteTarget(fragment, dialog, FavoriteTarget.Unavailable)
                }
                is Result.Success -> withContext(Dispatchers.Main) {
                    openFavoriteTarget(fragment, dialog, toFavoriteTarget(result.value))
                }
            }
        }
    }

    fun onMoreActionFavoriteClicked(
        completeList: List<BralaLorData>,
        uuid: String,
        position: Int,
        maxPosition: Int
    ): (BaseFragment) -> Unit = { fragment ->
        val actionList = buildList {
            // The first item has no move-up action. position indexes completeList, while the swap
            // uses each neighbour's stored position value.
            if (position != 0) {
                add(BottomSheetMenuItem(IconsR.drawable.ic_arrow_up, R.string.move_up) {
                    fragment.lifecycleScope.launch {
                        repository.swapFavoritePositions(
                            uuid,
                            completeList[position].position,
                            completeList[position - 1].position
                        )
                    }
                })
            }
            // The last item, at maxPosition, has no move-down action.
            if (position != maxPosition) {
                add(BottomSheetMenuItem(IconsR.drawable.ic_arrow_down, R.string.move_down) {
                    fragment.lifecycleScope.launch {
                        repository.swapFavoritePositions(
                            uuid,
                            completeList[position].position,
                            completeList[position + 1].position
                        )
                    }
                })
            }
            // Deletion runs in the background. The confirmation alert is shown without waiting for
            // it to finish.
            add(BottomSheetMenuItem(R.drawable.ic_delete, R.string.delete) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    deleteBralaLor(uuid)
                }
                // Scheduled work for this favorite is tagged with its uuid
                if (applicationContext.resources.getBoolean(R.bool.favorite_journey_alerts_enabled)) {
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
    private suspend fun List<BralaLorData>.fetchDisruptions(): List<BoardLineDisruption> {
        val lineIds = flatMap { favorite ->
            favorite.journey.paths.mapNotNull { it.transportInfo?.line?.id }
        }.distinct()
        // One request covers every distinct line id across all favorites.
        return getDisruptions(lineIds)
    }
}
