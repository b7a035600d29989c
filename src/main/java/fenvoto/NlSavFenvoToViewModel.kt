/*
 * Runs a lost-device request for the card id held in saved state, then looks up a pending
 * operation, writes it if one exists, and finally clears stored data. Each stage runs through
 * buildMultipleResult, and its success block starts the next stage. Progress and outcomes reach
 * observers through the loading flag and one-shot Event2 values. The lostStep field records which
 * stage retry() should restart.
 */
package fenvoto

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.mobility.support.SupportType
import command.CommandId
import app.pending.PendingOperation
import analytics.FeedbackTracker
import coroutine.multiresult.buildMultipleResult
import nl.dorratia.ClearNlDataUseCase
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import nfc.ugapdomain.usecases.RepositoryRefreshUseCase
import nfc.ugapdomain.usecases.SendLostDeviceRequestUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class NlSavFenvoToViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val sendLostRequest: SendLostDeviceRequestUseCase,
    private val getPendingUseCase: PendingOperationUseCase,
    private val doWrite: SelreVikUseCase,
    private val clearNlData: ClearNlDataUseCase,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val syncHceToken: RepositoryRefreshUseCase,
    val sdkTagManager: FeedbackTracker,
    private val delegate: WatchCompanionSession
) : ViewModel(), WatchCompanionSession by delegate {

    /**
     * Read on first access. It is null when the key is absent, and valueOf throws if the stored
     * string names no FenvoToActionType constant.
     */
    val nlCategory by lazy { savedStateHandle.get<String>("nl_category")?.let { FenvoToActionType.valueOf(it) } }
    val calypsoId by lazy { savedStateHandle.get<String>("calypsoId") }
    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading
    private val mutableSendSavResult = MutableLiveData<Event2<Unit>>()
    val sendSavResult: LiveData<Event2<Unit>> = mutableSendSavResult
    /**
     * Starts at SAV, so a retry before any pending lookup resends the request. getPendings
     * switches it to PENDING.
     */
    private var lostStep = CommandId.SAV
    private val mutableClearNlResult = MutableLiveData<Event2<Unit>>()
    val clearNlResult: LiveData<Event2<Unit>> = mutableClearNlResult

    /**
     * The token refresh runs only when the request type is HCE and the caller passes true, which
     * happens only after a successful write. The data clear and the clearNlResult event happen on
     * every call.
     */
    private fun clearNlDataAndPostSuccess(hce: Boolean) {
        viewModelScope.launch(coroutinesDispatcherProvider.computation) {
            if (pendingRequest.type == SupportType.HCE && hce) {
                syncHceToken.loadState()
            }
            clearNlData.invoke()
            mutableClearNlResult.postValue(Event2(Unit))
        }
    }

    /**
     * When retry is true and the result is not Pending, the method calls itself again, so lookups
     * repeat until a Pending arrives or an error occurs. With retry false, that case goes straight
     * to clearing.
     */
    private fun getPendings(retry: Boolean) {
        lostStep = CommandId.PENDING
        buildMultipleResult(viewModelScope) {
            setRequestBlock {
                // Waits one second before each lookup, including each repeated one.
                delay(1000)
                getPendingUseCase.getPendingOperationWithRetry(type = pendingRequest.type)
            }
            setSuccessBlock { pending ->
                if (pending is PendingOperation.Pending) {
                    writeOffer(pending)
                } else {
                    if (retry) {
                        getPendings(true)
                    } else {
                        clearNlDataAndPostSuccess(false)
                    }
                }
            }
            setErrorHandler {
                clearNlDataAndPostSuccess(false)
            }
        }
    }

    /**
     * Does nothing at all when calypsoId is null. On failure, loading is reset and sendSavResult
     * fires.
     */
    fun sendSav() {
        calypsoId?.let {
            mutableLoading.postValue(true)
            buildMultipleResult(viewModelScope) {
                setRequestBlock {
                    sendLostRequest.invoke(it)
                }
                setSuccessBlock {
                    getPendings(false)
                }
                setErrorHandler {
                    mutableLoading.postValue(false)
                    mutableSendSavResult.value = Event2(Unit)
                }
            }
        }
    }

    /**
     * On success, clearing runs with hce set to true, so an HCE request also refreshes its token.
     */
    private fun writeOffer(pendingOperation: PendingOperation.Pending) {
        buildMultipleResult(viewModelScope) {
            setRequestBlock {
                doWrite(pendingRequest.type, pendingOperation.operationId)
            }
            setSuccessBlock {
                clearNlDataAndPostSuccess(true)
            }
            setErrorHandler {
                mutableLoading.postValue(false)
                mutableSendSavResult.value = Event2(Unit)
            }
        }
    }

    fun retry() {
        // After the request succeeds, a retry repeats only the lookup, in retrying mode. Other
        // CommandId values are ignored.
        when (lostStep) {
            CommandId.PENDING -> getPendings(true)
            CommandId.SAV -> sendSav()
            else -> {}
        }

    }
}
