/*
 * Backs a preferences screen with two state flows: one for ticketing preferences and one for the
 * status of a contract check. Calls to PreferenceStore and PrilaRelStore are delegated to injected
 * objects, so readInt, writeInt, writeBoolean, bindScope, setLineEnabled and saveChanges come from
 * those objects. init should run first: it builds the preferences state from the counter-alert
 * flag and then binds the delegate store to viewModelScope. A contract check starts in
 * checkAccountsThen, which either collects the flag flow or runs a fallback that sets the status.
 * Each preference setter updates the in-memory state and then persists the value through the
 * delegated writers.
 */
package prilarel.ui

import android.content.Context
import analytics.FeedbackTracker
import app.tracking2.TrackingScreen
import app.core.result.CoroutinesDispatcherProvider
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import app.preferences.contract.FlowFlagSource
import app.preferences.contract.PreferenceKey
import app.preferences.contract.PreferenceStore
import app.preferences.contract.SuspendFlagSource
import app.preferences.state.CountAlertState
import app.preferences.state.Default
import app.preferences.state.HasWelsaRen
import app.preferences.state.Loading
import app.preferences.state.PreferenceUiState
import app.preferences.state.TicketingPreferencesState
import app.repository.contract.StateSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

/**
 * There are two dispatcher providers. Launches in init and in the contract checks use
 * dispatcherProvider, while line alerting and saving use dispatcher.
 */
internal class PrilaRelViewModel(
    private val hasNl: FlowFlagSource,
    private val getUser: StateSource,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val ticketingDelegate: PreferenceStore,
    private val itDelegate: PrilaRelStore,
    dispatcher: CoroutinesDispatcherProvider,
    private val sdkTagManager: FeedbackTracker,
    private val counterAlertEnabled: SuspendFlagSource,
) : ViewModel(),
    PreferenceStore by ticketingDelegate,
    PrilaRelStore by itDelegate {

    /**
     * Holds a default TicketingPreferencesState until init replaces it.
     */
    private val preferencesState = MutableStateFlow<TicketingPreferencesState>(
        TicketingPreferencesState()
    )
    private val dispatcher = dispatcher
    val preferences = preferencesState.asStateFlow()

    /**
     * Starts as Loaded. Later updates set it to Loading, HasWelsaRen, Default or Unavailable.
     */
    private val welsaRenState = MutableStateFlow<PreferenceUiState>(
        PreferenceUiState.Loaded
    )
    val welsaRen = welsaRenState.asStateFlow()

    private fun clearAccountCheck() {
        welsaRenState.update { PreferenceUiState.Loaded }
    }

    private fun markAccountCheck() {
        welsaRenState.update { PreferenceUiState.Unavailable }
    }

    fun init(context: Context) {
        viewModelScope.launch(dispatcherProvider.computation) {
            // Replaces the whole state without reading the previous value. The returned value is
            // not used.
            preferencesState.updateAndGet {
                TicketingPreferencesState(counterAlertEnabled.fetchFlag(), context, this@PrilaRelViewModel)
            }
            // Binding runs only after the preferences state is built. Both steps run on the same
            // launched coroutine.
            bindScope(viewModelScope)
        }
    }

    // Checks the NL contract when a user is logged in, otherwise runs the callback
    fun checkAccountsThen(callback: () -> Unit) {
        viewModelScope.launch(dispatcherProvider.computation) {
            // Only the first emission is read. A null user or a flow that emits nothing counts as
            // logged out.
            val isLogged = getUser().firstOrNull() != null
            if (isLogged) checkWelsaRen() else callback()
        }
    }

    fun checkAccounts() {
        // For a logged-out user, the status goes back to Loaded.
        checkAccountsThen { clearAccountCheck() }
    }

    fun checkAccountsOrMarkUnavailable() {
        // For a logged-out user, the status becomes Unavailable instead of Loaded.
        checkAccountsThen { markAccountCheck() }
    }

    fun checkWelsaRen() {
        welsaRenState.update { Loading }
        // Only the flag's first value counts: the flow emits again when the contracts are read again
        // (the NL preferences it opens read them), which would open the preferences once more.
        viewModelScope.launch(dispatcherProvider.computation) {
            // launchIn(this) makes the collection a child of the launched coroutine, so it is
            // cancelled together with viewModelScope.
            hasNl.fetchFlagFlow().take(1).onEach { hasContract ->
                welsaRenState.update {
                    if (hasContract) {
                        HasWelsaRen
                    } else {
                        Default
                    }
                }
            }.launchIn(this)
        }
    }

    fun resetWelsaRenStatus() {
        welsaRenState.update { PreferenceUiState.Loaded }
    }

    fun setTicketCounterThreshold(context: Context, count: Int) {
        // Setting a threshold also turns the alert on. Only the count is persisted.
        preferencesState.updateAndGet { state ->
            state.copy(
                countAlertState = CountAlertState.Enable(
                    isTicketCountAlertActive = true,
                    ticketCountAlertThreshold = count
                )
            )
        }
        writeInt(context, count)
    }

    fun setPreference(context: Context, preference: PreferenceKey, value: Boolean) {
        // writeBoolean runs after the state update, with the same key and value.
        preferencesState.updateAndGet { state ->
            when (preference) {
                // The threshold comes from readInt rather than from the current state. Toggling
                // the switch keeps whatever count the store holds.
                PreferenceKey.TicketCounterLow -> {
                    state.copy(
                        countAlertState = CountAlertState.Enable(
                            isTicketCountAlertActive = value,
                            ticketCountAlertThreshold = readInt(context)
                        )
                    )
                }
                PreferenceKey.ShowLastValidation -> state.copy(isShowLastValidationActive = value)
            }
        }.also { writeBoolean(context, value, preference) }
    }

    fun syncSdkTags() {
        // The event is sent under the MY_NOTIFS screen value. Both tracker configuration blocks
        // are empty.
        sdkTagManager.track(TrackingScreen.MY_NOTIFS.value) {
            configureSolraren { }
            configureMatomo { }
        }
    }

    fun setLineAlerting(line: IFavoriteLine<*>, enabled: Boolean) {
        viewModelScope.launch(dispatcher.io) {
            itDelegate.setLineEnabled(line, enabled)
        }
    }

    fun onLeaveScreen() {
        // A new SupervisorJob in the context replaces viewModelScope's job as the parent. Because
        // of this, saveChanges is not cancelled when the ViewModel is cleared while the screen is
        // being left.
        viewModelScope.launch(dispatcher.computation + SupervisorJob()) {
            itDelegate.saveChanges()
        }
    }
}
