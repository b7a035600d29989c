/*
 * Loads the enterprise support items as soon as the view model is created and publishes each phase
 * as a fresh EnterpriseSupportState through a read-only StateFlow. The use case's flow is
 * collected in viewModelScope, so collection stops when the view model is cleared. The cache can
 * also be cleared on demand.
 */
package com.app.idfm.maas.ui.enterprise.support

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.idfm.maas.domain.enterprise.support.GetEnterpriseSupportsUseCase
import com.calberio.core.domain.OpenBrowserUseCase
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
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
import kotlinx.coroutines.launch

class EnterpriseSupportViewModel(
    private val handle: SavedStateHandle,
    private val getEnterpriseSupportsUseCase: GetEnterpriseSupportsUseCase,
    val openBrowser: OpenBrowserUseCase,
    val appNetworkManager: AppNetworkManager,
    val sdkTagManager: SDKTagManager
) : ViewModel() {
    val brandId = handle.get<String>("brandId").orEmpty()

    private val _state = MutableStateFlow(EnterpriseSupportState())
    internal val state: StateFlow<EnterpriseSupportState> = _state

    init {
        // Each handler replaces the whole state instead of copying it, so entering loading or
        // error drops any items that were shown before.
        getEnterpriseSupportsUseCase()
            .onLoading {
                _state.update {
                    EnterpriseSupportState(loading = true)
                }
            }
            .onEachData { result ->
                if (result is Result.Error) {
                    _state.update {
                        EnterpriseSupportState(error = true)
                    }
                } else if (result is Result.Success) {
                    _state.update {
                        EnterpriseSupportState(items = result.data)
                    }
                }
            }
            .onError {
                _state.update {
                    EnterpriseSupportState(error = true)
                }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    fun clearEnterpriseSupportCache() {
        viewModelScope.launch(Dispatchers.IO) {
            getEnterpriseSupportsUseCase.clearCache()
        }
    }
}
