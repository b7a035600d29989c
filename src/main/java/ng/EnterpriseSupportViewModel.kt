/*
 * Exposes enterprise support items to the UI as a state flow. On creation it collects the use
 * case's flow on the IO dispatcher in the view model scope, turning loading, success and error
 * into a fresh state each time. The cache is cleared separately in the background.
 */
package ng

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import app.core.LinkOpener
import analytics.FeedbackTracker
import app.util.onEachData
import app.util.onError
import app.util.onLoading
import app.enterprise.support.GetEnterpriseSupportsUseCase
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
    private val openBrowser: LinkOpener,
    val appNetworkManager: AppNetworkManager,
    val sdkTagManager: FeedbackTracker,
) : ViewModel() {
    /**
     * Read from the saved-state arguments under "brandId", with a fallback when the key is absent.
     */
    val brandId = handle.get<String>("brandId") ?: ""

    private val stateFlow = MutableStateFlow(EnterpriseSupportState())
    /**
     * Read-only view of stateFlow, so only this class can change the state.
     */
    val state: StateFlow<EnterpriseSupportState>
        get() = stateFlow


    init {
            getEnterpriseSupportsUseCase()
                .onLoading {
                    stateFlow.update {
                        // Each update builds a new state from defaults, so entering loading drops
                        // any earlier items or error flag.
                        EnterpriseSupportState(loading = true)
                    }
                }.onEachData { result ->
                    when (result) {
                        is Result.Success -> stateFlow.update {
                            EnterpriseSupportState(items = result.data)
                        }

                        is Result.Error -> stateFlow.update {
                            EnterpriseSupportState(error = true)
                        }
                    }
                }.onError {
                    // The onError path also sets the error-only state, with loading and items
                    // reset.
                    stateFlow.update { EnterpriseSupportState(error = true) }
                }.flowOn(Dispatchers.IO).launchIn(viewModelScope)

    }

    fun clearEnterpriseSupportCache() {
        // Runs on IO in viewModelScope, so it is cancelled with the view model, and it does not
        // reload the state.
        viewModelScope.launch(Dispatchers.IO) {
            getEnterpriseSupportsUseCase.clearCache()
        }
    }

}
