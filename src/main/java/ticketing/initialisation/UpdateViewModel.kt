/*
 * Starts the repository refresh once, when the view model is created. Its outcome is exposed as a
 * read-only state flow that begins at Loading.
 */
package ticketing.initialisation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.RepositoryRefreshUseCase

internal class UpdateViewModel(
    private val syncHce: RepositoryRefreshUseCase
) : ViewModel() {

    private val mutableState = MutableStateFlow<UpdateState>(UpdateState.Loading)

    /**
     * Read-only view, so only this class can change the state.
     */
    val state = mutableState.asStateFlow()

    /**
     * Launched in viewModelScope, so clearing the view model cancels the refresh. Success maps to
     * Done and Error maps to Error.
     */
    init {
        viewModelScope.launch {
            when (syncHce.loadState()) {
                is Result.Success -> {
                    mutableState.update { UpdateState.Done }
                }
                is Result.Error -> mutableState.update { UpdateState.Error }
            }
        }
    }

}
