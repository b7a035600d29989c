/*
 * Keeps one favorites state for a schedules screen and changes it on add, remove, journey and
 * schedule-stream events. onResumeScreen and onPauseScreen act on a FavoriteItem receiver: they
 * add or remove it through the repository, show loading during the call, then store the result or
 * a message id and send a tracking event on success. onLineSelected2 collects the favorite
 * schedules stream and selectJourney rebuilds candidates; both then recompute the selected
 * schedule from the first candidate. Screens read the state through observeState2, and clear2
 * drops the pending message.
 */
package app.nextdeparture.map

import analytics.CollectionEventType
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import app.favorites.FavoriteCandidateMapper
import app.favorites.mapper.LookupType
import app.favorites.model.FavoriteItem
import app.favorites.repository.FavoriteRepository
import app.favorites.state.VelvoVikState
import app.line3.Direction
import app.line3.Line
import app.resources6.StringIds
import app.tracking2.AnalyticsEvent
import app.usecases.GetVelvoVikFlowUseCase
import com.calberio.core.utilities.result.Result
import com.`is`.android.favorites.repository.RateLimitingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import transit.schedule.DepartureResponse

class DefaultNextDepartureFavoriteDelegate(
    private val favoriteRepository: FavoriteRepository,
    private val buildFavoriteCandidatesUseCase: FavoriteCandidateMapper,
    private val sdkTagManager: FeedbackTracker,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val getFavoritesSchedulesFlow: GetVelvoVikFlowUseCase,
) : SchedulesViewModel {

    /**
     * Every method writes through update, which applies each change atomically to the latest
     * value, so concurrent writers keep each other's fields.
     */
    private val favoritesState = MutableStateFlow(VelvoVikState())

    override suspend fun FavoriteItem<*>.onResumeScreen() {
        // Clearing the old message before the suspend call keeps a stale message from showing
        // alongside the new loading state.
        favoritesState.update { it.copy(loading = true, message = null) }
        when (val result = favoriteRepository.addFavoriteSchedule(this)) {
            is Result.Success -> {
                // The selection becomes the item the repository returns, not the receiver.
                val data = result.data
                favoritesState.update {
                    it.copy(
                        selected = data,
                        loading = false,
                        message = StringIds.favoriteAdded,
                    )
                }
                // The tracked value is "mode shortName label", e.g. Bus, 42 and Home give "Bus 42
                // Home"; a null line gives "null null Home".
                sdkTagManager.trackAction(
                    mapOf(AnalyticsEvent.FAVORITE_SCHEDULES_COLLECTION.value to ("${line?.mode} ${line?.shortName} ${data.label}")),
                    CollectionEventType.ADD_TO_COLLECTION,
                ) { clearUserProperties() }
            }

            is Result.Error -> {
                // Rate limiting maps to tooManyRequests and any other exception to genericError;
                // the current selection is left unchanged on failure.
                val messageId = when (result.exception) {
                    is RateLimitingException -> StringIds.tooManyRequests
                    else -> StringIds.genericError
                }
                favoritesState.update {
                    it.copy(
                        loading = false,
                        message = messageId,
                    )
                }
            }
        }
    }

    override suspend fun onLineSelected2(
        line: Line?,
        coroutineScope: CoroutineScope,
    ) {
        // Collection runs on the IO dispatcher inside the caller's scope and ends with it; each
        // call starts one more collector.
        coroutineScope.launch(dispatcher.io) {
            // Picks the first LookupType entry, in declaration order, whose name is in the line's
            // favoriteModes; a null line or no match gives null, which keeps every schedule.
            val lookupType = LookupType.entries.firstOrNull {
                (line?.favoriteModes ?: emptyList()).contains(it.name)
            }
            getFavoritesSchedulesFlow(false)
                .onEach { schedules ->
                    val distinctSchedules = when (lookupType) {
                        LookupType.LINE_STOPPOINT_DIRECTION ->
                            schedules.distinctBy {
                                // The key joins the two values with ", ", and missing values
                                // become "null", so schedules lacking both stop point and
                                // direction collapse into one; distinctBy keeps the first of each
                                // key.
                                listOf(
                                    it.stopPoint?.id,
                                    it.direction?.name,
                                ).joinToString()
                            }

                        LookupType.LINE_STOPAREA_DIRECTION ->
                            schedules.distinctBy {
                                listOf(
                                    it.stopArea?.id,
                                    it.direction?.name,
                                ).joinToString()
                            }

                        else -> schedules
                    }
                    // Each emission replaces the whole schedule list before the selection is
                    // recomputed against it.
                    favoritesState.update {
                        it.copy(schedules = distinctSchedules)
                    }
                    selectDefaultCandidate()
                }.launchIn(this)
        }
    }

    override suspend fun FavoriteItem<*>.onPauseScreen() {
        favoritesState.update { it.copy(loading = true, message = null) }
        // Removal goes by favoriteId, and tracking uses the receiver's own label because the
        // success data is not read.
        when (val result = favoriteRepository.removeFavoritePlace(favoriteId)) {
            is Result.Success -> {
                favoritesState.update {
                    it.copy(
                        selected = null,
                        loading = false,
                        message = StringIds.favoriteRemoved,
                    )
                }
                sdkTagManager.trackAction(
                    mapOf(AnalyticsEvent.FAVORITE_SCHEDULES_COLLECTION.value to ("${line?.mode} ${line?.shortName} $label")),
                    CollectionEventType.REMOVE_FROM_COLLECTION,
                ) { clearUserProperties() }
            }
            is Result.Error -> {
                val messageId = when (result.exception) {
                    is RateLimitingException -> StringIds.tooManyRequests
                    else -> StringIds.genericError
                }
                favoritesState.update {
                    it.copy(
                        loading = false,
                        message = messageId,
                    )
                }
            }
        }
    }

    fun selectDefaultCandidate() {
        // candidates must be non-empty here, since first() throws on an empty list; if no schedule
        // matches the first candidate, selected becomes null.
        val selected = favoritesState.value.let { state ->
            state.schedules.find {
                it.isSameAs(
                    state.candidates.first(),
                )
            }
        }
        // This overwrites any selection stored by onResumeScreen.
        favoritesState.update { it.copy(selected = selected) }
    }

    override fun clear2() {
        favoritesState.update { it.copy(message = null) }
    }

    override fun observeState2(): StateFlow<VelvoVikState> {
        return favoritesState
    }

    override suspend fun selectJourney(
        stopPoint: DepartureResponse.StopPoint?,
        fromStopArea: DepartureResponse.StopArea?,
        toStopArea: DepartureResponse.StopArea?,
        line: Line?,
        currentScheduleDirection: Direction?,
    ) {
        // Candidates are replaced wholesale, then the selection is recomputed against the current
        // schedules.
        val newCandidates = buildFavoriteCandidatesUseCase.buildCandidates(
            stopPoint = stopPoint,
            fromStopArea = fromStopArea,
            toStopArea = toStopArea,
            line = line,
            currentScheduleDirection = currentScheduleDirection,
        )
        favoritesState.update {
            it.copy(
                candidates = newCandidates,
            )
        }
        selectDefaultCandidate()
    }
}
