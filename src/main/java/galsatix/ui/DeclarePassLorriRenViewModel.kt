package galsatix.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Event2
import com.calberio.core.utilities.result.getOrNull
import coroutine.multiresult.task
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason as BlacklistReason
import nfc.ugapdomain.usecases.BlacklistRequestUseCase
import nfc.ugapdomain.usecases.sendBlacklistRequest
import nfc.ugapdomain.usecases.GetPassDetailUseCase

/**
 * ViewModel for [DeclarePassLorriRenFragment].
 *
 * Holds the [deviceId] extracted from the saved state handle, manages the
 * UI state via a [StateFlow] of [BlackListDeviceState], and tracks whether
 * the pass has a restorable contract.
 */
class DeclarePassLorriRenViewModel(
    handle: SavedStateHandle,
    private val getPass: GetPassDetailUseCase,
    private val sendLostRequest: BlacklistRequestUseCase,
) : ViewModel() {

    /**
     * Null when the "device_id" entry is missing. The fragment writes its argument under this same
     * key.
     */
    private val deviceId: String? = handle["device_id"]

    private val uiStateFlow = MutableStateFlow(BlackListDeviceState(waitingConfirmation = true))
    val uiState: StateFlow<BlackListDeviceState> = uiStateFlow

    /** `null` = not yet checked; `true` = the pass has at least one restorable contract. */
    private val confirmationFlow = MutableStateFlow<Boolean?>(null)
    val confirmation: StateFlow<Boolean?> = confirmationFlow

    private val eventLiveData = MutableLiveData<Event2<Unit>>()
    val events: LiveData<Event2<Unit>> = eventLiveData

    /**
     * Submit the lost/stolen declaration to the server and, on success, check
     * the pass contracts. Updates [uiState] accordingly.
     */
    fun sendDeclaration() {
        val mediaId = deviceId
        if (mediaId == null) {
            // A missing id fails at once, without sending any request.
            uiStateFlow.value = BlackListDeviceState(error = true)
            return
        }
        uiStateFlow.value = BlackListDeviceState(sending = true)
        viewModelScope.task {
            setRequestBlock { sendLostRequest.sendBlacklistRequest(mediaId, BlacklistReason.LOST) }
            setSuccessBlock {
                // A failed detail lookup still leaves the declaration successful. The confirmation
                // then becomes null, not false.
                val detail = getPass.getPassDetail(mediaId).getOrNull()
                // Null contracts give null, and an empty list gives false.
                confirmationFlow.value = detail?.contracts?.any { it.restorable }
                // Setting confirmation before success means the success state never shows a stale
                // confirmation. Each new state replaces every flag, so only one is true at a time.
                uiStateFlow.value = BlackListDeviceState(success = true)
                eventLiveData.postValue(Event2(Unit))
            }
            setErrorHandler { uiStateFlow.value = BlackListDeviceState(error = true) }
        }
    }
}
