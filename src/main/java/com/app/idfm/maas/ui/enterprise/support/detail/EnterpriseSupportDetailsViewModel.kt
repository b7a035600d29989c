/*
 * Loads the details of one enterprise support entry as soon as the view model is created and
 * exposes them as a state flow. The id comes from the saved state handle. The use case flow runs
 * on the IO dispatcher within the view model scope, and each loading, data or error event replaces
 * the whole state.
 */
package com.app.idfm.maas.ui.enterprise.support.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.idfm.maas.domain.enterprise.support.GetEnterpriseSupportDetailsUseCase
import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportState
import com.calberio.core.domain.OpenBrowserUseCase
import com.calberio.core.utilities.result.Result
import com.calberio.sdktagmanager.SDKTagManager
import app.util.onEachData
import app.util.onError
import app.util.onLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update

class EnterpriseSupportDetailsViewModel(
    handle: SavedStateHandle,
    getEnterpriseSupportDetailsUseCase: GetEnterpriseSupportDetailsUseCase,
    val openBrowser: OpenBrowserUseCase,
    val sdkTagManager: SDKTagManager,
) : ViewModel() {

    /**
     * A missing "supportId" argument becomes an empty string, which is still passed to the use
     * case.
     */
    val supportId: String = handle.get<String>("supportId") ?: ""

    private val _state = MutableStateFlow(EnterpriseSupportState())
    internal val state: StateFlow<EnterpriseSupportState> = _state

    init {
        getEnterpriseSupportDetailsUseCase.invoke(supportId).onLoading {
            // Each update builds a new state, so earlier items or error flags are dropped rather
            // than merged.
            _state.update { EnterpriseSupportState(loading = true) }
        }.onEachData { result ->
            when (result) {
                is Result.Error -> _state.update { EnterpriseSupportState(error = true) }
                is Result.Success -> _state.update { EnterpriseSupportState(items = result.data) }
                else -> {}
            }
        }.onError {
            // The onError branch produces the same state as a Result.Error value.
            _state.update { EnterpriseSupportState(error = true) }
        }.flowOn(Dispatchers.IO).launchIn(viewModelScope)
    }
}
