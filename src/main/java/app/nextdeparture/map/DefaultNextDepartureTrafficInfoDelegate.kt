/*
 * Tracks whether the selected transit line is a favorite with active alerting, toggles that, and
 * exposes progress, errors and messages through one state flow. onLineSelected must run first: it
 * streams the cached favorite lines, records the line and its favorite id, and derives the
 * alerting status from the alerting source's monitored lines. refresh then picks a path from that
 * favorite id. With none, it subscribes to alerts and adds the line as a favorite; otherwise it
 * loads alerts and removes the favorite. clear resets only the one-shot error and message fields
 * once the UI has shown them.
 */
package app.nextdeparture.map

import analytics.FeedbackTracker
import app.alerting.AlertingSource
import app.alerting.MonitoringPolicy
import app.core.result.CoroutinesDispatcherProvider
import app.favorites.repository.FavoriteRepository
import favorites.request.LineSyncItem
import app.favorites.state.NextDepartureState
import app.line3.Line
import app.line3.LineFile
import logging.Logger2
import app.resources6.StringIds2
import app.transit3.MediaFile
import app.transit3.TransportLine
import app.line3.TransportMode
import app.util.keepOnlyData
import com.calberio.core.utilities.result.Result
import com.`is`.android.favorites.repository.RateLimitingException
import com.`is`.android.favorites.repository.SubscriberIdNotFoundException as SubscriberNotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.mobilenativefoundation.store.store5.StoreReadRequest

