/*
 * Sends a one-off request to blacklist a device for termination. It reads the device id and a
 * media type filter from saved state and exposes a UI state flow and a one-off event stream. Each
 * call to blackListSupport sets a success state before sending the request, emits an event if the
 * request succeeds, and swaps in an error state if it fails.
 */
package passes.recovery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.card.model.Operation
import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason as BlacklistReason
import coroutine.multiresult.task
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import galsatix.ui.BlackListDeviceState
import nfc.ugapdomain.usecases.BlacklistRequestUseCase
import nfc.ugapdomain.usecases.sendBlacklistRequest

class BlackListRecoveryViewModel(
    handle: SavedStateHandle,
    private val sendLostRequest: BlacklistRequestUseCase
) : ViewModel() {
    private val deviceId: String? =
        handle.get<String>("device_id")

    private val mediaTypeFilter: Operation? =
        handle.get<Operation>("media_type_filter")

    /**
     * Holds sending = true only until blackListSupport first replaces the state.
     */
    private val state = MutableStateFlow(BlackListDeviceState(sending = true))
    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val events = MutableSharedFlow<Unit>()

    fun blackListSupport() {
        // Without a device there is nothing to block: go straight to the error state
        if (deviceId == null) {
            state.update {
                BlackListDeviceState(error = true)
            }
            return
        }

        // A fresh state also clears the initial sending flag.
        state.update {
            BlackListDeviceState(
                success = true,
                mediaTypeFilter = mediaTypeFilter
            )
        }

        // The success state above is already visible while this request is still pending.
        viewModelScope.task<Unit> {
            request {
                // deviceId is a stable val, so the null check above still holds inside this
                // lambda.
                sendLostRequest.sendBlacklistRequest(
                    deviceId = deviceId,
                    reason = BlacklistReason.TERMINATION
                )
            }
            onSuccess {
                events.emit(Unit)
            }
            onFailed {
                // Replaces the whole state, so success and mediaTypeFilter are cleared on
                // failure.
                state.update {
                    BlackListDeviceState(error = true)
                }
            }
        }

    }

    fun getEventsFlow(): SharedFlow<Unit> = events.asSharedFlow()

    fun getState(): StateFlow<BlackListDeviceState> = state
}
