/*
 * Backs a preferences screen by joining two delegates through Kotlin interface delegation.
 * Ticketing members such as setPreferenceActive resolve to one delegate, and IV members such as
 * toggleLineAlerting resolve to the other. The view model owns only the ticketing state flow, and
 * each ticketing change updates that flow before it is passed on. Line toggles and the final save
 * run in coroutines started from viewModelScope.
 */
package com.app.idfm.feature.prilarel.ui

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.idfm.feature.prilarel.ui.state.TicketingPreferencesState
import com.calberio.feature.interop.ugapeticketing.TicketingPrilaRelDelegate
import com.calberio.feature.interop.ugapeticketing.TicketingNotificationCategory
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine

import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PrilaRelViewModel(
    ticketingDelegate: TicketingPrilaRelDelegate,
    itDelegate: IVPrilaRelDelegate,
    private val dispatcher: CoroutinesDispatcherProvider
) : ViewModel(), TicketingPrilaRelDelegate by ticketingDelegate,
    IVPrilaRelDelegate by itDelegate {

    /**
     * Holds the no-argument default until init replaces it.
     */
    private val _ticketingState =
        MutableStateFlow(TicketingPreferencesState())
    val ticketingState = _ticketingState.asStateFlow()

    /**
     * Init Ticketing preferences
     *
     * Init IV preferences
     */
    fun init(context: Context) {
        // Builds the state from the context and this view model, and drops whatever the flow held
        // before.
        _ticketingState.update { TicketingPreferencesState(context, this) }
        initIVData(viewModelScope)
    }

    /**
     * Handles Ticketing preference changes
     */
    fun onPreferenceValueChanged(
        context: Context,
        preference: TicketingNotificationCategory,
        value: Boolean
    ) {
        // This when is an expression with no else branch, so it must cover every category; the
        // local state changes before the delegate stores the value.
        _ticketingState.update { state ->
            when (preference) {
                TicketingNotificationCategory.TicketAboutToBegin -> state.copy(isTicketAboutToBeginActive = value)
                TicketingNotificationCategory.TicketAboutToEnd -> state.copy(isTicketAboutToEndActive = value)
                TicketingNotificationCategory.TicketCounterLow -> state.copy(isTicketCounterLowActive = value)
                TicketingNotificationCategory.ShowLastValidation -> state.copy(isShowLastValidationActive = value)
            }
        }
        setPreferenceActive(context, value, preference)
    }

    fun setLineAlerting(line: IFavoriteLine<*>, isEnabled: Boolean) {
        // Runs the suspending toggle on the io dispatcher; the launched job is not kept, so its
        // outcome is not returned to the caller.
        viewModelScope.launch(dispatcher.io) {
            toggleLineAlerting(line, isEnabled)
        }
    }

    // Runs with its own SupervisorJob so the save is not cancelled together with the view model scope
    fun onLeaveScreen() {
        viewModelScope.launch(dispatcher.computation + SupervisorJob()) {
            savePrefsIfPreferenceChanged()
        }
    }
}
