/*
 * Decides where the first-launch flow goes next and sends analytics tags for the user's choice.
 * When connect is selected, the view model reads the current user in the background. It then posts
 * a one-shot navigation event to either the connect LiveData or the backups LiveData. The two tag
 * methods only forward fixed event values to the tag manager.
 */
package com.`is`.android.billetique.nfc.ticketing.firstlaunch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.feature.interop.auth.GetUserUseCase
import app.core.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BatchEvents
import com.calberio.sdktagmanager.events.SolrarenEvents
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class FirstLaunchViewModel(
    private val getUserUseCase: GetUserUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    val tagManager: SDKTagManager,
) : ViewModel() {

    private val _navigateToConnect = MutableLiveData<Event<Unit>>()
    val navigateToConnect: LiveData<Event<Unit>> = _navigateToConnect
    private val _navigateToBackups = MutableLiveData<Event<Unit>>()
    val navigateToBackups: LiveData<Event<Unit>> = _navigateToBackups

    fun altetroConnectSelected() {
        viewModelScope.launch(dispatcherProvider.io) {
            // firstOrNull returns null both when the flow ends without emitting and when its first
            // value is null, so either case leads to connect. Any non-null user leads to backups.
            if (getUserUseCase.invoke().firstOrNull() == null) {
                // postValue is used instead of setValue because this block runs on the io
                // dispatcher, not the main thread.
                _navigateToConnect.postValue(Event(Unit))
            } else {
                _navigateToBackups.postValue(Event(Unit))
            }
        }
    }

    fun tagNewUser() {
        // A single track call records the new-user case under three tag calls, and two of them
        // reuse the same BUY_NEW_USER value.
        tagManager.track {
            batch(BatchEvents.HCE_NEW_USER.value)
            matomo(SolrarenEvents.BUY_NEW_USER.value)
            solraren(SolrarenEvents.BUY_NEW_USER.value)
        }
    }

    fun tagFindTicketFromHistory() {
        tagManager.track {
            batch(BatchEvents.HCE_OLD_USER.value)
        }
    }
}
