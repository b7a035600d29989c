package prilarel.ui

import android.content.SharedPreferences
import app.alerting.SuspendingAlertingManager
import app.subscriptions.LineSubscription
import app.subscriptions.Schedule
import analytics.CollectionEventType
import analytics.FeedbackTracker
import app.prilarel.GetFavoriteStopPointsHavingElevatorUseCase
import app.core.result.CoroutinesDispatcherProvider
import app.favorites.repository.FavoriteRepository
import app.preferences.state.ElevatorPreferencesState
import app.preferences.state.ITPrilaRelState
import app.preferences.state.ITPrilaRelState.SubscribedLine
import app.tracking2.ValueEvent
import app.userinfo.consent.EmailPreferencesUpdater
import app.userinfo.consent.UserFlowSource
import app.userinfo2.User
import androidx.core.content.edit
import androidx.lifecycle.asFlow
import com.calberio.instantbase.model.alerting.AlertingRequestBodySubscription
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Implementation of [PrilaRelStore] for the IV alert preferences.
 * @property favoriteRepository the repository of favorite elements (stop points, lines, etc)
 * @property dispatcherProvider the dispatchers provider
 * @property updateIdfmUserPreferences use case that updates the user e-mail preferences
 * @property alertingManager the alerting manager (retrieve lines, update subscriptions)
 * @property prefs user preferences for global push notifications
 * @property getStopPointsLinesHavingElevator provides the stop points lines having an elevator
 * @property getIdfmUserFlow flow of the current user
 * @property sdkTagManager for user properties analytics information tracking
 * @property prilaRelState the state of alert preferences that can be saved when this store's [saveChanges] function is called
 * @property subscriptionsState the state of the subscriptions for realtime elevator alerting
 * @property userState the user
 */
