/*
 * Builds the state of a debug screen for the companion session's pending request. On creation it
 * clears the session, fetches support data for the pending request's type and publishes a Loaded
 * state that merges the request's own fields with whatever data came back. The session members
 * used here, pendingRequest and clearSession, come from the injected delegate.
 */
package lordavo.debug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.GetSupportUseCase

class NaDebugViewModel(
    private val getContracts: GetSupportUseCase,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val delegate: WatchCompanionSession,
): ViewModel(), WatchCompanionSession by delegate
{
    // Starts as Loading, and only load moves it on, once per view model.
    private val mutableState = MutableStateFlow<NaDebugState>(NaDebugState.Loading)
    val state: StateFlow<NaDebugState> = mutableState.asStateFlow()

    init {
        load()
    }

    private fun load() {
        mutableState.update { NaDebugState.Loading }
        viewModelScope.launch(dispatcher.main) {
            clearSession()
            // A thrown failure and a failed result both become null, so Loaded is still published.
            // Its date, id and log fields then fall back to null or an empty list.
            val result = try {
                getContracts(pendingRequest.type).getOrNull()
            } catch (e: Throwable) {
                null
            }
            // requestStatus puts the status, cause and eligibility names on separate lines, in
            // that order.
            mutableState.update {
                NaDebugState.Loaded(
                    NaDebugInfo(
                        supportType = pendingRequest.type.name,
                        requestStatus = "${pendingRequest.status.name}\n${pendingRequest.cause.name}\n${pendingRequest.eligibility.name}",
                        validationDate = result?.calypsoData?.envValidityEndDate,
                        analyzedId = result?.calypsoId,
                        calypsoLog = result?.contracts ?: emptyList()
                    )
                )
            }
        }
    }
}
