/*
 * Loads the support details for the id held in the saved state and exposes them as a StateFlow
 * that the details screen collects. Construction starts the use case's flow on viewModelScope,
 * with upstream work moved to Dispatchers.IO. Each loading, data or error callback swaps in a
 * fresh EnterpriseSupportState carrying one flag or the item list.
 */
package detail2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.LinkOpener
import com.calberio.core.utilities.result.Result
import flowext.onEachData
import flowext.onError
import flowext.onLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import ng.EnterpriseSupportState
import analytics.FeedbackTracker
import app.enterprise.support.GetEnterpriseSupportDetailsUseCase

class EnterpriseSupportDetailsViewModel(
    handle: SavedStateHandle,
    getEnterpriseSupportDetailsUseCase: GetEnterpriseSupportDetailsUseCase,
    val openBrowser: LinkOpener,
    val sdkTagManager: FeedbackTracker
) : ViewModel() {

    /**
     * A missing argument becomes an empty id, which is still passed to the use case.
     */
    val supportId: String = handle["supportId"] ?: ""
    private val _uiState = MutableStateFlow(EnterpriseSupportState())
    val uiState: StateFlow<EnterpriseSupportState> get() = _uiState

    init {
        getEnterpriseSupportDetailsUseCase(supportId)
            .onLoading {
                _uiState.update { EnterpriseSupportState(loading = true) }
            }
            .onEachData { res ->
                when (res) {
                    is Result.Error -> {
                        _uiState.update { EnterpriseSupportState(error = true) }
                    }

                    is Result.Success -> {
                        // Each update builds a new state instead of copying the old one, so a
                        // success clears any earlier loading or error flag.
                        _uiState.update { EnterpriseSupportState(items = res.data) }
                    }
                }
            }
            .onError {
                _uiState.update { EnterpriseSupportState(error = true) }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }
}
