package passes.recovery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.card.model.Operation
import blacklist.BlacklistReason
import coroutine.multiresult.launchMultipleResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import galsatix.ui.DeclareUiState
import nfc.ugapdomain.usecases.BlacklistRequestUseCase

class BlackListBeforeRecoveryViewModel(
    handle: SavedStateHandle,
    private val sendLostRequest: BlacklistRequestUseCase
) : ViewModel() {
    /**
     * Read once at construction; a missing key gives null.
     */
    private val deviceId: String? =
        handle.get<String>("device_id")

    private val mediaTypeFilter: Operation? =
        handle.get<Operation>("media_type_filter")

    /**
     * Starts in progress until blackListSupport sets a real state.
     */
    private val state = MutableStateFlow(DeclareUiState(inProgress = true))
    private val events = MutableSharedFlow<Unit>()

    fun blackListSupport() {
        // Without a device there is nothing to block: go straight to the error state
        if (deviceId == null) {
            state.update {
                DeclareUiState(isError = true)
            }
            return
        }

        // A fresh state also clears the initial inProgress flag.
        state.update {
            DeclareUiState(
                isLockEnabled = true,
                mediaTypeFilter = mediaTypeFilter
            )
        }

        viewModelScope.launchMultipleResult {
            request {
                sendLostRequest.sendBlacklistRequest(
                    deviceId = deviceId,
                    reason = BlacklistReason.TERMINATION
                )
            }
            onSuccess {
                // With no replay or buffer, this emit suspends until current collectors take it
                // and is lost if none is collecting.
                events.emit(Unit)
            }
            onError {
                // Replaces the whole state, so isLockEnabled and mediaTypeFilter are cleared on
                // failure.
                state.update {
                    DeclareUiState(isError = true)
                }
            }
        }

    }

    fun getEventsFlow(): SharedFlow<Unit> = events.asSharedFlow()

    fun getState(): StateFlow<DeclareUiState> = state
}
