/*
 * Holds the state behind the traffic-info and elevator alert preference screens and sends the
 * user's choices back to storage and the server. initIVData resets both state flows, reads two
 * push flags from SharedPreferences, then launches three collectors in the caller's scope that
 * fill in the current user, the email toggles, favorite lines with their subscription flags, and
 * elevator lines. The change handlers edit in-memory state and mark what changed; only the push
 * and out-of-range handlers also write SharedPreferences right away. savePrefsIfPreferenceChanged
 * must run afterwards to send email choices and changed line subscriptions.
 */
package com.app.idfm.feature.prilarel.ui

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.asFlow
import com.app.idfm.feature.prilarel.domain.GetFavoriteStopPointsHavingElevatorUseCase
import com.app.idfm.feature.prilarel.ui.state.ElevatorPreferencesState
import com.app.idfm.feature.prilarel.ui.state.ITPrilaRelState
import com.calberio.feature.interop.instantbase.alerting.SuspendingAlertingManagerInjectable
import com.calberio.instantbase.model.alerting.AlertingLineSchedules
import com.calberio.instantbase.model.alerting.AlertingRequestBodySubscription
import com.calberio.instantbase.model.alerting.AlertingSchedule
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.stif.authentication.dal.network.request.StifPreferences
import com.`is`.android.stif.authentication.dal.network.request.StifUpdateUserRequest
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import com.`is`.android.stif.authentication.models.Alert
import com.`is`.android.stif.authentication.models.StifUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class IdfmIVPrilaRelDelegate(
    private val favoriteRepository: FavoriteRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val repository: AuthenticationRepository,
    internal val alertingManager: SuspendingAlertingManagerInjectable,
    private val prefs: SharedPreferences,
    private val getStopPointsLinesHavingElevator: GetFavoriteStopPointsHavingElevatorUseCase,
    private val sdkTagManager: SDKTagManager,
) : IVPrilaRelDelegate {

    override val itPrilaRelState = MutableStateFlow(ITPrilaRelState())
    override val elevatorState = MutableStateFlow(ElevatorPreferencesState())

    /**
     * Stays null until the current-user flow emits; a save made while it is null sends empty
     * strings for first name, last name and email.
     */
    override val user = MutableStateFlow<StifUser?>(null)

    /**
     * A line counts as subscribed only if it has an entry and at least one schedule has days. For
     * example, a line whose only schedule has an empty days list, or a line with no entry, gives
     * false.
     */
    private fun List<AlertingLineSchedules>.hasActiveSchedules(id: String) =
        firstOrNull { it.line.id == id }?.schedules?.any { it.days.isNotEmpty() } == true

    override fun initIVData(scope: CoroutineScope) {
        // Runs before the collectors start, so change marks and lines left from an earlier screen
        // visit are cleared.
        resetStates()
        itPrilaRelState.update {
            it.copy(
                isPushEnabled = prefs.getBoolean("pref_push_notifications_info_trafic_enabled", true),
                isOutOfRangeDisabled = prefs.getBoolean("pref_push_out_of_range_it_disabled", false),
            )
        }

        repository.currentUser.asFlow()
            .onEach { currentUser ->
                user.value = currentUser
                // A null user updates only user, leaving both email flags as they are.
                if (currentUser != null) {
                    val alerts = currentUser.preferences?.alerts
                    itPrilaRelState.update { it.copy(isEmailActive = alerts?.infoTrafficEmail == true) }
                    elevatorState.update { it.copy(isEmailActive = alerts?.elevatorEmail == true) }
                }
            }
            .flowOn(dispatcherProvider.computation)
            .launchIn(scope)

        favoriteRepository.favoriteLines.asFlow()
            .map {
                // Read once per favorites emission, so a change in alerting subscriptions alone
                // does not refresh isSubscribed until the favorites emit again.
                val subscriptions = alertingManager.subscriptionsLineSchedules
                // Null favorites data becomes an empty list, not null.
                it.data?.map {
                    val id = it.id
                    ITPrilaRelState.SubscribedLine(
                        line = it,
                        isSubscribed = subscriptions.hasActiveSchedules(id),
                    )
                } ?: listOf()
            }
            .onEach {
                // Replaces the whole list, so any hasSubscriptionChanged marks set by toggles are
                // lost if favorites emit again before a save.
                itPrilaRelState.update { current ->
                    current.copy(
                        lines = it,
                    )
                }
            }
            .flowOn(dispatcherProvider.computation)
            .launchIn(scope)

        getStopPointsLinesHavingElevator().onEach { lines ->
            elevatorState.update {
                it.copy(lines = lines)
            }
        }.flowOn(dispatcherProvider.computation)
            .launchIn(scope)
    }

    /**
     * Only marks the state; nothing is sent until savePrefsIfPreferenceChanged.
     */
    override fun onEmailItAlertPreferenceChanged(value: Boolean) {
        itPrilaRelState.update { current ->
            current.copy(isEmailActive = value, hasUserPreferencesChanged = true)
        }
    }

    override fun onEmailElevatorAlertPreferenceChanged(value: Boolean) {
        elevatorState.update { current ->
            current.copy(isEmailActive = value, hasUserPreferencesChanged = true)
        }
    }

    override fun getSchedules(id: String): AlertingLineSchedules {
        return alertingManager.getSubscriptionsSchedulesForLine(id)
    }

    override suspend fun toggleLineAlerting(
        line: IFavoriteLine<*>,
        isEnabled: Boolean,
    ) {
        // Flips and marks only the line with the matching id, then derives isPushEnabled from
        // whether any line is still subscribed. With A subscribed and B not, disabling A sets
        // isPushEnabled to false. Unlike onPushAlertPreferenceChanged, this does not write the
        // push key to SharedPreferences.
        itPrilaRelState.update {
            val newLine = it.lines?.map { subscribedLine ->
                if (subscribedLine.line.id == line.id)
                    subscribedLine.copy(isSubscribed = isEnabled, hasSubscriptionChanged = true)
                else
                    subscribedLine
            }

            it.copy(
                isPushEnabled = newLine?.any { subscribedLine ->
                    subscribedLine.isSubscribed
                } == true,
                lines = newLine,
            )
        }
    }

    override fun onPushAlertPreferenceChanged(value: Boolean) {
        // Written at once, unlike the email toggles.
        prefs.edit {
            putBoolean("pref_push_notifications_info_trafic_enabled", value)
        }

        // Sets every line to the same value and marks all of them changed, so the next save
        // subscribes or unsubscribes every favorite line.
        itPrilaRelState.update {
            val newLine = it.lines?.map { subscribedLine ->
                subscribedLine.copy(isSubscribed = value, hasSubscriptionChanged = true)
            }

            it.copy(isPushEnabled = value, lines = newLine)
        }
    }

    /**
     * Works on one snapshot of each state taken here.
     */
    override suspend fun savePrefsIfPreferenceChanged() {
        val itAlertPrefs = itPrilaRelState.value
        val elevatorAlertPrefs = elevatorState.value
        // Both email flags are sent together whenever either screen changed, because the request
        // carries both.
        if (itAlertPrefs.hasUserPreferencesChanged || elevatorAlertPrefs.hasUserPreferencesChanged) {
            val user = user.value

            repository.updateUser(
                StifUpdateUserRequest(
                    firstName = user?.firstName ?: "",
                    lastName = user?.lastName ?: "",
                    email = user?.email ?: "",
                    preferences = StifPreferences(
                        alerts = Alert(
                            infoTrafficEmail = itAlertPrefs.isEmailActive,
                            elevatorEmail = elevatorAlertPrefs.isEmailActive,
                        ),
                    ),
                ),
            )
        }

        // Subscription updates run whether or not the user update ran; null lines end the save
        // here.
        val subscribedLineList = itAlertPrefs.lines ?: return
        subscribedLineList.forEach { subscribedLine ->
            if (subscribedLine.hasSubscriptionChanged) {
                val id = subscribedLine.line.id
                alertingManager.updateSubscriptionsForLine(
                    id = id,
                    body = AlertingRequestBodySubscription(
                        schedules = with(subscribedLine) {
                            if (!isSubscribed) {
                                // A schedule without days unsubscribes the line
                                listOf(AlertingSchedule(days = emptyList(), enabled = false))
                            } else {
                                // A subscribed line is sent a morning and an afternoon schedule
                                // filled by their default setters, not the schedules returned by
                                // getSchedules.
                                listOf(
                                    AlertingSchedule().apply { setDefaultValuesMorning() },
                                    AlertingSchedule().apply { setDefaultValuesAfternoon() },
                                )
                            }
                        },
                    ),
                )
            }
        }
    }

    private fun resetStates() {
        itPrilaRelState.value = ITPrilaRelState()
        elevatorState.value = ElevatorPreferencesState()
    }

    override fun onPushOutOfRangeAlertPreferenceChanged(value: Boolean) {
        prefs.edit {
            // Stores the raw value, so true means out-of-range alerts are disabled.
            putBoolean(
                "pref_push_out_of_range_it_disabled",
                value,
            )
        }

        // The snooze user property is set to enabled when value is true, matching the disabled
        // flag above.
        sdkTagManager.updateUserProperties(
            properties = mapOf(Events.SNOOZE.value to if (value) Events.ENABLED.value else Events.DISABLED.value),
            caching = true,
        ) { batch() }

        itPrilaRelState.update { current ->
            current.copy(isOutOfRangeDisabled = value)
        }
    }
}
