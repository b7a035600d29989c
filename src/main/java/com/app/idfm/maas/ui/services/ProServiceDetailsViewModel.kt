/*
 * Holds the state of the detail screen for one service, whose id is read from the saved state.
 * Construction starts loadProService and observeUserConnected at once. loadProService collects the
 * use case's results: it sends a one-shot id event through proService when the service is already
 * linked, and otherwise publishes the service in uiState. observeUserConnected keeps
 * isUserConnected in step with the user source.
 */
package com.app.idfm.maas.ui.services

import app.action.Action
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import handlers.ActionHandler
import app.context.ActionContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.bottombar.NavFragment
import proservice.GetProServiceUseCase
import analytics.FeedbackTracker
import app.repository.contract.StateSource

internal class ProServiceDetailsViewModel(
    handle: SavedStateHandle,
    private val getProServiceUseCase: GetProServiceUseCase,
    private var getUser: StateSource,
    private val actionInterop: ActionHandler?,
    private val sdkTagManager: FeedbackTracker,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    var isUserConnected = false

    /**
     * Falls back to an empty id when the saved state has no entry under this key.
     */
    private val mspId: String = handle["intent-msp-id"] ?: ""

    private val mutableProService = MutableLiveData<Event2<String>>()
    val proService: LiveData<Event2<String>> = mutableProService

    private val mutableUiState = MutableStateFlow(ProServiceDetailState())
    val uiState: StateFlow<ProServiceDetailState> get() = mutableUiState

    init {
        loadProService()
        observeUserConnected()
    }

    /**
     * Returns null without acting when no ActionHandler was supplied.
     */
    fun onAction(action: Action, fragment: NavFragment) =
        actionInterop?.handleAction(action, fragment, ActionContext.SERVICES)

    fun loadProService() {
        viewModelScope.launch(dispatcherProvider.io) {
            // Replaces the whole state instead of copying it, so any earlier service or error flag
            // is cleared while loading.
            mutableUiState.update { ProServiceDetailState(loading = true) }
            getProServiceUseCase(mspId).collect {
                when (it) {
                    is Result.Success -> {
                        val service = it.data
                        if (service.isLinked) {
                            // postValue is used because this runs on the io dispatcher. A linked
                            // service only emits this event and does not touch uiState.
                            mutableProService.postValue(Event2(service.id))
                        } else {
                            mutableUiState.update { ProServiceDetailState(service, false, false) }
                        }
                    }

                    is Result.Error -> {
                        mutableUiState.update { ProServiceDetailState(loading = false, error = true) }
                    }
                }
            }
        }
    }

    fun observeUserConnected() {
        // Any non-null user counts as connected. The collection is tied to viewModelScope and ends
        // when the ViewModel is cleared.
        getUser()
            .onEach { isUserConnected = it != null }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    fun getSdkTagManager() = sdkTagManager
}
