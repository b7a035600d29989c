/*
 * Turns a flow of favorite schedule items into a feature state made of widgets, one per stop area,
 * and gives each widget a state flow that polling coroutines fill with departures and disruption
 * info. createFlow must run first because it stores the scope the polling jobs are launched in. On
 * each list it receives, it cancels jobs for favorites that are gone, groups the rest by stop
 * area, and starts one job per favorite. The map of jobs, keyed by favorite id, is shared across
 * emissions and with cancelJobs. Each job fetches disruptions once and then loops: a placeholder,
 * a departures fetch, and a delay.
 */
package app.calranex

import androidx.core.os.bundleOf
import app.billetique.alert.Criticity
import app.billetique.alert.DisruptionCategory
import app.core.result.CoroutinesDispatcherProvider
import app.disruption2.iconsId
import app.favorites.FavoriteNavigator
import app.favorites.roadmap.VelvoVikWidget
import app.favorites3.toLine
import app.favorites3.toStopArea
import app.favorites3.toStopPoint
import app.favorites3.toTransportMode
import app.feature.modules.FeatureNavigation
import app.layout2.WidgetType
import app.usecases.GetDisruptionsUseCase
import app.usecases.GetVelvoVikFlowUseCase
import com.`13`.BoardLineDisruption
import com.`is`.android.views.MainCalbeRio
import app.favorites.model.FavoriteItem
import velvovik.FavoritePellaBexUseCase
import homefeature.FavoriteSchedulesState
import homefeature.FeatureKey
import homefeature.FeatureState
import homefeature.NodeModifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger2
import transit.schedule.Departure
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class GetSupportStatusUseCase(
    private val getVelvoVikUseCase: FavoritePellaBexUseCase,
    private val handleFavoriteScheduleClickUseCase: FavoriteNavigator,
    private val getDisruptions: GetDisruptionsUseCase,
    private val getFavoritesSchedulesFlow: GetVelvoVikFlowUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : FeatureKey, NodeModifier {
    override val scheduleType: WidgetType
        get() = WidgetType.FAVOURITE_SCHEDULES

    companion object {}

    /**
     * Only the first createFlow call passes true to the source flow, because the also block hands
     * over the old value before clearing it; every later call passes false.
     */
    private var firstLoad = true
    /**
     * Holds at most one job per favorite id, since startFetchingDepartures cancels the old job
     * before it stores the new one; cancelled jobs stay in the map until they are replaced.
     */
    private val jobs = ConcurrentHashMap<String, Job>()

    /**
     * Set only in createFlow, so if startFetchingDepartures ran before any createFlow call it
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var pollingScope: CoroutineScope

    override fun cancelJobs() = jobs.values.forEach { it.cancel() }

    override fun createFlow(scope: CoroutineScope): Flow<FeatureState?> {
        pollingScope = scope
        val flow = getFavoritesSchedulesFlow.getVelvoVikFlow(firstLoad.also {
            firstLoad = false
        }).onEach { favorites ->
            Logger2.log("GetVelvoVikUseCase - Got response for : ${favorites.size} favorites - $favorites")
            favorites.forEach {
                Logger2.log("GetVelvoVikUseCase -- Destination : ${it.id}")
            }
        }

        // Each collector of the returned flow collects the source flow again, and every source
        // emission becomes exactly one emission here.
        return object : Flow<FeatureState?> {
            override suspend fun collect(collector: FlowCollector<FeatureState?>) {
                flow.collect(object : FlowCollector<List<FavoriteItem<Any>>> {
                    override suspend fun emit(favSchedules: List<FavoriteItem<Any>>) {
                        val currentIds = favSchedules.map { it.id }.toSet()
                        // With previous ids {a, b} and new ids {b, c}, only a is cancelled here;
                        // b's old job is cancelled and relaunched later in
                        // startFetchingDepartures.
                        jobs.filterKeys { it !in currentIds }.values.forEach { it.cancel() }
                        val favoritesByStopArea =
                            favSchedules.groupByTo(linkedMapOf()) { it.toStopArea()?.id }
                        val widgets = ArrayList<VelvoVikWidget>()

                        favoritesByStopArea.entries.forEach { (stopAreaId, favs) ->
                            val stopAreaName = favs.first().toStopArea()?.name
                            // The null-key group is skipped, so favorites without a stop area get
                            // no widget and no polling job.
                            stopAreaId?.let { id ->
                                widgets.add(
                                    VelvoVikWidget(
                                        id = id,
                                        name = stopAreaName ?: "",
                                        stateFlow = startFetchingDepartures(favs, favs.map { it.id }),
                                        onItemClick = { item, fragment ->
                                            item.legacyFavSchedule?.let {
                                                // The cast throws ClassCastException if the
                                                // fragment's activity is not a MainCalbeRio; the map
                                                // is requested only when the item already has
                                                // departure times.
                                                handleFavoriteScheduleClickUseCase.navigate(
                                                    schedule = it,
                                                    schedulesOnMap = item.times.isNotEmpty(),
                                                    activity = fragment.requireActivity() as MainCalbeRio
                                                )
                                            }
                                        },
                                        clickLabel = { areaId, fragment ->
                                            FeatureNavigation.navigateToFragment(
                                                navController = fragment.findNavController(),
                                                fragmentClassName = "com.app.idfm.feature.schedules.ui.StopAreaPellaBexFragment",
                                                args = bundleOf("ARG_SCHEDULES_STOP_AREA_ID" to areaId)
                                            )
                                        }
                                    )
                                )
                            }
                        }

                        // Null is emitted when no favorite has a stop area id, so an empty widget
                        // list is never sent.
                        collector.emit(if (widgets.isNotEmpty()) FavoriteSchedulesState(widgets, true) else null)
                    }
                })
            }
        }
    }

    /**
     * Flattens the current disruptions of all returned results, then maps every requested line id
     * to the ones that concern it, so a line with no disruptions maps to an empty list.
     */
    private suspend fun fetchDisruptions(lineIds: List<String>): Map<String, List<BoardLineDisruption>> =
        getDisruptions.getDisruptions(lineIds).flatMapTo(ArrayList()) { it.currentDisruptions }
            .let { allDisruptions -> lineIds.associateWith { lineId -> allDisruptions.filter { it.concernsLine(lineId) } } }

    /**
     * Returns the state flow at once, and the launched jobs then fill it one favorite at a time.
     */
    private fun startFetchingDepartures(
        favoriteItems: List<FavoriteItem<Any>>,
        favoriteIds: List<String>
    ): MutableStateFlow<VelvoVikWidget.State.Data2> {
        val flow = MutableStateFlow(VelvoVikWidget.State.Data2(items = emptyList(), isLoading = true))

        flow.update { it.copy(items = emptyList(), isLoading = true) }

        favoriteIds.forEach { id ->
            jobs[id]?.cancel()
            val job = pollingScope.launch(dispatcherProvider.computation) {
                var delayMillis = 30000L
                Logger2.log("GetVelvoVikUseCase - Fetching departures for: $id")
                // The lookup runs over the list captured when the job was launched, so a missing
                // id ends the job before any fetch.
                val favoriteItem = favoriteItems.firstOrNull { it.id == id } ?: return@launch
                // Disruptions are fetched once per job, so later loop passes reuse this map.
                val disruptionsByLine = fetchDisruptions(listOf(favoriteItem.line.id))

                while (isActive) {
                    val currentItem = favoriteItems.firstOrNull { it.id == id } ?: return@launch
                    val defaultState = currentItem.toFavoriteScheduleItem(
                        times = emptyList(),
                        legacyFavSchedule = currentItem,
                        isLoading = true
                    )

                    // A loading placeholder is shown before each fetch; if the conversion failed,
                    // defaultState is null and the item is removed instead.
                    flow.updateItem(id, defaultState)

                    val response = getVelvoVikUseCase(currentItem)

                    // Picks the disruption with the greatest iconsId for this line, or null when
                    // there is none.
                    val disruptionMax =
                        disruptionsByLine[currentItem.line.id]?.maxByOrNull { it.iconsId }
                    // When the response is null, the placeholder is kept with isLoading false and
                    // delayMillis keeps its previous value.
                    flow.updateItem(
                        id = id,
                        item = response?.let {
                            val updatedItem = currentItem.toFavoriteScheduleItem(
                                times = it.times,
                                disruptionCategory = DisruptionCategory.of(disruptionMax?.category),
                                disruptionCriticity = Criticity.of(disruptionMax?.criticity),
                                legacyFavSchedule = currentItem,
                                isLoading = false
                            )
                            // The response may tell when to refresh next, in seconds
                            delayMillis = it.nextRefresh?.toDuration(DurationUnit.SECONDS)?.inWholeMilliseconds
                                ?: 30000L
                            updatedItem
                        } ?: defaultState?.copy(isLoading = false)
                    )

                    // delay is cancellable, so cancelling the job ends the loop here.
                    delay(delayMillis)
                }
            }

            jobs[id] = job
        }

        return flow
    }

    /**
     * Removes any item whose legacyFavSchedule id matches and then appends the new one, so an
     * updated item moves to the end of the list; a null item only removes it. The flow-level
     * isLoading becomes false after the first update.
     */
    private fun MutableStateFlow<VelvoVikWidget.State.Data2>.updateItem(
        id: String,
        item: VelvoVikWidget.State.Data2.Item?
    ) = update { state ->
        state.copy(
            items = state.items
                .filter { it.legacyFavSchedule?.id != id }
                .let { updatedItems -> if (item == null) updatedItems else updatedItems + item },
            isLoading = false
        )
    }

    /**
     * runCatching turns any exception here, including the NullPointerException thrown when toLine
     * or toTransportMode returns null, into a null item.
     */
    private fun FavoriteItem<*>.toFavoriteScheduleItem(
        times: List<Departure> = emptyList(),
        disruptionCategory: DisruptionCategory? = null,
        disruptionCriticity: Criticity? = null,
        legacyFavSchedule: FavoriteItem<Any>? = null,
        isLoading: Boolean = false
    ): VelvoVikWidget.State.Data2.Item? = runCatching {
        VelvoVikWidget.State.Data2.Item(
            title = geoItem?.name,
            line = toLine()!!,
            mode = toTransportMode()!!,
            times = times,
            stopArea = this.toStopArea(),
            stopPoint = this.toStopPoint(),
            lineId = geoItem?.id,
            disruptionCategory = disruptionCategory,
            disruptionCriticity = disruptionCriticity,
            legacyFavSchedule = legacyFavSchedule,
            isLoading = isLoading
        )
    }.getOrNull()
}
