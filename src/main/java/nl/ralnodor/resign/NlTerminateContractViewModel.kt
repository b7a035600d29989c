/*
 * Drives a screen that ends a contract: it watches the contract for display, runs a chain of
 * coroutine steps that end it, and reports every outcome through one state flow. terminateContract
 * loads offers and then calls terminate; if the offer load fails with a backend pending-operation
 * code, checkForOperationsBeforeTermination writes that operation first. terminate fetches the
 * contract by id, and then fetchPendingOperations and loadOperation write the pending operation.
 * updateNlData clears local data and publishes Terminated. Each error path sets an error state,
 * and retry maps that state back to the step to run again.
 */
package nl.ralnodor.resign

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.welsaren.GetSingleWelsaRenUseCase
import app.welsaren.WelsaRenRepositoryAdapter
import app.pending.PendingOperation
import app.operation.OperationResult
import app.ticketing.error.toPaymentFailure
import analytics.FeedbackTracker
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import coroutine.multiresult.buildMultipleResult
import tracking.NlTrackingEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.`is`.android.billetique.nfc.models.status.FailureCode
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import nfc.ugapdomain.usecases.WatchDelegateWrapper
import nl.dorratia.ClearNlDataUseCase
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Members of WatchCompanionSession are forwarded to delegate through Kotlin class delegation.
 */
