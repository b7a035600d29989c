/*
 * Drives a confirmation screen that blacklists a device named in the saved navigation arguments.
 * Calling blackListSupport makes the view visible, runs the blacklist use case in viewModelScope,
 * then fires a one-shot LiveData event on success or replaces the state with an error-dialog flag.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event
import com.`is`.android.billetique.nfc.domain.SendBlacklistRequestUseCase
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class ConfirmRestoreContractsViewModel(
    handle: SavedStateHandle,
    private val sendLostRequest: SendBlacklistRequestUseCase
) : ViewModel() {

    /**
     * Read from the saved state; when absent, blackListSupport shows the error dialog and sends no
     * request.
     */
    private val deviceId: String? = handle["device_id"]
    private val mediaTypeFilter: MediaTypeFilter? = handle["media_type_filter"]

    /**
     * Starts loading until blackListSupport is called; each update below builds a fresh state, so
     * earlier flags such as isLoading are dropped.
     */
    private val _viewState: MutableStateFlow<BlackListDeviceState> =
        MutableStateFlow(BlackListDeviceState(isLoading = true))
    val viewState: StateFlow<BlackListDeviceState>
        get() = _viewState

    private val _deviceBlackListedEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val deviceBlackListedEvent: LiveData<Event<Unit>>
        get() = _deviceBlackListedEvent

    fun blackListSupport() {
        if (deviceId == null) {
            _viewState.update {
                BlackListDeviceState(
                    showDialogError = true
                )
            }
            return
        }

        _viewState.update {
            BlackListDeviceState(
                viewVisible = true,
                mediaTypeFilter = mediaTypeFilter
            )
        }

        viewModelScope.task {
            request { sendLostRequest(deviceId, MediaBlacklistReason.TERMINATION) }
            // Wrapped in Event so an observer consumes the success once; postValue lets this run
            // off the main thread.
            success { _deviceBlackListedEvent.postValue(Event(Unit)) }
            error {
                _viewState.update {
                    BlackListDeviceState(
                        showDialogError = true
                    )
                }
            }
        }
    }
}
