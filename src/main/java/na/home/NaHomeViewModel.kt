/*
 * Works out which contract screen to show and emits one-off transfer events. Collecting viewState
 * starts checkPendingOperationFlow, which resets the companion session, records the supported
 * types and checks for a pending operation. If there is none, or the check fails,
 * loadDeviceContract fetches the contracts, filters and sorts them, and chooses a state. The
 * filtered list is cached in contracts so updateContractsState can show it again later, while
 * events carries transfer intents derived from a contract's status.
 */
package na.home

import analytics.FeedbackTracker
import app.calypso.AltetroContractUd2
import app.calypso.isActiveContract
import app.companion.WatchCompanionSession
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.isNetworkError
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import errors2.ParseException2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.HasPendingOperationUseCase
import nfc.ugapdomain.usecases.ListContractsUseCase
import nfc.ugapdomain.usecases.NaExpirationStatus
import nfc.ugapdomain.usecases.NfcStatusWrapper

/**
 * Calls to WatchCompanionSession members on this ViewModel are forwarded to delegate, the same
 * object the methods below use directly.
 */
class NaHomeViewModel(
    private val hasPendingOperationUseCase: HasPendingOperationUseCase,
    private val getNaContracts: NfcStatusWrapper,
    val sdkTagManager: FeedbackTracker,
    val openBrowser: LinkOpener,
    private val getStatus: ListContractsUseCase,
    private val getNaExpirationStatus: NaExpirationStatus,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val delegate: WatchCompanionSession
) : ViewModel(), WatchCompanionSession by delegate {

    private val stateFlow = MutableStateFlow<ContractState>(ContractState.Loading)
    /**
     * Written only by loadDeviceContract; before the first load it is empty, so
     * updateContractsState would emit an empty ContractList.
     */
    private var contracts = listOf<ContractState.ContractItem>()

    fun updateContractsState() {
        stateFlow.update { ContractState.ContractList(contracts) }
    }

    /**
     * WhileSubscribed(5_000) stops the upstream five seconds after the last collector leaves, so a
     * later collector runs onStart and the whole check again.
     */
    val viewState: StateFlow<ContractState> = stateFlow
        .onStart {
            checkPendingOperationFlow()
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ContractState.Loading)

    /**
     * receiveAsFlow hands each event to a single collector, and events sent while no one collects
     * wait in the buffer.
     */
    private val eventChannel = Channel<TransferIntent>(Channel.BUFFERED)

    val events = eventChannel.receiveAsFlow()

    fun checkPendingOperationFlow() {
        viewModelScope.launch(dispatcher.computation) {
            // The session is cleared first, so if fetchSupports fails the supported types stay
            // empty for this run.
            delegate.clearSession()

            getStatus.fetchSupports().let { status ->
                if (status is Result.Success) {
                    delegate.setSupportedTypes(status.data)
                }
            }
            // An uninitialized session ends the flow at NotSubscribed without asking about pending
            // operations.
            if (!delegate.isInitialized()) {
                stateFlow.update { ContractState.NotSubscribed }
                return@launch
            }

            hasPendingOperationUseCase.invoke(
                pendingType = delegate.getPendingRequest().type
            ).let { result ->
                when (result) {
                    is Result.Success<Boolean> -> {
                        if (result.data) {
                            stateFlow.update { ContractState.HasPendingOperation }
                        } else {
                            loadDeviceContract()
                        }
                    }
                    is Result.Error -> loadDeviceContract()
                }
            }
        }
    }

    fun loadDeviceContract() {
        // Loading is set before the coroutine starts, so the previous state is replaced at once.
        stateFlow.update { ContractState.Loading }
        viewModelScope.launch(dispatcher.computation) {
            getNaContracts.getNaContracts().let { contracts ->
                if (contracts is Result.Error) {
                    stateFlow.update {
                        // A ParseException2 is shown as NotSubscribed, while any other error
                        // becomes Error flagged by whether it was a network error.
                        if (contracts.exception is ParseException2) {
                            ContractState.NotSubscribed
                        } else ContractState.Error(contracts.exception.isNetworkError())
                    }
                    return@launch
                }
                // mapNotNull drops contracts whose expiration status fails or whose start date,
                // end date or zone is null, because toNaContractItem returns null for them.
                val contractItems = (contracts as Result.Success).data
                    .filter(::isActiveContract)
                    .mapNotNull { contract ->
                        toNaContractItem(contract)
                    }
                // Of the six statuses handled in transferToAltetroPass, only OUT_OF_TOLERANCE is
                // left out of the cache, which is ordered by ascending start date.
                this@NaHomeViewModel.contracts = contractItems
                    .filter {
                        listOf(
                            NaExpirationStatus.NaHomeStatus.STARTED_TODAY,
                            NaExpirationStatus.NaHomeStatus.STARTS_LATER,
                            NaExpirationStatus.NaHomeStatus.VALID,
                            NaExpirationStatus.NaHomeStatus.SUSPENDED,
                            NaExpirationStatus.NaHomeStatus.WITHIN_TOLERANCE,
                        ).contains(it.expirationStatus)
                    }
                    .sortedWith { o1, o2 ->
                        compareValues(o1.startDate, o2.startDate)
                    }

                // For example, one VALID and one OUT_OF_TOLERANCE item leave one cached item, so
                // the third branch shows that VALID item. Two VALID items show a list, and only
                // OUT_OF_TOLERANCE items lead to NotSubscribed.
                stateFlow.update {
                    when {
                        contractItems.isEmpty() -> {
                            ContractState.Error()
                        }

                        this@NaHomeViewModel.contracts.size > 1 -> ContractState.ContractList(
                            this@NaHomeViewModel.contracts
                        )

                        // Any item passing this check is also in the cache, so firstOrNull yields
                        // the earliest-starting kept item.
                        contractItems.any {
                            it.expirationStatus != NaExpirationStatus.NaHomeStatus.OUT_OF_TOLERANCE
                        } ->
                            // Falls back to the first item that is not out of tolerance
                            ContractState.ContractDetails(
                                this@NaHomeViewModel.contracts.firstOrNull()
                                    ?: contractItems.first {
                                        it.expirationStatus != NaExpirationStatus.NaHomeStatus.OUT_OF_TOLERANCE
                                    },
                                false
                            )

                        else -> ContractState.NotSubscribed
                    }
                }
            }
        }
    }

    /**
     * Called with a chosen item and relies on ContractDetails' default for its second argument.
     */
    fun selectContract(contract: ContractState.ContractItem) {
        stateFlow.update { ContractState.ContractDetails(contract) }
    }

    fun transferToAltetroPass(naHomeStatus: NaExpirationStatus.NaHomeStatus) {
        viewModelScope.launch {
            // Contracts that started today or start later get an alert first, and every other
            // status navigates straight to the transfer.
            val intent = when (naHomeStatus) {
                NaExpirationStatus.NaHomeStatus.STARTED_TODAY,
                NaExpirationStatus.NaHomeStatus.STARTS_LATER -> {
                    TransferIntent.ShowTransferAlert
                }
                NaExpirationStatus.NaHomeStatus.VALID,
                NaExpirationStatus.NaHomeStatus.SUSPENDED,
                NaExpirationStatus.NaHomeStatus.WITHIN_TOLERANCE,
                NaExpirationStatus.NaHomeStatus.OUT_OF_TOLERANCE -> TransferIntent.NavigateToTransfer
            }
            eventChannel.send(intent)
        }
    }

    /**
     * runCatching turns a failing status lookup or a null validity field into null instead of an
     * exception.
     */
    private suspend fun toNaContractItem(contract: AltetroContractUd2) = runCatching {
        getNaExpirationStatus(contract).getOrNull()?.let {
            ContractState.ContractItem(
                contract.validityInfo.startDate!!,
                contract.validityInfo.endDate!!,
                contract.status,
                contract.validityInfo.zoneName!!,
                it
            )
        }
    }.getOrNull()
}