internal class NlTerminateContractViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getWelsaRenUseCase: GetSingleWelsaRenUseCase,
    private val terminateContractUseCase: WelsaRenRepositoryAdapter,
    private val getPendingOperationsUseCase: PendingOperationUseCase,
    private val writeOffer: SelreVikUseCase,
    private val delegate: WatchCompanionSession,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val getOffersUseCase: WatchDelegateWrapper,
    private val clearNlData: ClearNlDataUseCase,
    val sdkTagManager: FeedbackTracker,
) : ViewModel(), WatchCompanionSession by delegate {
    /**
     * The argument is read once, on first access, and then reused; a missing "contractId" gives
     * -1, which is passed unchanged to both the contract observer and fetchContract.
     */
    private val contractIdLazy = lazy { readContractIdArg() }

    /**
     * Holds Loading until the contract observer emits or a termination step writes a state; every
     * writer replaces the value through update.
     */
    private val mutableState = MutableStateFlow<ResignState>(ResignState.Loading)

    val state: StateFlow<ResignState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // Upstream work runs on the io dispatcher because of flowOn, and distinctUntilChanged
            // drops repeated equal results so identical emissions do not rewrite the state.
            getWelsaRenUseCase(getContractId(), false).distinctUntilChanged().onEach {
                when (it) {
                    is Result.Success -> {
                        val contract = it.data
                        // An existing Contract state keeps its other fields and only takes the new
                        // id and date; any other state, including an error or Terminated, is
                        // replaced by a fresh Contract.
                        mutableState.update { current ->
                            if (current is ResignState.Contract) {
                                current.copy(
                                    contractId = contract.contractId,
                                    resignDate = contract.expirationDate
                                )
                            } else {
                                ResignState.Contract(
                                    contractId = contract.contractId,
                                    resignDate = contract.expirationDate
                                )
                            }
                        }
                    }

                    is Result.Error -> mutableState.update { ResignState.ContractError }
                }
            }.flowOn(dispatcherProvider.io).launchIn(this)
        }
    }

    private fun readContractIdArg(): Int {
        return savedStateHandle.get<Int>("contractId") ?: -1
    }

    private fun getContractId() = contractIdLazy.value

    /**
     * A failed lookup becomes TerminationError without a tracking event, unlike the write failure
     * handled below.
     */
    fun checkForOperationsBeforeTermination() {
        viewModelScope.launch(dispatcherProvider.computation) {
            when (val result = getPendingOperationsUseCase.getPendingOperationWithRetry(
                type = pendingRequest.type,
                skipGetOffer = true
            )) {
                is Result.Success -> {
                    // The pending operation is written and awaited here, so terminate() below only
                    // runs once that write has finished.
                    result.data.also {
                        // A NoPending result skips the write and goes straight to terminate, while
                        // a Pending result must first be written without error.
                        if (it is PendingOperation.Pending &&
                            writeOffer(pendingRequest.type, it.operationId) is Result.Error
                        ) {
                            mutableState.update { ResignState.PendingOperationError }
                            trackCancellation(false)
                            return@launch
                        }
                    }
                    terminate()
                }

                is Result.Error -> {
                    mutableState.update { ResignState.TerminationError }
                }
            }
        }
    }

    /**
     * This runs after the contract fetch and treats NoPending as a failure, so Terminated is
     * reached only when a pending operation exists and its write then succeeds.
     */
    fun fetchPendingOperations() {
        viewModelScope.buildMultipleResult<PendingOperation> {
            request {
                getPendingOperationsUseCase.getPendingOperationWithRetry(pendingRequest.type)
            }
            onSuccess {
                when (it) {
                    is PendingOperation.Pending -> loadOperation(operationId = it.operationId)
                    PendingOperation.NoPending -> mutableState.update { ResignState.PendingOperationError }
                }
            }
            onFailed {
                mutableState.update { ResignState.PendingOperationError }
            }
        }
    }

    /**
     * Writes the operation and, on success, hands over to updateNlData; a failure is tracked as a
     * KO cancellation.
     */
    private fun loadOperation(operationId: String) {
        viewModelScope.buildMultipleResult<OperationResult> {
            request {
                writeOffer(pendingRequest.type, operationId)
            }
            onSuccess {
                updateNlData()
            }
            onFailed {
                mutableState.update { ResignState.PendingOperationError }
                trackCancellation(false)
            }
        }
    }

    /**
     * Chooses the OK or KO cancellation event from the outcome and sends the same event name
     * through the tracker.
     */
    private fun trackCancellation(isOk: Boolean) {
        val trackingEvent = when (isOk) {
            true -> NlTrackingEvent.NL_CANCELLATION_OK.value
            false -> NlTrackingEvent.NL_CANCELLATION_KO.value
        }
        sdkTagManager.track(trackingEvent) {
            trackBi { }
            createMatomoEvent(trackingEvent)
        }
    }

    /**
     * A successful fetch continues with the pending-operation write; a failed one sets
     * TerminationError and tracks KO.
     */
    fun terminate() {
        viewModelScope.launch(dispatcherProvider.computation) {
            when (terminateContractUseCase.fetchContract(getContractId())) {
                is Result.Success -> {
                    fetchPendingOperations()
                }

                is Result.Error -> {
                    mutableState.update { ResignState.TerminationError }
                    trackCancellation(false)
                }
            }
        }
    }

    fun terminateContract() {
        // Loading is set before the coroutine starts, so the screen shows progress while offers
        // load.
        mutableState.update { ResignState.Loading }
        viewModelScope.launch(dispatcherProvider.computation) {
            getOffersUseCase.loadOffers(supportType = pendingRequest.type).also {
                when (it) {
                    is Result.Success -> {
                        terminate()
                    }

                    is Result.Error -> {
                        // Any exception that is not a UgapException becomes null through the safe
                        // cast, and toPaymentFailure is then called on that nullable value.
                        val paymentFailure = (it.exception as? UgapException).toPaymentFailure()

                        if (paymentFailure.failure == FailureCode.BACKEND_PENDING_OPERATION) {
                            checkForOperationsBeforeTermination()
                        } else {
                            mutableState.update { ResignState.TerminationError }
                        }
                    }
                }
            }
        }
    }

    /**
     * Terminated and the OK event are set only here, after the pending-operation write has
     * succeeded.
     */
    fun updateNlData() {
        viewModelScope.launch(dispatcherProvider.computation) {
            clearNlData.invoke()
            mutableState.update { ResignState.Terminated }
            trackCancellation(true)
        }
    }

    /**
     * Picks the step to repeat from the current state: contract-level failures, Loading and
     * Contract restart the whole flow, pending-operation states redo the lookup and write, and
     * Terminated does nothing. Example: a failed writeOffer in loadOperation leaves
     * PendingOperationError, so retry calls fetchPendingOperations instead of fetching the
     * contract again.
     */
    fun retry() {
        when (mutableState.value) {
            ResignState.ContractError, ResignState.TerminationError, ResignState.Loading,
            is ResignState.Contract -> terminateContract()
            ResignState.PendingOperationError, ResignState.PendingOperationCheck -> fetchPendingOperations()
            ResignState.Terminated -> {
                /* No retry for this step */
            }
        }
    }
}
