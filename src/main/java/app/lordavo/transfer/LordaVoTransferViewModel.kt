package app.lordavo.transfer

import analytics.FeedbackTracker
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calypso.hasTarifTwo
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.companion.WatchCompanionSession
import app.pending.PendingOperation
import app.preferences.contract.ProductType
import app.preferences.contract.ScreenKey
import app.services.contracts.CardTransferService
import app.ticketing.error.PaymentFailure
import app.ticketing.error.toPaymentFailure
import app.token.TokenDataSource
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.models.operations.PendingType
import com.`is`.android.billetique.nfc.models.status.StatusCode
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import eligibility.NotEligibleReason
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nfc.ugapdomain.usecases.GetSupportUseCase
import nfc.ugapdomain.usecases.HasPendingOperationUseCase
import nfc.ugapdomain.usecases.ListContractsUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.SettingsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import progress.LordaVoStep
import progress.ProgressController
import progress.ProgressStep
import progress.RematNaStep
import resources.R
import ticket.items.filterToItem

/**
 * Runs the NA transfer between the pass (EXTERNAL_CARD) and the phone (HCE): the demat flow
 * (LordaVoStep, pass -> phone) and the remat flow (RematNaStep, phone -> pass). The current step
 * is the ProgressController's state, restored from the "intent-progress-step" argument; each
 * step's outcome is on progressFlow.
 */