class DefaultNextDepartureTrafficInfoDelegate(
    private val favoriteRepository: FavoriteRepository,
    private val alertingEnabled: MonitoringPolicy,
    private val sdkTagManager: FeedbackTracker,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val alertingCompat: AlertingSource,
) : ScheduleDetailsController {

    /**
     * Every path writes this through update, and each write copies only the fields it changes.
     */
    private val state = MutableStateFlow(NextDepartureState())

    /**
     * Set only inside the favorites stream, so refresh and both toggles do nothing until the first
     * emission after onLineSelected.
     */
    private var line: Line? = null
    /**
     * Favorite id of the selected line, or null when the line is not a favorite; refresh uses this
     * null check to choose between adding and removing.
     */
    private var selectedStopId: String? = null
    /**
     * Result of the monitoring policy for the current line; it is read only when computing the
     * alerting status.
     */
    private var enabled: Boolean = true


    override fun observeState(): StateFlow<NextDepartureState> = state

    /**
     * Leaves isLoading and alertingState as they are.
     */
    override fun clear() {
        state.update { it.copy(error = null, errorRes = null, messageRes = null) }
    }

    override suspend fun refresh() {
        line ?: return

        // Example: a line whose favorite id is "f1" goes to removal, and a line with no favorite
        // entry goes to adding.
        when (selectedStopId) {
            null -> onFavoriteLineAdd()
            else -> onFavoriteLineRemove()
        }
    }

    /**
     * Subscribes to alerts first and adds the favorite only when that succeeds, so a failed
     * subscription on this path leaves no favorite behind.
     */
    private suspend fun onFavoriteLineAdd() {
        val line = this.line ?: return

        state.update { it.copy(isLoading = true) }

        val result =
            alertingCompat.addSubscription(line.id, null, true)

        if (result is Result.Error) {
            // A missing subscriber restarts the whole add from the subscription call.
            if (result.exception is SubscriberNotFoundException) {
                onFavoriteLineAdd()
                return
            }
            state.update {
                // The duplicate-monitoring message is matched case-insensitively; a null message
                // falls through to the generic error.
                if (result.exception.message.equals(ALREADY_EXISTING_MONITORING_ERROR, ignoreCase = true)) {
                    it.copy(isLoading = false, error = NextDepartureState.Error.AlreadyExisting)
                } else {
                    it.copy(isLoading = false, error = NextDepartureState.Error.Generic)
                }
            }

            return
        }

        // The repository receives a sync item keyed by the line id that carries the line converted
        // to a transport line.
        val lineSyncItem = LineSyncItem<TransportLine>().apply {
            id = line.id
            item = line.mapToTrafficInfo()
        }

        when (val addFavoriteRouteResult = favoriteRepository.addFavoriteLine(lineSyncItem)) {
            is Result.Success -> {
                state.update { it.copy(isLoading = false, messageRes = StringIds2.favoriteLineAdded) }
            }

            is Result.Error -> {
                // Rate limiting is reported as a string resource rather than an Error value, so
                // the UI reads errorRes in this case.
                if (addFavoriteRouteResult.exception is RateLimitingException) {
                    state.update { it.copy(isLoading = false,errorRes = StringIds2.tooManyRequests) }
                } else {
                    // Uses the exception message as the error text when there is one, otherwise
                    // the generic error.
                    state.update {
                        it.copy(
                            isLoading = false,
                            error = addFavoriteRouteResult.exception.message?.let(NextDepartureState.Error::Message)
                                ?: NextDepartureState.Error.Generic
                        )
                    }
                }
            }
        }
    }

    /**
     * Needs both the line and its favorite id, and returns before showing loading if either is
     * missing.
     */
    private suspend fun onFavoriteLineRemove() {
        val line = this.line ?: return
        val lineId = line.id
        val stopId = selectedStopId ?: return

        state.update { it.copy(isLoading = true) }

        // Loads the line's alerts before touching favorites; any error other than a missing
        // subscriber stops the removal.
        val resultTcoSdk = alertingCompat.loadAlerts(lineId, null)

        if (resultTcoSdk is Result.Error) {
            if (resultTcoSdk.exception !is SubscriberNotFoundException)
                state.update { it.copy(isLoading = false, error = NextDepartureState.Error.Generic) }
            else
                onFavoriteLineRemove()
            return
        }

        // Removal is keyed by the favorite id, not the line id.
        when (val result = favoriteRepository.removeFavoriteLine(stopId)) {
            is Result.Success -> {
                // On success, alertingState is forced to DISABLED without waiting for the
                // favorites stream.
                state.update {
                    it.copy(
                        isLoading = false,
                        alertingState = NextDepartureState.AlertingStatus.DISABLED,
                        messageRes = StringIds2.favoriteLineRemoved
                    )
                }
            }

            is Result.Error -> {
                if (result.exception is RateLimitingException) {
                    state.update { it.copy(isLoading = false, errorRes = StringIds2.tooManyRequests) }
                } else {
                    state.update {
                        it.copy(
                            isLoading = false,
                            error = result.exception.message?.let(NextDepartureState.Error::Message)
                                ?: NextDepartureState.Error.Generic
                        )
                    }
                }
            }
        }
    }

    /**
     * Copies the line field by field into a new transport line, carrying the mode across by its
     * constant name.
     */
    private fun Line.mapToTrafficInfo() = TransportLine().also { transportLine ->
        transportLine.id = id
        transportLine.imageTimestamp = imageTimestamp
        transportLine.imageName = imageName
        transportLine.longName = lName
        transportLine.shortName = sName
        transportLine.color = color
        transportLine.textColor = textColor
        // valueOf needs the exact constant name; an unknown name falls back to UNKNOWN.
        transportLine.mode = try {
            TransportMode.valueOf(
                mode.name
            )

        } catch (e: Throwable) {
            TransportMode.UNKNOWN
        }
        transportLine.favoriteModes = favoriteModes
        transportLine.operatorId = operatorId
        transportLine.hasTwitter = hasTwitter
        transportLine.scheduleSearchMode = scheduleSearchMode
        transportLine.scheduleFiles = scheduleFiles.toMediaFiles()
        transportLine.mapFiles = mapFiles.toMediaFiles()
    }

    /**
     * Files whose conversion throws are logged with the offending item and dropped, so the result
     * can be shorter than the input.
     */
    private fun Iterable<LineFile>.toMediaFiles() = mapNotNull {
        try {
            MediaFile(it.name, it.url)
        } catch (e: Exception) {
            Logger2.error(LineFile::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }


    companion object {
        /**
         * Compared against the add-subscription error message to recognise monitoring that already
         * exists.
         */
        const val ALREADY_EXISTING_MONITORING_ERROR = "ALREADY_EXISTING_MONITORING_FOR_TCO_OBJECT"
    }

    /**
     * Returns right after launching; the work runs on the IO dispatcher inside the caller's scope
     * and stops when that scope is cancelled.
     */
    override suspend fun onLineSelected(line: Line, coroutineScope: CoroutineScope) {
        coroutineScope.launch(context = dispatcher.io) {
            // Resets the status before the first emission so that an earlier line's status is not
            // shown.
            state.update {
                it.copy(alertingState = NextDepartureState.AlertingStatus.DISABLED)
            }

            // Reads cached favorite lines without forcing a refresh and keeps collecting, so later
            // favorite changes run the block below again.
            favoriteRepository.lineFavoritesStore()
                .stream(StoreReadRequest.cached(Unit, false))
                .keepOnlyData(emptyList())
                .onEach {
                    this@DefaultNextDepartureTrafficInfoDelegate.line = line
                    val stop = it.find { it.id == line.id }
                    // Null when the line is not in the favorites list, which marks it as not a
                    // favorite.
                    selectedStopId = stop?.favoriteId
                    // Fetches the monitored lines on every emission, and the policy then decides
                    // whether this line is among them.
                    val rep = alertingCompat.getLines()
                    enabled =
                        alertingEnabled.isMonitored(monitoredLines = rep, id = line.id)
                    state.update {
                        it.copy(
                            alertingState = when {
                                // Example: a favorite with id "f1" that is monitored gives
                                // ENABLED, one that is not monitored gives SNOOZE, and no favorite
                                // gives DISABLED whatever enabled holds.
                                selectedStopId != null && enabled -> NextDepartureState.AlertingStatus.ENABLED
                                selectedStopId != null -> NextDepartureState.AlertingStatus.SNOOZE
                                else -> NextDepartureState.AlertingStatus.DISABLED
                            }
                        )
                    }
                }
                .launchIn(this)
        }
    }
}
