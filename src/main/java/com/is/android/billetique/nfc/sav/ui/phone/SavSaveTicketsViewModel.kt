/*
 * Drives a screen that backs up the tickets held on the selected support, exposing progress as a
 * single SavSaveTicketsState stream. On creation it checks the support status, then either resumes
 * a pending backup operation or loads the contracts for display. Once the user has linked a device
 * and chosen to save, the chain saveTickets, writeBackup, syncBackup and loadBackupPassDetails
 * runs, each step first showing a loading state and setting its own error state on failure. The
 * selected support used by every use case comes from the InitStatusDelegate that the class
 * delegates to.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.branch
import com.calberio.log.Timber
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.models.passes.DeviceBackupOperation
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.domain.BackupDeviceUseCase
import com.`is`.android.billetique.nfc.domain.GetCardIdUseCase
import com.`is`.android.billetique.nfc.domain.GetContractsUseCase
import com.`is`.android.billetique.nfc.domain.GetPassDetailUseCase
import com.`is`.android.billetique.nfc.domain.GetPendingOperationUseCase
import com.`is`.android.billetique.nfc.domain.GetSupportStatusUseCase
import com.`is`.android.billetique.nfc.domain.HasPendingOperationUseCase
import com.`is`.android.billetique.nfc.domain.RequestBackupUseCase
import com.`is`.android.billetique.nfc.domain.SyncLastBackupUseCase
import com.`is`.android.billetique.nfc.models.contracts.StifTicketingContract
import com.`is`.android.billetique.nfc.models.passes.LogicalCardStatus
import com.`is`.android.billetique.nfc.models.passes.PasseContract
import com.`is`.android.billetique.nfc.models.passes.PasseContractItem
import com.`is`.android.billetique.nfc.models.passes.toTicketItem
import com.`is`.android.billetique.nfc.models.passes.toPasseContractItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Each public method only writes a new state; the screen reacts to viewState rather than to return
 * values, so the order of writes decides what the user sees.
 */