internal class IVPrilaRelDelegate constructor(
    private val favoriteRepository: FavoriteRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val updateIdfmUserPreferences: EmailPreferencesUpdater,
    private val alertingManager: SuspendingAlertingManager,
    private val prefs: SharedPreferences,
    private val getStopPointsLinesHavingElevator: GetFavoriteStopPointsHavingElevatorUseCase,
    private val getIdfmUserFlow: UserFlowSource,
    private val sdkTagManager: FeedbackTracker
) : PrilaRelStore {

    private val prilaRelState: MutableStateFlow<ITPrilaRelState> =
        MutableStateFlow(
            ITPrilaRelState()
        )

    private val subscriptionsState: MutableStateFlow<ElevatorPreferencesState> =
        MutableStateFlow(ElevatorPreferencesState())

    private val userState: MutableStateFlow<User?> =
        MutableStateFlow(null)

    override val prilaRel = subscriptionsState
    override val pendingChanges = prilaRelState
    override val user = userState


    /**
     * Binds the scope.
     * @param scope coroutine scope to bind to
     */
    override fun bindScope(scope: CoroutineScope) {
        // Rebinding drops every unsaved change from an earlier binding.
        resetState()

        // Loaded after the reset and before any flow starts, so the line mapping sees the stored
        // push flag. With nothing stored, push defaults to on and out-of-range to not disabled.
        prilaRelState.update {
            it.copy(
                isPushActive = prefs.getBoolean(
                    "pref_push_notifications_info_trafic_enabled",
                    true
                ),
                isPushOutOfRangeDisabled = prefs.getBoolean(
                    "pref_push_out_of_range_it_disabled",
                    false
                )
            )
        }

        getIdfmUserFlow()
            .onEach { user ->
                userState.update { user }
                // A null user leaves the e-mail flags as they were rather than clearing them.
                if (user != null) {
                    prilaRelState.update { it.copy(isEmailActive = user.infoTrafficEmail) }
                    subscriptionsState.update { it.copy(isEmailActive = user.elevatorEmail) }
                }
            }
            .flowOn(dispatcherProvider.computation)
            .launchIn(scope)

        // Each emission of favorites rebuilds the whole list from server state, so any pending
        // per-line change not yet saved is replaced.
        favoriteRepository
            .getFavoriteLines()
            .asFlow()
            .map { resource ->
                val subscribedLines = alertingManager.getLines().orEmpty()
                // A line shows as subscribed only if the alerting manager has a schedule with days
                // for it and push is active at the moment this list is built. The push flag is
                // read here, so it must already be loaded from prefs before this flow runs.
                resource.data?.map { favorite ->
                    SubscribedLine(
                        line = favorite,
                        isSubscribed = subscribedLines.isLineSubscribed(favorite.id) && pendingChanges.value.isPushActive
                    )
                } ?: emptyList()
            }
            .onEach { newList -> prilaRelState.update { it.copy(lines = newList) } }
            .flowOn(dispatcherProvider.computation)
            .launchIn(scope)

        // These collectors run on the computation dispatcher and stop when the bound scope is
        // cancelled.
        getStopPointsLinesHavingElevator()
            .onEach { newList -> subscriptionsState.update { it.copy(alertStopPointLineList = newList) } }
            .flowOn(dispatcherProvider.computation)
            .launchIn(scope)
    }

    /**
     * Updates the elevator e-mail notifications setting.
     * @param value new e-mail notifications setting
     */
    override fun setNotificationsEnabled(value: Boolean) {
        // This marks the change for the next saveChanges and does not send it.
        subscriptionsState.update {
            it.copy(
                isEmailActive = value,
                hasUserPreferencesChanged = true,
            )
        }
    }

    /**
     * Updates the traffic info e-mail notifications setting.
     * @param value new e-mail notifications setting
     */
    override fun setSoundEnabled(value: Boolean) {
        // This marks the change for the next saveChanges and does not send it.
        prilaRelState.update {
            it.copy(
                isEmailActive = value,
                hasUserPreferencesChanged = true,
            )
        }
    }

    /**
     * Updates the out of range push notifications setting and tracks it.
     * @param value new out of range setting
     */
    override fun setVibrationEnabled(value: Boolean) {
        // The out-of-range flag is written directly from value and tracked with the same value.
        prefs
            .edit {
                putBoolean("pref_push_out_of_range_it_disabled", value)
            }

        sdkTagManager.trackAction(
            mapOf(
                ValueEvent.SNOOZE.value to if (value) ValueEvent.ENABLED.value else ValueEvent.DISABLED.value
            ),
            CollectionEventType.REPLACE_COLLECTION
        ) {
            clearUserProperties()
        }

        prilaRelState.update {
            it.copy(isPushOutOfRangeDisabled = value)
        }
    }

    /**
     * Updates the global traffic info push notifications setting, applied to every line.
     * @param value new push notifications setting
     */
    override fun setBannerEnabled(value: Boolean) {
        // The stored flag takes effect at once, while line subscriptions wait for saveChanges.
        prefs
            .edit {
                putBoolean("pref_push_notifications_info_trafic_enabled", value)
            }

        // Every line is marked changed, so the next saveChanges sends a subscription update for
        // each favorite line. A null line list stays null.
        prilaRelState.update {
            it.copy(
                isPushActive = value,
                lines = it.lines?.map { pref ->
                    pref.copy(isSubscribed = value, hasSubscriptionChanged = true)
                }
            )
        }
    }

    /**
     * Finds an AlertingManager line by id.
     * @param id line id
     * @return sdk line
     */
    override fun findLine(id: String): LineSubscription? {
        return alertingManager.getLine(id = id)
    }

    /**
     * Whether or not a line is considered subscribed - ie. if it has any schedule with days
     * @param lineId line ID
     * @return the line is considered subscribed
     */
    private fun List<LineSubscription>.isLineSubscribed(lineId: String?) = this
        .find { it.line?.id == lineId }
        ?.schedules
        .let { schedules ->
            schedules?.isNotEmpty() == true && schedules.any {
                // A line that is missing, has no schedules, or has only schedules without days
                // counts as not subscribed.
                it.days.isNotEmpty()
            }
        }

    /**
     * Resets all the values of the store.
     */
    private fun resetState() {
        prilaRelState.update {
            ITPrilaRelState()
        }

        subscriptionsState.update {
            ElevatorPreferencesState()
        }
    }

    /**
     * Process all the pending alerting preferences changes.
     */
    override suspend fun saveChanges() {
        val alertPreferenceState = pendingChanges.value
        val elevatorState = prilaRel.value

        val hasUserPreferencesChanged =
            alertPreferenceState.hasUserPreferencesChanged || elevatorState.hasUserPreferencesChanged
        // Both e-mail flags go out in one call even when only one of them changed.
        if (hasUserPreferencesChanged) {
            val user = this.user.value
            updateIdfmUserPreferences.updateEmailPreferences(
                alertPreferenceState.isEmailActive,
                elevatorState.isEmailActive
            )
        }

        // Only lines flagged as changed are sent, one update call per line, in list order.
        alertPreferenceState.lines?.forEach { subscription ->
            if (subscription.hasSubscriptionChanged) {
                // An unsubscribe is sent as one schedule with no days, which isLineSubscribed
                // reads back as not subscribed.
                val subscribedSchedules: List<Schedule> = if (!subscription.isSubscribed) {
                    listOf(
                        Schedule(
                            days = emptyList(),
                            enabled = false,
                        )
                    )
                } else {
                    // A subscribe replaces the line's schedules with the two default slots and
                    // does not keep any earlier custom schedule.
                    listOf(
                        Schedule().apply { enable() },
                        Schedule().apply { disable() }
                    )
                }

                val body = AlertingRequestBodySubscription(schedules = subscribedSchedules)

                alertingManager.updateSubscriptions(
                    subscription.line.id,
                    body
                )
            }
        }
    }

    /**
     * Toggle a lines status (subscribe/unsubscribe).
     * Line subscription will be applied after [saveChanges] is called
     * @param line line to update status for
     * @param isEnabled line status
     */
    override suspend fun setLineEnabled(line: IFavoriteLine<*>, isEnabled: Boolean) {
        // Only the state changes here. Nothing is sent until saveChanges runs.
        prilaRelState.update {
            val updatedLines = it.lines?.map { pref ->
                if(pref.line.id == line.id)
                    pref.copy(isSubscribed = isEnabled, hasSubscriptionChanged = true)
                else pref
            }
            // Global push follows the lines. For example, turning off the last subscribed line
            // sets push to inactive, and a null line list gives false.
            val isPushActive = updatedLines?.any { it.isSubscribed } == true
            it.copy(
                isPushActive = isPushActive,
                lines = updatedLines
            )
        }
    }

}