class LordaVoTransferViewModel(
    private val feedbackTracker: FeedbackTracker,
    private val initStatusDelegate: InitStatusDelegate,
    private val listContractUseCase: ListContractsUseCase,
    private val getSupportUseCase: GetSupportUseCase,
    private val hasPendingOperationUseCase: HasPendingOperationUseCase,
    private val pendingOperationUseCase: PendingOperationUseCase,
    private val selreVikUseCase: SelreVikUseCase,
    private val coroutineDispatcher: CoroutinesDispatcherProvider,
    private val cardTransferService: CardTransferService,
    private val linkOpener: LinkOpener,
    private val settingsUseCase: SettingsUseCase,
    private val savedStateHandle: SavedStateHandle,
    progressController: ProgressController,
    private val watchCompanionSession: WatchCompanionSession,
) : ViewModel(), ProgressController by progressController, KoinComponent {

    private val tokenDataSource: TokenDataSource by inject()

    private val mutableProgressFlow = MutableStateFlow<ContractOutcome>(ContractOutcome.PendingCheck.Loading)
    val progressFlow: StateFlow<ContractOutcome> = mutableProgressFlow.asStateFlow()

    private val mutableBackPressStateFlow = MutableStateFlow(BackPressState.NOT_ASKED)
    val backPressStateFlow: StateFlow<BackPressState> = mutableBackPressStateFlow.asStateFlow()

    // The failure of the last pending-operation lookup, shown by the pending operation dialog.
    private var pendingOperationError: PaymentFailure? = null

    // Set once the phone was found with no pending operation.
    private var phoneClear = false

    private val currentStep: ProgressStep?
        get() = state.value?.progressStep

    private val isRemat: Boolean
        get() = currentStep is RematNaStep

    init {
        restoreFromSavedState(savedStateHandle)
        // A step reached back from the card reader after writing the pass: its result is checked
        // at once.
        when (currentStep) {
            LordaVoStep.DEACTIVATE_NA_IN_PASS, RematNaStep.LOAD_CONTRACT_IN_PASS -> checkLoadedOperation()
            else -> Unit
        }
    }

    fun goToStep(step: ProgressStep) {
        updateProgress(step)
        when (step) {
            LordaVoStep.CHECK_DEMAT_PENDING, RematNaStep.CHECK_DEMAT_PENDING -> if (phoneClear) afterPendingCheck()
            LordaVoStep.CHECK_DEMAT_CONTRACTS -> loadDematContracts()
            else -> Unit
        }
    }

    /** Keeps the step but hides the header. */
    fun hideStep() {
        currentStep?.let { updateProgress(it, shouldDisplayProgression = false) }
    }

    /** Remembers the product the flow resumes into after the demat is installed. */
    fun setContractStep(productType: ProductType) {
        savedStateHandle[KEY_CONTRACT_STEP] = productType
    }

    fun checkDematIsInstalled() {
        val installed = initStatusDelegate.hceSupport.status == StatusCode.INITIALIZED_HCE
        goToStep(if (installed) LordaVoStep.CHECK_USER_CONNECTED else LordaVoStep.INSTALL_DEMAT)
    }

    fun checkIfUserIsConnected() {
        viewModelScope.launch {
            goToStep(if (isConnected()) step(LordaVoStep.CHECK_SUPPORT_ATTACHED_TO_ACCOUNT, RematNaStep.CHECK_SUPPORT_ATTACHED_TO_ACCOUNT)
            else step(LordaVoStep.ASK_TO_CONNECT, RematNaStep.ASK_TO_CONNECT))
        }
    }

    /** The login screen covers this one: no header meanwhile. */
    fun openLoginScreen() = hideStep()

    /** Back from the login screen: on when signed in, else the flow ends. */
    fun onLoginResult() {
        viewModelScope.launch {
            if (isConnected()) {
                goToStep(step(LordaVoStep.CHECK_SUPPORT_ATTACHED_TO_ACCOUNT, RematNaStep.CHECK_SUPPORT_ATTACHED_TO_ACCOUNT))
            } else {
                mutableBackPressStateFlow.value = BackPressState.ALLOWED_TO_LEAVE
            }
        }
    }

    /** Starts the pending-operation check while the link-device screen is shown. */
    fun checkTransferEligibility() = getStepFlow()

    /** Back from the link-device screen: a device not linked ends the flow. */
    fun onDeviceLinked(attached: Boolean) {
        if (!attached) {
            mutableBackPressStateFlow.value = BackPressState.ALLOWED_TO_LEAVE
            return
        }
        goToStep(step(LordaVoStep.CHECK_REQUIRED_USER_INFORMATIONS, RematNaStep.CHECK_DEMAT_PENDING))
    }

    fun onUserInformationCompleted() = goToStep(LordaVoStep.CHECK_DEMAT_PENDING)

    /**
     * Looks for an operation still pending on the phone, while the link-device or missing-info
     * screen is shown: none lets the pending step go on, one blocks it until resumed, a failed
     * lookup is shown.
     */
    fun getStepFlow() {
        mutableProgressFlow.value = ContractOutcome.PendingCheck.Loading
        viewModelScope.launch {
            val result = withContext(coroutineDispatcher.io) { hasPendingOperationUseCase(TicketingSupportType.HCE) }
            when (result) {
                is Result.Success -> if (result.data) {
                    mutableProgressFlow.value = ContractOutcome.PendingCheck.Blocked
                } else {
                    pendingOperationError = null
                    phoneClear = true
                    if (currentStep == LordaVoStep.CHECK_DEMAT_PENDING || currentStep == RematNaStep.CHECK_DEMAT_PENDING) {
                        afterPendingCheck()
                    }
                }
                is Result.Error -> result.failure().let {
                    pendingOperationError = it
                    mutableProgressFlow.value = ContractOutcome.PendingCheck.Pending(it)
                }
            }
        }
    }

    fun getPendingOperationError(): PaymentFailure? = pendingOperationError

    /** The user chose to go on despite the pending operation. */
    fun resumeAfterPendingOperation() {
        pendingOperationError = null
        when (currentStep) {
            LordaVoStep.CHECK_TRANSFER_ELIGIBILITY, RematNaStep.CHECK_TRANSFER_ELIGIBILITY -> afterEligibility()
            else -> afterPendingCheck()
        }
    }

    private fun afterPendingCheck() {
        goToStep(step(LordaVoStep.CHECK_DEMAT_CONTRACTS, RematNaStep.SCAN_PASS_TO_CHECK_PENDING))
    }

    /**
     * The phone's contracts before a demat: NA contracts already there stop the transfer, others
     * are listed with a warning; none goes straight on.
     */
    private fun loadDematContracts() {
        mutableProgressFlow.value = ContractOutcome.ContractAction.ContractReset
        viewModelScope.launch {
            val result = withContext(coroutineDispatcher.io) { getSupportUseCase(TicketingSupportType.HCE) }
            mutableProgressFlow.value = when (result) {
                is Result.Success -> {
                    val contracts = result.data.contracts
                    val items = contracts.map { filterToItem(it) }.toImmutableList()
                    when {
                        contracts.isEmpty() -> ContractOutcome.ContractAction.ContractDismiss
                        contracts.any { it.hasTarifTwo() } -> ContractOutcome.ContractAction.ContractList.Na(items)
                        else -> ContractOutcome.ContractAction.ContractList.Other(items)
                    }
                }
                is Result.Error -> ContractOutcome.TechnicalError
            }
        }
    }

    /**
     * After the pass is read: an operation still pending on it from an earlier attempt must be
     * finished first; a failed lookup is shown in the pending operation dialog.
     */
    fun loadTransferEligibility() {
        mutableProgressFlow.value = ContractOutcome.Eligibility.Loading
        viewModelScope.launch {
            val result = withContext(coroutineDispatcher.io) {
                pendingOperationUseCase.getPendingOperationWithRetry(
                    TicketingSupportType.EXTERNAL_CARD,
                    tag = initStatusDelegate.getLastTag(),
                )
            }
            when (result) {
                is Result.Success -> when (val operation = result.data) {
                    is PendingOperation.Pending -> mutableProgressFlow.value =
                        ContractOutcome.Eligibility.UnfinishedOperation(operation.pendingOperationTypeList.toReason())
                    else -> afterEligibility()
                }
                is Result.Error -> {
                    pendingOperationError = result.failure()
                    mutableProgressFlow.value = ContractOutcome.Eligibility.PendingOperationFound
                }
            }
        }
    }

    private fun afterEligibility() {
        goToStep(step(LordaVoStep.SCAN_PASS_TO_DEACTIVATE_NA, RematNaStep.DEACTIVATE_NA_IN_DEMAT))
    }

    /**
     * Runs the operation pending on the phone: the NA load of a demat, the NA deactivation of a
     * remat.
     */
    fun requestTransferToTel() {
        mutableProgressFlow.value = ContractOutcome.DematStatus.DematNotStarted
        viewModelScope.launch {
            val outcome = withContext(coroutineDispatcher.io) {
                when (val pending = pendingOperationUseCase.getPendingOperationWithRetry(TicketingSupportType.HCE)) {
                    is Result.Error -> ContractOutcome.DematStatus.Error(pending.failure())
                    is Result.Success -> when (val operation = pending.data) {
                        is PendingOperation.Pending ->
                            when (val done = selreVikUseCase(TicketingSupportType.HCE, operation.operationId)) {
                                is Result.Success -> null
                                is Result.Error -> ContractOutcome.DematStatus.Error(done.failure())
                            }
                        else -> ContractOutcome.DematStatus.NoPendingDemat()
                    }
                }
            }
            if (outcome != null) {
                mutableProgressFlow.value = outcome
            } else if (isRemat) {
                goToStep(RematNaStep.SCAN_PASS_TO_LOAD_CONTRACT)
            } else {
                mutableProgressFlow.value = ContractOutcome.DematConfirmation(ScreenKey.ScreenKeyHce)
                goToStep(LordaVoStep.CONFIRMATION)
            }
        }
    }

    fun retryTransfer() = requestTransferToTel()

    /**
     * The pass was written by the card reader: with its operation's result the flow goes on,
     * without one there was nothing pending to write.
     */
    fun checkLoadedOperation() {
        mutableProgressFlow.value = ContractOutcome.RceStatus.RceNotStarted
        if (settingsUseCase.getSettings() == null) {
            mutableProgressFlow.value = ContractOutcome.RceStatus.NoPendingRce()
        } else if (isRemat) {
            goToStep(RematNaStep.CONFIRMATION)
        } else {
            onDeactivateNa()
        }
    }

    /** The NA is deactivated in the pass: it is loaded on the phone next. */
    fun onDeactivateNa() = goToStep(LordaVoStep.TRANSFERT_NA_TO_TEL)

    fun openOnlineService(context: Context) {
        linkOpener.openLink(context, context.getString(R.string.vianavigo_web_service_url))
    }

    /**
     * Leaving is free before anything is written; once the NA left one support it may not be
     * left half-way; the remat asks first.
     */
    fun onBackButtonClick() {
        val step = currentStep
        mutableBackPressStateFlow.value = when {
            step == null || step.fraction == 1f -> BackPressState.ALLOWED_TO_LEAVE
            step is RematNaStep -> if (step.stepIndex >= 3) BackPressState.REMAT_NOT_ALLOWED_TO_LEAVE else BackPressState.REMAT_ASK
            step is LordaVoStep && step.stepIndex >= 4 && step != LordaVoStep.SCAN_PASS_TO_DEACTIVATE_NA ->
                BackPressState.NOT_ALLOWED_TO_LEAVE
            else -> BackPressState.ALLOWED_TO_LEAVE
        }
    }

    fun dismissBackPressDialog() {
        mutableBackPressStateFlow.value = BackPressState.NOT_ASKED
    }

    private suspend fun isConnected(): Boolean = withContext(coroutineDispatcher.io) { tokenDataSource.isLoggedIn() }

    // The same step of whichever flow runs.
    private fun step(demat: LordaVoStep, remat: RematNaStep): ProgressStep = if (isRemat) remat else demat

    private fun Result.Error.failure(): PaymentFailure = (exception as? UgapException).toPaymentFailure()

    // An inhibition left pending is a deactivation, a reload a load; any other a transfer.
    private fun List<PendingType>.toReason(): NotEligibleReason = when {
        PendingType.Inhibition in this -> NotEligibleReason.DeactivationPending
        PendingType.Reload in this -> NotEligibleReason.LoadPending
        else -> NotEligibleReason.TransferPending
    }

    private companion object {
        const val KEY_CONTRACT_STEP = "contract-step"
    }
}
