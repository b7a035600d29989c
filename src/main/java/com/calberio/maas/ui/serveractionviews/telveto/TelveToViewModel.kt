/*
 * Holds the state behind the TelveTo screen. getMsp loads a ProService by id through
 * GetProServiceUseCase, converts it with toMspModel and publishes it through mspState, while
 * loading and showError report progress and failure. From construction it also collects the
 * StateSource flow in viewModelScope and records whether the user is non-null, which
 * isUserConnected returns. dispatchAction hands an Action to the optional ActionHandler with
 * ActionContext.BUY.
 */
package com.calberio.maas.ui.serveractionviews.telveto

import app.action.Action
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import handlers.ActionHandler
import app.context.ActionContext
import app.vehicle.ProService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger2 as Logger
import msp.MspModel
import msp.toMspModel
import app.bottombar.NavFragment
import proservice.GetProServiceUseCase
import com.calberio.sdktagmanager.SDKTagManager
import coroutine.multiresult.buildMultipleResult
import app.repository.contract.StateSource

internal class TelveToViewModel(
    private val getProviderUseCase: GetProServiceUseCase,
    private var getUser: StateSource,
    private val actionInterop: ActionHandler?,
    val sdkTagManager: SDKTagManager
) : ViewModel() {

    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    private val _mspState = MutableStateFlow<MspModel?>(null)
    /**
     * Stays null until the first successful getMsp, and a later success replaces the value.
     */
    val mspState: LiveData<MspModel?> = _mspState.asLiveData()

    val showError: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Written both by the flow observer and by setUserConnected, so whichever runs last decides
     * the value.
     */
    private var isUserConnected: Boolean = false

    init {
        observeUserConnected()
    }

    /**
     * Does nothing and returns null when no ActionHandler was supplied.
     */
    fun dispatchAction(action: Action, fragment: NavFragment) =
        actionInterop?.handleAction(action, fragment, ActionContext.BUY)

    fun setUserConnected(value: Boolean) {
        isUserConnected = value
    }

    fun isUserConnected(): Boolean = isUserConnected

    private fun observeUserConnected() {
        getUser.invoke()
            .onEach { user -> setUserConnected(user != null) }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    fun getMsp(mspId: String) {
        viewModelScope.buildMultipleResult<ProService>(loadingLiveData = loading) {
            request {
                // first() takes only the first value the use case emits for this id, so later
                // emissions are not seen.
                getProviderUseCase(mspId).first()
            }
            onSuccess { data ->
                _mspState.value = data.toMspModel()
            }
            // On failure mspState keeps its previous value, and showError is set to true but never
            // reset in this class.
            onFailed { error ->
                showError.value = true
                Logger.error(error.displayMessage)
            }
        }
    }
}