class SavSaveTicketsViewModel(
    delegate: InitStatusDelegate,
    private val getContracts: GetContractsUseCase,
    internal val requestBackup: RequestBackupUseCase,
    internal val backupUseCase: BackupDeviceUseCase,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val getCardId: GetCardIdUseCase,
    private val getPassDetail: GetPassDetailUseCase,
    internal val syncLastBackup: SyncLastBackupUseCase,
    internal val getStatus: GetSupportStatusUseCase,
    private val getPendingOperationUseCase: GetPendingOperationUseCase,
    private val hasPendingOperation: HasPendingOperationUseCase,
    val sdkTagManager: SDKTagManager,
) : ViewModel(), InitStatusDelegate by delegate {

    /**
     * Written from several dispatchers (io, computation, task callbacks); the last write wins, so
     * overlapping calls can overwrite each other's results.
     */
    internal val _viewState = MutableStateFlow<SavSaveTicketsState>(SavSaveTicketsState.Loading)
    internal val viewState: StateFlow<SavSaveTicketsState> = _viewState.asStateFlow()

    init {
        // Starting the load here moves the screen past the initial Loading state without any call
        // from the UI.
        checkAndLoadTicket()
    }

    fun checkAndLoadTicket() {
        _viewState.value = SavSaveTicketsState.Loading
        // The returned status list is never read; only whether the request succeeds decides
        // between continuing and showing Error.LoadTickets.
        viewModelScope.task<List<SupportInitStatus>> {
            request {
                getStatus()
            }

            success {
                checkCurrentPendingOperation()
            }

            error {
                _viewState.value = SavSaveTicketsState.Error.LoadTickets
            }
        }
    }

    internal suspend fun checkCurrentPendingOperation() {
        _viewState.value = SavSaveTicketsState.Loading
        // A failed check falls back to loadTickets, so an error here does not block the screen;
        // only a confirmed pending operation resumes the backup write.
        hasPendingOperation(selectedSupport.type).branch(
            { hasPending ->
                if (hasPending) getBackupPendingAndWrite() else loadTickets()
            },
            {
                loadTickets()
            }
        )
    }

    internal fun loadTickets() {
        _viewState.value = SavSaveTicketsState.Loading
        viewModelScope.launch(dispatcher.io) {
            // Contracts are fetched for the selected support's type; the result stays here and is
            // only handed on inside the NeedLinkDevice state.
            when (val result = getContracts(selectedSupport.type)) {
                is Result.Success -> {
                    val model = result.data
                    _viewState.value = when {
                        // An empty list ends the flow with NoTicketsFound; otherwise every
                        // contract is converted and the user is asked to link a device.
                        model.contracts.isEmpty() -> SavSaveTicketsState.NoTicketsFound
                        else -> {
                            val passeContractItem =
                                model.contracts.map(StifTicketingContract::toPasseContractItem)
                                    .toImmutableList()
                            SavSaveTicketsState.NeedLinkDevice(passeContractItem)
                        }
                    }
                }

                is Result.Error -> {
                    _viewState.value = SavSaveTicketsState.Error.LoadTickets
                    Timber.d("Create backup error:  ${_viewState.value}")
                }
            }
        }
    }

    /**
     * With tickets [A saveable, B not, C saveable], an attached device yields TicketsToSave([A,
     * C], [B]), with the original order kept in each list. If no device was attached, the tickets
     * are ignored.
     */
    fun onBackFromDeviceLink(
        isAttached: Boolean, tickets: ImmutableList<PasseContractItem>
    ) {
        if (!isAttached) _viewState.value = SavSaveTicketsState.Error.DeviceNotAttached
        else {
            val saveableTickets = tickets.filter { it.saveable }.toImmutableList()
            val unSaveableTickets = tickets.filter { !it.saveable }.toImmutableList()
            _viewState.value = SavSaveTicketsState.TicketsToSave(saveableTickets, unSaveableTickets)
        }
    }

    /**
     * Shows Loading while the device-link flow runs elsewhere; onBackFromDeviceLink replaces it
     * when that flow returns.
     */
    fun onStartLinkDevice() {
        _viewState.value = SavSaveTicketsState.Loading
    }

    /**
     * Entry point of the backup chain: request an operation, write it, sync, then show the
     * backed-up pass.
     */
    fun saveTickets() {
        _viewState.value = SavSaveTicketsState.Loading
        viewModelScope.task<DeviceBackupOperation> {
            request {
                requestBackup(selectedSupport.type)
            }

            success {
                writeBackup(it)
            }

            error {
                _viewState.value = SavSaveTicketsState.Error.RequestBackup
            }
        }
    }

    internal fun writeBackup(deviceBackupOperation: DeviceBackupOperation) {
        _viewState.value = SavSaveTicketsState.Loading
        viewModelScope.task<Unit> {
            request {
                backupUseCase(deviceBackupOperation)
            }

            success {
                // The card id carried by the operation becomes the id used later to fetch the pass
                // details.
                syncBackup(deviceBackupOperation.cardId)
            }

            error {
                _viewState.value = SavSaveTicketsState.Error.WriteBackup
            }
        }
    }

    fun syncBackup(backedUpId: String) {
        _viewState.value = SavSaveTicketsState.Loading
        // Success and failure both continue to loadBackupPassDetails, so a failed sync still shows
        // the details of the backed-up card.
        viewModelScope.task<Unit>() {
            request {
                syncLastBackup(selectedSupport.type)
            }

            success {
                loadBackupPassDetails(backedUpId)
            }

            error {
                loadBackupPassDetails(backedUpId)
            }
        }
    }

    /**
     * Looks up the current card id and shows its details, without running the backup chain;
     * loadBackupPassDetails sets the loading state.
     */
    fun loadCurrentDeviceDetails() {
        viewModelScope.launch(dispatcher.computation) {
            val cardId = getCardId(selectedSupport.type)
            loadBackupPassDetails(cardId)
        }
    }

    internal fun loadBackupPassDetails(backedUpId: String) {
        // LoadingPass is distinct from Loading, letting the screen show a separate indicator while
        // pass details load.
        _viewState.value = SavSaveTicketsState.LoadingPass
        viewModelScope.launch(dispatcher.io) {
            when (val result = getPassDetail(backedUpId)) {
                is Result.Success -> {
                    val mediaContent = result.data
                    // A contract whose conversion throws is logged and dropped, so one malformed
                    // contract does not fail the whole list.
                    val ticketItems = mediaContent.contracts.mapNotNull { ticket ->
                        try {
                            ticket.toTicketItem(false)
                        } catch (exception: Exception) {
                            Timber.parser(
                                PasseContract::class.simpleName ?: "Unknown",
                                ticket,
                                Exception(exception)
                            )

                            null
                        }
                    }.toImmutableList()

                    // Only a BACKED_UP card counts as success; any other status is reported as
                    // Error.RequestBackup even though the details were fetched.
                    _viewState.value = when (mediaContent.logicalCardStatus) {
                        LogicalCardStatus.BACKED_UP -> SavSaveTicketsState.SuccessSaveTickets(
                            ticketItems
                        )

                        else -> SavSaveTicketsState.Error.RequestBackup
                    }
                }

                is Result.Error -> {
                    _viewState.value = SavSaveTicketsState.Error.LoadCurrentDeviceDetail
                    Timber.d("Create backup error:  ${_viewState.value}")
                }
            }
        }
    }

    /**
     * Skips the backup entirely: unsaveable tickets are discarded and the saveable ones are shown
     * as saved.
     */
    fun continueAndLooseTicket(tickets: ImmutableList<PasseContractItem>) {
        val saveableTickets = tickets.filter { it.saveable }.toImmutableList()
        _viewState.value = SavSaveTicketsState.SuccessSaveTickets(saveableTickets)
    }

    /**
     * Resumes an operation left pending on the support, rebuilding a DeviceBackupOperation from it
     * and the current card id before writing.
     */
    fun getBackupPendingAndWrite() {
        _viewState.value = SavSaveTicketsState.Loading
        viewModelScope.launch(dispatcher.computation) {
            when (val result = getPendingOperationUseCase(selectedSupport.type)) {
                is Result.Success -> {
                    val pendingOperation = result.data
                    // A pending operation with no operation types cannot be written, so it is
                    // reported as Error.WriteBackup rather than retried.
                    if (pendingOperation.pendingOperationTypeList.isEmpty())
                        _viewState.value = SavSaveTicketsState.Error.WriteBackup
                    else {
                        val cardId = getCardId(selectedSupport.type)
                        writeBackup(DeviceBackupOperation(pendingOperation, cardId))
                    }
                }

                is Result.Error -> {
                    _viewState.value = SavSaveTicketsState.Error.WriteBackup
                }
            }
        }
    }

    /**
     * Returns to the normal contract list once the pending operation has been handled.
     */
    fun onPendingOperationLoaded() {
        loadTickets()
    }
}
