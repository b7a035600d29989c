/*
 * Holds the state of a consumption alert and notification preferences screen as several
 * StateFlows, each with a private mutable copy and a public read-only view. initState loads the
 * consumption alert; an error or an active alert then chains the charges summary and notification
 * group loads. onEvent applies user edits to the current values, sets the dirty flags and
 * recomputes the submit flag. Back compares values with their stored references and either starts
 * updateConsumptionPreferences or enqueues SaveNlPreferencesWorker. confirmConsumptionChange
 * writes the pending values through the use cases and, on success, turns the saved values into the
 * new references.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.preferences

import android.content.SharedPreferences
import analytics.FeedbackTracker
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import communication.AccountType
import communication.CommunicationType
import communication.PrefsNotification
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.isFailure
import nl.zennenex.consumption.NlPreferencesConsumption.NlPreferencesConsumptionActive
import nl.zennenex.consumption.NlPreferencesConsumption.NlPreferencesConsumptionInactive
import com.`is`.android.billetique.nfc.ticketing.nl.preferences.NlPreferencesAction
import com.`is`.android.billetique.nfc.ticketing.nl.preferences.SaveNlPreferencesWorker
import app.core.result.CoroutinesDispatcherProvider
import nl.meldario.GetNlChargesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.notification.ChannelUpdater
import app.notification.GroupRepository
import preferences.GetConsumptionAlertUseCase
import preferences.UpdateConsumptionAlertUseCase
import state.ChargesState
import state.InfosState
import state.PrefsConsumptionState
import state.PrefsJourneyDeleteState
import state.PrefsNotificationsState
import tracking.NlClickEvent
import app.util.hasSameSizeAndLast
import app.util.onEachData
import app.util.onError
import java.util.Calendar

class NlPreferencesViewModel(
    private val sharedPrefs: SharedPreferences,
    private val getPrefsConsumption: GetConsumptionAlertUseCase,
    private val updatePrefsConsumption: UpdateConsumptionAlertUseCase,
    private val getCharges: GetNlChargesUseCase,
    private val getPrefsNotifications: GroupRepository,
    private val updatePrefsNotifications: ChannelUpdater,
    private val dispatchers: CoroutinesDispatcherProvider,
    private val workManager: WorkManager,
    val sdkTagManager: FeedbackTracker
) : ViewModel() {

    /**
     * Read synchronously from SharedPreferences at construction, so a welcome message closed in an
     * earlier session starts closed.
     */
    private val welcomeStateFlow = MutableStateFlow(InfosState(isWelcomeMessageClosed = isWelcomeMessageClosed()))
    val welcomeState: StateFlow<InfosState> = welcomeStateFlow.asStateFlow()
    private val consumptionStateFlow = MutableStateFlow(PrefsConsumptionState())
    val consumptionState: StateFlow<PrefsConsumptionState> = consumptionStateFlow.asStateFlow()
    private val chargesSummaryStateFlow = MutableStateFlow(ChargesState())
    val chargesSummaryFlow: StateFlow<ChargesState> = chargesSummaryStateFlow.asStateFlow()
    private val notificationStateFlow = MutableStateFlow(PrefsNotificationsState())
    val notificationState: StateFlow<PrefsNotificationsState> = notificationStateFlow.asStateFlow()
    private val saveStateFlow = MutableStateFlow(PrefsJourneyDeleteState())
    val saveState: StateFlow<PrefsJourneyDeleteState> = saveStateFlow.asStateFlow()
    /**
     * Set by updateSubmitEnabled to whether the edited values differ from their references; it is
     * cleared by the save paths and set back to true when a confirm fails.
     */
    private val isSubmitting = MutableStateFlow(false)
    val submittingFlow: StateFlow<Boolean> = isSubmitting

    /**
     * Set by onEvent and never cleared there; they decide which remote updates run, and a pending
     * consumption change makes Back ask for confirmation instead of saving.
     */
    private var consumptionChanged = false
    private var notificationsChanged = false

    fun onEvent(event: NlPreferencesAction) {
        when (event) {
            is NlPreferencesAction.CloseWelcomeMessage -> {
                // The in-memory state changes first so the UI reacts at once; the flag is then
                // stored through the KTX edit block, which applies asynchronously by default.
                welcomeStateFlow.update { it.copy(isWelcomeMessageClosed = true) }
                closeWelcomeMessage()
            }
            is NlPreferencesAction.AlertActive -> {
                consumptionChanged = true
                consumptionStateFlow.update {
                    // The fallback for oldAlert is false when enabling and true when disabling, so
                    // with nothing loaded the toggle always differs from its reference. Enabling
                    // resets both the value and its reference to 5000, so only the toggle counts
                    // as a change until the value is edited.
                    val newValue = if (event.isAlertActive) NlPreferencesConsumptionActive(alertValue = 5000, oldAlertValue = 5000, oldAlert = it.prefsConsumption?.oldAlert ?: false) else NlPreferencesConsumptionInactive().copy(oldAlert = it.prefsConsumption?.oldAlert ?: true)
                    it.copy(prefsConsumption = newValue)
                }
                // Enabling the alert also switches on both the MAIL and NOTIF channels; disabling
                // leaves the channels unchanged.
                if (event.isAlertActive) {
                    notificationsChanged = true
                    notificationStateFlow.update { state ->
                        state.copy(prefsNotification = updateChannels(state.prefsNotification, listOf(CommunicationType.MAIL, CommunicationType.NOTIF), true))
                    }
                }
                // The same tag is used as the tracked event and as the click name.
                trackNlClick(if (event.isAlertActive) NlClickEvent.NL_CLICK_ENABLE_ALERT.value else NlClickEvent.NL_CLICK_DISABLE_ALERT.value)
                updateSubmitEnabled()
            }
            is NlPreferencesAction.AlertValue -> {
                consumptionChanged = true
                consumptionStateFlow.update {
                    // Precondition: the alert must already be active; the unchecked cast throws
                    // for an inactive or missing consumption value.
                    val newValue = it.prefsConsumption as NlPreferencesConsumptionActive
                    it.copy(prefsConsumption = newValue.copy(alertValue = event.alertValue))
                }
                updateSubmitEnabled()
            }
            is NlPreferencesAction.MailActive -> {
                notificationsChanged = true
                notificationStateFlow.update { state ->
                    state.copy(prefsNotification = updateChannels(state.prefsNotification, listOf(CommunicationType.MAIL), event.isMailActive))
                }
                updateSubmitEnabled()
            }
            is NlPreferencesAction.NotificationActive -> {
                notificationsChanged = true
                notificationStateFlow.update { state ->
                    state.copy(prefsNotification = updateChannels(state.prefsNotification, listOf(CommunicationType.NOTIF), event.isNotificationActive))
                }
                updateSubmitEnabled()
            }
            is NlPreferencesAction.Back -> submitConsumptionChange()
        }
    }

    /**
     * Init states
     */
    fun initState() {
        // Only the consumption load starts here; charges and notification groups load from its
        // result.
        fetchConsumptionPrefs()
    }

    private fun isWelcomeMessageClosed(): Boolean {
        return sharedPrefs.getBoolean("PREF_WELCOME_MESSAGE_CLOSED", false)
    }

    private fun closeWelcomeMessage() {
        sharedPrefs.edit {
            putBoolean("PREF_WELCOME_MESSAGE_CLOSED", true)
        }
    }

    private fun fetchConsumptionPrefs() {
        // Each emission replaces the whole state object, so loading, error and data never coexist
        // and earlier fields are dropped.
        viewModelScope.launch {
            getPrefsConsumption.fetchConsumptionAlert()
                .onStart { consumptionStateFlow.update { PrefsConsumptionState(loading = true) } }
                .onEach { result ->
                    when (result) {
                        is Result.Error -> {
                            // On error, charges and notification groups are still loaded, so those
                            // sections can show without a consumption value.
                            consumptionStateFlow.update { PrefsConsumptionState(error = result.displayMessage) }
                            getChargesSummary()
                            fetchPrefsNotification()
                        }
                        is Result.Success -> {
                            consumptionStateFlow.update { PrefsConsumptionState(prefsConsumption = result.data) }
                            // On success, the dependent loads run only for an active alert; an
                            // inactive alert leaves the charges and notification states at their
                            // defaults.
                            if (result.data.isAlertActive) {
                                getChargesSummary()
                                fetchPrefsNotification()
                            }
                        }
                    }
                }
                .flowOn(Dispatchers.IO)
                .launchIn(this)
        }
    }

    private fun fetchPrefsNotification() {
        viewModelScope.launch {
            getPrefsNotifications.loadGroups()
                .onStart {
                    notificationStateFlow.update { PrefsNotificationsState(loading = true) }
                }
                .onEach { result ->
                    when (result) {
                        is Result.Error -> {
                            notificationStateFlow.update { PrefsNotificationsState(error = result.displayMessage) }
                        }
                        is Result.Success -> {
                            // Only the group for DEFAULT_ACCOUNT_TYPE is kept; if none matches,
                            // prefsNotification is null and the channel comparison yields null.
                            notificationStateFlow.update { PrefsNotificationsState(prefsNotification = result.data.find { it.accountType == DEFAULT_ACCOUNT_TYPE }) }
                        }
                    }
                }
                .flowOn(Dispatchers.IO)
                .launchIn(this)
        }
    }

    private fun getChargesSummary() {
        viewModelScope.launch {
            // The query uses the current date and time at the moment of the call.
            getCharges(Calendar.getInstance(), false)
                .onStart { chargesSummaryStateFlow.update { ChargesState(loading = true) } }
                .onEachData { result ->
                    when (result) {
                        is Result.Success -> chargesSummaryStateFlow.update { ChargesState(charges = result.data) }
                        is Result.Error -> chargesSummaryStateFlow.update { ChargesState(error = true) }
                    }
                }
                .onError { chargesSummaryStateFlow.update { ChargesState(error = true) } }
                .flowOn(Dispatchers.IO)
                .launchIn(this)
        }
    }

    private fun trackNlClick(
        tag: String
    ) {
        // The block adds Matomo-specific data to the tracked event.
        sdkTagManager.track(tag) {
            matomo { setClickName(tag) }
        }
    }

    private fun updateSubmitEnabled() {
        // null or true means the notification channels are unchanged
        val areNotificationsChanged = notificationStateFlow.value.prefsNotification?.channels?.let { channels ->
            channels.hasSameSizeAndLast(notificationStateFlow.value.prefsNotification?.initialChannels ?: emptyList())
        }
        // True if the toggle differs from oldAlert, or the active value differs from its
        // reference, or the channels differ. For an inactive value both casts give null, so only
        // the toggle and channels count. Example: active with alertValue 7000 and oldAlertValue
        // 5000 gives true.
        val isConsumptionChanged = consumptionStateFlow.value.prefsConsumption?.isAlertActive != consumptionStateFlow.value.prefsConsumption?.oldAlert ||
                (consumptionStateFlow.value.prefsConsumption as? NlPreferencesConsumptionActive)?.alertValue != (consumptionStateFlow.value.prefsConsumption as? NlPreferencesConsumptionActive)?.oldAlertValue ||
                areNotificationsChanged == false
        isSubmitting.update { isConsumptionChanged }
    }

    /**
     * Returns a new PrefsNotification with the listed channels added or removed. It keeps the
     * given initialChannels, so edits stay comparable to the loaded reference.
     */
    private fun updateChannels(
        initialNotif: PrefsNotification?,
        channelToUpdate: List<CommunicationType>,
        value: Boolean
    ): PrefsNotification {
        return if (initialNotif != null) {
            initialNotif.channels.toMutableList().run {
                if (value) {
                    // Only channels not yet present are added, so the list never holds a
                    // duplicate. Example: [MAIL] with MAIL and NOTIF enabled becomes [MAIL,
                    // NOTIF]. Sorting keeps the order independent of the order of clicks.
                    addAll(channelToUpdate.filterNot { it in this })
                    sort()
                } else {
                    // Every listed channel is removed, whether it was present or not.
                    removeIf { it in channelToUpdate }
                }
                initialNotif.copy(channels = this)
            }
        } else {
            // With no loaded group, the reference starts empty. The channel comparison therefore
            // sees the channels chosen here as a change.
            val channels = if (value) channelToUpdate.toList() else emptyList()
            PrefsNotification(
                accountType = DEFAULT_ACCOUNT_TYPE,
                channels = channels,
                initialChannels = emptyList(),
            )
        }
    }

    //region submit update consumption @{
    private fun submitConsumptionChange() {
        // Same change test as updateSubmitEnabled, recomputed from the current state. When nothing
        // changed, Back does nothing here.
        val areNotificationsChanged = notificationStateFlow.value.prefsNotification?.channels?.let { channels ->
            channels.hasSameSizeAndLast(notificationStateFlow.value.prefsNotification?.initialChannels ?: emptyList())
        }
        if (consumptionStateFlow.value.prefsConsumption?.isAlertActive != consumptionStateFlow.value.prefsConsumption?.oldAlert ||
            (consumptionStateFlow.value.prefsConsumption as? NlPreferencesConsumptionActive)?.alertValue != (consumptionStateFlow.value.prefsConsumption as? NlPreferencesConsumptionActive)?.oldAlertValue ||
            areNotificationsChanged == false) {
            // A true or missing toggle goes through updateConsumptionPreferences. Only an explicit
            // false is handed to the background worker.
            if (consumptionStateFlow.value.prefsConsumption?.isAlertActive != false) {
                updateConsumptionPreferences()
            } else {
                workManager.enqueue(
                    OneTimeWorkRequestBuilder<SaveNlPreferencesWorker>()
                        .setInputData(
                            Data.Builder()
                                .putBoolean("isAlertActive", consumptionStateFlow.value.prefsConsumption?.isAlertActive ?: false)
                                .putInt("alertValue", (consumptionStateFlow.value.prefsConsumption as? NlPreferencesConsumptionActive)?.alertValue ?: -1)
                                .build()
                        )
                        .build()
                )
            }
        }
    }

    private fun updateConsumptionPreferences() {
        // Runs on the computation dispatcher from the injected provider.
        viewModelScope.launch(dispatchers.computation) {
            // A pending consumption edit is not saved here. It only raises showAlertValueUpdate
            // and stops, leaving the save to confirmConsumptionChange.
            if (consumptionChanged) {
                welcomeStateFlow.update { it.copy(showAlertValueUpdate = true) }
                return@launch
            } else {
                isSubmitting.update { false }
                welcomeStateFlow.update { it.copy(updateResult = null) }
            }
            // Reached only for notification-only edits; with nothing to send, updateNotification
            // stays null.
            val updateNotification = if (notificationsChanged) {
                notificationStateFlow.value.prefsNotification?.let {
                    updatePrefsNotifications.updateChannels(listOf(it.accountType), it.channels)
                }
            } else null
            // A null result (no update sent) counts as success, the same as Result.Success.
            if (updateNotification is Result.Error) {
                welcomeStateFlow.update { it.copy(updateResult = false) }
            } else {
                isSubmitting.update { false }
                welcomeStateFlow.update { it.copy(updateResult = true) }
            }
        }
    }

    /**
     * Saves the pending consumption and channel values, each only if its dirty flag is set.
     * Clearing updateResult first lets observers see a fresh result for each attempt.
     */
    fun confirmConsumptionChange() {
        welcomeStateFlow.update { it.copy(updateResult = null) }
        viewModelScope.launch {
            isSubmitting.update { false }
            // Without a loaded consumption value there is nothing to send, so the attempt is
            // reported as failed.
            if (consumptionState.value.prefsConsumption == null) {
                welcomeStateFlow.update { it.copy(updateResult = false) }
                return@launch
            }
            isSubmitting.update { false }
            welcomeStateFlow.update { it.copy(updateResult = null) }
            val updateConsumption = if (consumptionChanged) {
                // The alert value is null for an inactive state. On success the active value
                // becomes its own reference, so a later change check no longer sees it.
                updatePrefsConsumption.updateConsumptionAlert(
                    consumptionState.value.prefsConsumption!!.isAlertActive,
                    (consumptionState.value.prefsConsumption as? NlPreferencesConsumptionActive)?.alertValue
                ).also { result ->
                    if (result is Result.Success) {
                        (consumptionState.value.prefsConsumption as? NlPreferencesConsumptionActive)?.let { active ->
                            consumptionStateFlow.update { it.copy(prefsConsumption = active.copy(oldAlertValue = active.alertValue)) }
                        }
                    }
                }
            } else null
            // The channels captured in prefs are sent and, on success, become initialChannels.
            val updateNotification = if (notificationsChanged) {
                notificationState.value.prefsNotification?.let { prefs ->
                    updatePrefsNotifications.updateChannels(listOf(prefs.accountType), prefs.channels).also { result ->
                        if (result is Result.Success) {
                            // the saved channels become the new reference
                            notificationStateFlow.update { it.copy(prefsNotification = prefs.copy(initialChannels = prefs.channels)) }
                        }
                    }
                }
            } else null
            // Either failure marks the attempt failed and sets the submit flag back to true. The
            // dirty flags stay as they were, so the same edits can be retried.
            if (updateConsumption?.isFailure() == true || updateNotification?.isFailure() == true) {
                isSubmitting.update { true }
                welcomeStateFlow.update { it.copy(updateResult = false) }
                return@launch
            }
            isSubmitting.update { false }
            welcomeStateFlow.update { it.copy(updateResult = true) }
            // On full success the stored consumption value is rebuilt through withAlert with its
            // own toggle, and the consumption dirty flag is cleared.
            consumptionStateFlow.update { it.copy(prefsConsumption = it.prefsConsumption?.let { saved -> saved.withAlert(saved.isAlertActive) }) }
            consumptionChanged = false
        }
    }
    //endregion@}

    private companion object {
        /**
         * Account type used both to pick the loaded notification group and to build a new one when
         * none was loaded.
         */
        val DEFAULT_ACCOUNT_TYPE = AccountType.MOBILITY_ACCOUNT
    }
}
