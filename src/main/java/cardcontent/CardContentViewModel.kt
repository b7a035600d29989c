/*
 * Reads a card's contracts through a use case and turns them into one published screen state or an
 * error. A read rejects cards whose environment has expired, then sets a progress step, asks
 * whether an operation is pending, converts each contract to a display item and publishes Content.
 * transferState starts at Loading, and pendingFlow starts true only when the saved state is
 * AFTER_PENDING. Members such as tag, state, pendingRequest, updateProgress, postError,
 * handleError and requestUpdate come from the interfaces delegated in the constructor, so calls to
 * them reach those delegates. Tracking events go through FeedbackTracker.
 */
package cardcontent

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import com.calberio.sdktagmanager.events.Events as TagEvent
import app.calypso.Contract2
import app.calypso.hasTarifTwo
import app.companion.WatchCompanionSession
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.nfc.support.OfferSession
import app.nfc.support.SdkErrorHandler
import app.params.StringParam
import app.ticketing.error.PaymentFailure
import app.util.toLocalDateTime
import cardstate.CardContentState
import cardstate.CardContentUiState
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import app.tracking.demat.DematEvent as DematMessage
import java.time.LocalDate
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger2
import nfc.ugapdomain.usecases.GetExternalCardContractsUseCase
import nfc.ugapdomain.usecases.GetNaContractExpirationStatusUseCase
import nfc.ugapdomain.usecases.HasPendingOperationUseCase
import nfc.ugapdomain.usecases.SettingsUseCase
import progress.CheckPendingStep
import progress.ProgressController
import progress.LordaVoStep
import progress.RematNaStep
import ticket.items.filterToItem

/**
 * Work of this class
 * - Fetch card's content
 * - Track events on pass contents
 */
