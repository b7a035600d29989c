/*
 * Drives a screen that links a contract to a support, moving through account status, pending
 * operations, offers and eligibility before attaching, and publishing each stage as an
 * EligibilityEvent in state. The usual path is checkStatus, then getOffers, then checkEli, then
 * attachContract, then postSuccess. Whenever loading offers fails with a backend pending
 * operation, the flow detours through getPendings and loadOperation first. Each entry point
 * records currentStep, so retryCurrentStep can restart the stage that last began. All work runs in
 * viewModelScope, mostly on the computation dispatcher, and the methods hand control to one
 * another directly.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.contract.supportattach

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.nfc.attachcontract.AttachWelsaRenToSupportUseCase
import app.offer.Offer
import app.pending.PendingOperation
import app.ticketing.error.ApiException2 as ApiException
import app.ticketing.error.toPaymentFailure
import com.cysafen.sdk.ugap.common.entrypoint.OfferType
import com.calberio.core.utilities.result.Result
import nl.ralnodor.supportattach.EligibilityEvent
import nl.ralnodor.supportattach.EligibilityEvent.Dismissed
import nl.ralnodor.supportattach.EligibilityEvent.AccountNlResult.AccountNlAlreadyAttached
import nl.ralnodor.supportattach.EligibilityEvent.AccountNlResult.AccountNlFailed
import nl.ralnodor.supportattach.EligibilityEvent.AccountNlResult.AccountNlPending
import nl.ralnodor.supportattach.EligibilityEvent.AccountNlResult.AccountNlUnknown
import nl.ralnodor.supportattach.EligibilityEvent.Idle
import nl.ralnodor.supportattach.EligibilityEvent.EligibilityUiState.AllGood
import nl.ralnodor.supportattach.EligibilityEvent.EligibilityUiState.CheckingEligibility
import nl.ralnodor.supportattach.EligibilityEvent.EligibilityUiState.CheckingPending
import nl.ralnodor.supportattach.EligibilityEvent.EligibilityUiState.SendingRequest
import nl.ralnodor.supportattach.EligibilityEvent.RequestSuccess as RequestSucceeded
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import contract.nl.ContractException
import coroutine.multiresult.task
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.dorratia.ClearNlDataUseCase
import nfc.ugapdomain.usecases.GetContractListUseCase as ListContractsUseCase
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.GetPendingOperationUseCase as PendingOperationUseCase
import nfc.ugapdomain.usecases.WatchDelegateWrapper
import command.CommandId
import com.`is`.android.billetique.nfc.models.status.FailureCode

/**
 * Other members of WatchCompanionSession, not declared in this body, are supplied by
 * initStatusDelegate through delegation.
 */