class CardContentViewModel(
    val getLastOperationDetails: SettingsUseCase,
    private val getContract: GetExternalCardContractsUseCase,
    private val hasPendingOperation: HasPendingOperationUseCase,
    val openBrowser: LinkOpener,
    private val getNaContractExpirationStatus: GetNaContractExpirationStatusUseCase,
    private val sdkTagManager: FeedbackTracker,
    private val dispatcher: CoroutinesDispatcherProvider,
    argHandler: SavedStateHandle,
    delegate: WatchCompanionSession,
    buyingDelegate: OfferSession,
    progressFlowDelegate: ProgressController,
    errorDelegate: SdkErrorHandler,
) : ViewModel(),
    SdkErrorHandler by errorDelegate,
    WatchCompanionSession by delegate,
    OfferSession by buyingDelegate,
    ProgressController by progressFlowDelegate {
    /**
     * When the argument is missing, the state is read as "BEFORE"; a saved string that matches no
     * constant makes valueOf throw, so construction fails.
     */
    private val contractState: ContractState =
        ContractState.valueOf(argHandler.get<String>(STATE_ARGS) ?: "BEFORE")
    private val preRead: Boolean = argHandler.get<Boolean>(PRE_READ) ?: false

    private val mutableStateFlow = MutableStateFlow<CardContentUiState>(CardContentState.Loading)
    val transferState = mutableStateFlow.asStateFlow()

    /**
     * Only the AFTER_PENDING state starts this flag as true, and resetPendingFlag is the only
     * place that clears it.
     */
    private val mutablePendingFlow = MutableStateFlow(contractState == ContractState.AFTER_PENDING)
    val pendingFlow = mutablePendingFlow.asStateFlow()

    init {
        // Init blocks run in declaration order, so the fields above are already set when the
        // delegate's restore runs.
        restoreFromSavedState(argHandler)
    }

    /**
     * Resets the pending flag.
     */
    fun resetPendingFlag() {
        mutablePendingFlow.value = false
    }

    /**
     * Each call launches a new coroutine without cancelling earlier ones, so whichever read
     * finishes last sets the published state.
     */
    fun fetchContracts() {
        trackReadInProgress()
        mutableStateFlow.value = CardContentState.Loading
        // A pre-read or the AFTER_PENDING state asks the use case to include pending data.
        val needPending = preRead || contractState == ContractState.AFTER_PENDING
        val coroutineScope = viewModelScope
        val contractsFlow = getContract

        coroutineScope.launch(dispatcher.computation) {
            // On error, the delegate handles the failure and an update is requested, then the
            // coroutine returns without publishing Content.
            val contracts = when (val result = contractsFlow(
                tag,
                needPending
            )) {
                is Result.Success -> result.data
                is Result.Error -> return@launch handleError(result).also { requestUpdate() }
            }

            val calypsoData = contracts.calypsodata
            val expiryInstant = calypsoData.envApplicationValidityEndDate
            val today = LocalDate.now()
            val expiryDate =
                expiryInstant?.toLocalDateTime()?.toLocalDate()

            // Only a date strictly before today counts as expired: if today is 10 March, an expiry
            // of 10 March still passes and 9 March fails.
            if (expiryDate != null && expiryDate.isBefore(today)) {
                val failure =
                    PaymentFailure(FailureCode.CARD_ENVIRONMENT_EXPIRED, CauseCode.NO_CAUSE)
                // The coroutine returns right after posting the failure, so neither Content nor
                // requestUpdate is reached.
                return@launch postError(failure).also { return@launch }
            }
            val progressState = state.value
            val stepType = progressState?.progressStep
            val isPendingStep = stepType is CheckPendingStep
            val isScanStep =
                stepType == LordaVoStep.SCAN_PASS_TO_CHECK_PENDING || stepType == RematNaStep.SCAN_PASS_TO_CHECK_PENDING

            // A scan step is kept as it is; any other step, including none, becomes CHECK_PENDING.
            // The !! holds because isScanStep is true only when stepType equals a non-null
            // constant.
            if (isScanStep) {
                updateProgress(stepType!!)
            } else {
                updateProgress(CheckPendingStep.CHECK_PENDING)
            }

            val supportType = pendingRequest.type
            val pendingResult = hasPendingOperation.invoke(supportType)

            // A failed lookup is treated the same as having no pending operation.
            val hasPending = when (pendingResult) {
                is Result.Success -> pendingResult.data
                is Result.Error -> false
            }
            trackPassContent(contracts.selectedContracts)

            // A contract that fails conversion is logged and dropped, so one bad contract leaves
            // the rest of the list intact.
            val contractInfos = contracts.selectedContracts.mapNotNull {
                try {
                    filterToItem(it)
                } catch (e: Exception) {
                    Logger2.logError(
                        Contract2::class.simpleName ?: "Unknown",
                        it,
                        Exception(e)
                    )
                    null
                }
            }
            val allActions = contractInfos.toImmutableList()
            val twoMonthsLater = LocalDate.now().plusMonths(2)
            // With today 1 January, an expiry of 15 February is soon and one of 1 April is not; a
            // missing expiry gives false.
            val isExpirationSoon =
                expiryDate?.isBefore(twoMonthsLater) == true

            // The check suspends for each contract and stops at the first valid one.
            val hasNaContract = calypsoData._contracts.any {
                it.isValidNaContract()
            }

            val holderInfo = calypsoData.holderInfos
            mutableStateFlow.value = CardContentState.Content(
                hasPending,
                allActions,
                holderInfo,
                isPendingStep,
                isScanStep,
                hasNaContract,
                expiryInstant,
                isExpirationSoon
            )
            requestUpdate()
            // The NA event is sent only when the current step is a pending-check step.
            if (isPendingStep) trackNaStatus(hasNaContract, hasPending)
        }
    }

    /**
     * The use case runs only when hasTarifTwo is true. A missing status counts as invalid, the
     * same as OUT_OF_TOLERANCE.
     */
    private suspend fun Contract2.isValidNaContract(): Boolean {
        return hasTarifTwo()
            && getNaContractExpirationStatus(this)
            .getOrNull()
            .let { status ->
                status != null && status != GetNaContractExpirationStatusUseCase.Status.OUT_OF_TOLERANCE
            }
    }

    /**
     * Descriptions are joined with the default ", " separator, and a contract without one gets the
     * fixed label. The user property is set only for a non-empty list, but the event is tracked
     * either way.
     */
    private fun trackPassContent(list: List<Contract2>) {
        sdkTagManager.track(TagEvent.PASS_CONTENT.value) {
            if (list.isNotEmpty()) {
                val titleNames =
                    list.joinToString { it.descriptionText ?: "Titre non reconnu" }
                setUserProperties(listOf(StringParam("type", titleNames)))
            }
            trackBatchDefault { }
        }
    }

    private fun trackNaStatus(hasNaOnPass: Boolean, hasPending: Boolean) {

        // A pending operation takes priority over a missing contract, and when neither applies no
        // event is sent.
        val value = when {
            hasPending -> DematMessage.DEMAT_NA_OPERATION_ATTENTE.value
            hasNaOnPass.not() -> DematMessage.DEMAT_NA_ABSENCE_CONTRAT.value
            else -> null
        } ?: return

        sdkTagManager.track(value) {
            trackBatchDefault { }
            configureMatomo { }
            configureSolraren { }
        }
    }

    fun trackReadInProgress() {
        sdkTagManager.track(TagEvent.READ_IN_PROGRESS.value) {
            trackBatchDefault { }
        }
    }

    /**
     * A retry reruns the whole read, which starts by publishing Loading again.
     */
    override fun retry() {
        fetchContracts()
    }

    companion object {
        private const val STATE_ARGS = "STATEARGS"
        private const val PRE_READ = "PRE_READ"
    }
}