internal class LanriNorContractToSupportViewModel(
    private val attachContract: AttachWelsaRenToSupportUseCase,
    private val writeOffer: SelreVikUseCase,
    private val initStatusDelegate: WatchCompanionSession,
    private val getPendingOperationsUseCase: PendingOperationUseCase,
    private val clearNlData: ClearNlDataUseCase,
    private val getOffersUseCase: WatchDelegateWrapper,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val getStatus: ListContractsUseCase,
) : ViewModel(),
    WatchCompanionSession by initStatusDelegate {

    /**
     * The initial value CheckingPending marks the first pass; getPendings and loadOperation test
     * for it to decide whether to go on to getOffers.
     */
    private val mutableState =
        MutableStateFlow<EligibilityEvent>(CheckingPending())
    val state = mutableState.asStateFlow()

    /**
     * Set to true only when fetching supports succeeds but isRegistered() returns false.
     */
    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

    /**
     * Starts at OFFERS, so a retry before any step has run calls getOffers.
     */
    private var currentStep: CommandId = CommandId.OFFERS

    /**
     * Sets currentStep synchronously before launching, so a retry requested while the call is
     * still running repeats the attach.
     */
    fun attachContract() {
        currentStep = CommandId.ATTACH_CONTRACT
        viewModelScope.launch(dispatcher.computation) {
            // The use case returns a flow, and launchIn(this) collects it as a child of this
            // coroutine; onStart shows SendingRequest before the first result arrives.
            attachContract.invoke(support = pendingRequest.type)
                .onStart {
                    mutableState.update { SendingRequest() }
                }
                .onEach { result ->
                    when (result) {
                        is Result.Error -> mutableState.update {
                            // A ContractException means failure, and an ApiException means already
                            // attached. That case carries result.data only if it is a Date,
                            // otherwise null. Any other error falls back to AccountNlPending.
                            when (result.exception) {
                                is ContractException -> AccountNlFailed
                                is ApiException -> AccountNlAlreadyAttached(result.data as? Date)
                                else -> AccountNlPending
                            }
                        }
                        is Result.Success -> postSuccess(result.data.operationId)
                    }
                }.launchIn(this)
        }
    }

    /**
     * Check for active offers (subscriptions & sales)
     */
    fun checkEli(offers: List<Offer>) {
        // CheckingEligibility replaces CheckingPending here, so later passes through getPendings
        // or loadOperation no longer count as the first pass.
        currentStep = CommandId.CHECK_NL_ELIGIBILITY
        mutableState.update {
            CheckingEligibility()
        }
        viewModelScope.launch(dispatcher.computation) {
            // Yields true if any offer has productId 4097, for example [1, 4097] gives true. An
            // empty list stays false and leads to AccountNlUnknown.
            offers.fold(false) { hasActiveOffer, intercepted -> hasActiveOffer || intercepted.productId == 4097 }
                .let { found ->
                    if (found) {
                        attachContract()
                    } else {
                        mutableState.update {
                            AccountNlUnknown
                        }
                    }
                }
        }
    }

    /**
     * Check the current status of the account
     */
    fun checkStatus() {
        // The task builder runs the request block, then routes its outcome to either the success
        // block or the error handler.
        viewModelScope.task {
            setRequestBlock {
                getStatus.fetchSupports()
            }
            setSuccessBlock { result ->
                setSupportedTypes(result)
                // Registered supports continue to the offers check; otherwise only the loading
                // flag changes and state stays as it was.
                if (isRegistered()) {
                    getOffers()
                } else {
                    mutableLoading.update {
                        true
                    }
                }
            }
            // Every error, whatever its kind, is shown as AccountNlPending.
            setErrorHandler { errors ->
                mutableState.update {
                    AccountNlPending
                }
            }
        }
    }

    /**
     * Clears the stored data before publishing Idle, so Idle is published only after clearNlData
     * returns.
     */
    fun clearDataAndPostSuccess() {
        viewModelScope.launch(dispatcher.computation) {
            clearNlData()
            mutableState.update {
                Idle
            }
        }
    }

    /**
     * Publishes AllGood, then after a one-second delay RequestSucceeded with the operation id.
     */
    fun postSuccess(operationId: String) {
        viewModelScope.launch(dispatcher.computation) {
            mutableState.update {
                AllGood()
            }
            delay(1000)
            mutableState.update {
                RequestSucceeded(operationId)
            }
        }
    }

    /**
     * Offers are loaded for the support type in pendingRequest, covering both sales and
     * subscriptions.
     */
    fun getOffers() {
        currentStep = CommandId.OFFERS
        viewModelScope.launch(dispatcher.computation) {
            when (val result = getOffersUseCase.loadOffers(pendingRequest.type, OfferType.SALES_AND_SUBSCRIPTION)) {

                is Result.Success -> checkEli(result.data)
                is Result.Error -> {
                    // A missing or non-UgapException exception is passed on as null. Only
                    // BACKEND_PENDING_OPERATION detours to getPendings; every other failure code
                    // becomes AccountNlPending.
                    when ((result.exception as? UgapException).toPaymentFailure().failure) {
                        FailureCode.BACKEND_PENDING_OPERATION -> getPendings()
                        else -> mutableState.update {
                            AccountNlPending
                        }
                    }
                }
            }
        }
    }

    /**
     * The use case itself retries fetching the pending operation for the support type.
     */
    fun getPendings() {
        currentStep = CommandId.PENDING
        viewModelScope.launch(dispatcher.computation) {
            when (val result = getPendingOperationsUseCase.getPendingOperationWithRetry(pendingRequest.type)) {
                is Result.Error -> mutableState.update {
                    AccountNlPending
                }

                is Result.Success -> {
                    // Only a Pending operation is written through loadOperation; any other result
                    // goes back to offers on the first pass and otherwise ends as
                    // AccountNlPending.
                    when (val operation = result.data) {
                        is PendingOperation.Pending -> loadOperation(operation.operationId)
                        else -> {
                            // if we are loading pending check eligibility
                            if (state.value is CheckingPending) {
                                getOffers()
                            } else {
                                mutableState.update {
                                    AccountNlPending
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the pending operation's offer to the support, then either resumes the eligibility
     * check or finishes.
     */
    fun loadOperation(operationId: String) {
        currentStep = CommandId.WRITE_OFFER
        // Captured before state becomes Dismissed on the next line, because that update would
        // otherwise hide whether this was the first pass.
        val initialPass = state.value is CheckingPending
        mutableState.update { Dismissed }
        viewModelScope.launch(dispatcher.computation) {
            when (val result = writeOffer(pendingRequest.type, operationId, null)) {
                is Result.Error -> mutableState.update { EligibilityEvent.LoadOperationFailed(operationId) }
                is Result.Success -> {
                    // if we are loading pending check eligibility
                    if (initialPass) {
                        // Re-runs the offers check. If offers then report a pending operation
                        // again, state is no longer CheckingPending, so getPendings ends in
                        // AccountNlPending instead of looping.
                        getOffers()
                    } else {
                        clearDataAndPostSuccess()
                    }
                }
            }
        }
    }

    fun retryLoadOperation(operationId: String) {
        loadOperation(operationId)
    }

    /**
     * Re-runs the stage recorded in currentStep; any unlisted CommandId does nothing.
     */
    fun retryCurrentStep() {
        when (currentStep) {
            CommandId.ATTACH_CONTRACT -> attachContract()
            // checkEli needs an offers list, so a retry reloads offers rather than re-checking the
            // last list.
            CommandId.CHECK_NL_ELIGIBILITY -> getOffers()
            CommandId.OFFERS -> getOffers()
            CommandId.PENDING -> getPendings()
            // A failed write is retried by fetching the pending operation again rather than
            // reusing the earlier operation id.
            CommandId.WRITE_OFFER -> getPendings()
            else -> Unit
        }
    }
}
