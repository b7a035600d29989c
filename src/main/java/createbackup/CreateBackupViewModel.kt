/*
 * Runs a ticket backup screen as a state machine, publishing every step as a TicketSaveState
 * through one state flow. On creation it resets or clears the delegated session, fetches supports,
 * checks for a pending operation, and then either reports it or loads contracts as items to link.
 * Saving chains four steps: request a backup, write it, run the HCE check, then load the backed-up
 * pass details. Each step sets a loading state first and ends in a success state or a
 * PendingAction that records whether the failure was a network error. The pending request type and
 * tag come from the delegated session.
 */
package createbackup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import backup.WriteBackupUseCase as BackupUseCase
import app.card.model.CardStatus
import app.card.model.DeviceBackupOperation
import app.card.model.PasseContract
import app.mobility.status.SupportStatus
import com.calberio.core.utilities.result.Result
import app.core.result.CoroutinesDispatcherProvider
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2
import app.core.result.isNetworkError
import app.companion.WatchCompanionSession as TicketingSupportDelegate
import app.pending.PendingOperation
import coroutine.multiresult.CoroutineResultBuilder
import coroutine.multiresult.task
import ticket.items.TicketInfo
import ticket.items.filterToItem
import ticket.items.toTicketInfo
import analytics.FeedbackTracker
import nfc.ugapdomain.usecases.CardIdUseCase
import nfc.ugapdomain.usecases.GetPassDetailUseCase
import nfc.ugapdomain.usecases.GetSupportUseCase
import nfc.ugapdomain.usecases.HasPendingOperationUseCase
import nfc.ugapdomain.usecases.HceAwareNfcDelegate
import nfc.ugapdomain.usecases.ListContractsUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import nfc.ugapdomain.usecases.RequestBackupUseCase

/**
 * Implements TicketingSupportDelegate by forwarding to delegate, so unqualified members such as
 * pendingRequest, tag, isInitialized, setSupportedTypes, resetState and clearSession all act on
 * that shared session object.
 */
class CreateBackupViewModel(
    handle: SavedStateHandle,
    private val delegate: TicketingSupportDelegate,
    private val getContracts: GetSupportUseCase,
    private val requestBackup: RequestBackupUseCase,
    private val backupUseCase: BackupUseCase,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val getCardId: CardIdUseCase,
    private val getPassDetail: GetPassDetailUseCase,
    private val syncLastBackup: HceAwareNfcDelegate,
    private val getStatus: ListContractsUseCase,
    private val getPendingOperationUseCase: PendingOperationUseCase,
    private val hasPendingOperation: HasPendingOperationUseCase,
    private val sdkTagManager: FeedbackTracker,
    featureFlagSource: FeatureFlagService,
) : ViewModel(), TicketingSupportDelegate by delegate {

    /**
     * Starts as Loading because init always begins loading, so the UI never sees an empty state.
     */
    private val _state = MutableStateFlow<TicketSaveState>(TicketSaveState.Loading)
    val state = _state.asStateFlow()
    /**
     * True only when the saved state holds exactly true; a missing key or a stored false both give
     * false.
     */
    private val isWatch =
        handle.get<Boolean>("intent_is_watch") == true

    /**
     * Kept as a flow and read with first() only when contracts are mapped, so each load uses the
     * flag value current at that moment.
     */
    private val featureFlag =
        featureFlagSource.flagObservable.observe(FeatureFlagRegistry.pvRestoreFlag)

    init {
        // The session is reset or cleared before the first load, so supports and pending request
        // data from an earlier screen are not reused.
        if (isWatch) resetState() else clearSession()
        checkAndLoadTicket()
    }

    /**
     * Public so the UI can retry; Loading is set before the task runs, so a retry first replaces
     * any error state.
     */
    fun checkAndLoadTicket() {
        _state.update { TicketSaveState.Loading }
        viewModelScope.task { checkAndLoadTicketTask(this) }
    }

    /**
     * Registers the request and both outcome handlers on the builder; the task started by
     * checkAndLoadTicket runs the request and then calls one handler.
     */
    private fun checkAndLoadTicketTask(builder: CoroutineResultBuilder<List<SupportStatus>>) {
        builder.request {
            getStatus.fetchSupports()
        }
        builder.onSuccess {
            setSupportedTypes(it)
            // Supported types are stored on the session first; if the session still reports itself
            // uninitialized after that, the screen shows NoTicketsFound instead of querying
            // pending operations.
            if (isInitialized().not()) _state.update { TicketSaveState.NoTicketsFound } else
                checkCurrentPendingOperation()
        }
        builder.onFailed { error ->
            _state.update {
                TicketSaveState.PendingAction.LoadTickets(error.exception.isNetworkError())
            }
        }
    }

    private suspend fun checkCurrentPendingOperation() {
        _state.update { TicketSaveState.Loading }
        when (val result = hasPendingOperation(pendingRequest.type)) {
            is Result.Success -> {
                // True means an operation is already pending for this request type, so no
                // contracts are loaded; false falls through to loadTickets, which starts its own
                // coroutine.
                if (result.data) _state.update { TicketSaveState.HasPendingOp } else loadTickets()
            }
            is Result.Error -> _state.update {
                TicketSaveState.PendingAction.LoadTickets(result.exception.isNetworkError())
            }
        }
    }

    fun loadCurrentDeviceDetails() {
        viewModelScope.launch(dispatcher.computation) {
            // The card id is looked up for the current request type and passed on as the calypso
            // id whose pass details are loaded.
            loadBackupPassDetails(getCardId.getCardId(pendingRequest.type))
        }
    }

    /**
     * Starts the save chain: requestBackup, then writeBackup, then syncBackup, then
     * loadBackupPassDetails. Each step starts the next one only on success.
     */
    fun saveTickets() {
        _state.update { TicketSaveState.Loading }
        viewModelScope.task { saveTicketsTask(this) }
    }

    private fun saveTicketsTask(builder: CoroutineResultBuilder<DeviceBackupOperation>) {
        builder.request {
            // The watch flag from saved state tells the backup request which device the backup is
            // made for.
            requestBackup.requestBackup(isWatch)
        }
        builder.onSuccess {
            writeBackup(it)
        }
        builder.onFailed { error ->
            _state.update {
                TicketSaveState.PendingAction.RequestBackup(error.exception.isNetworkError())
            }
            Logger2.log("Create backup error:  ${_state.value}")
        }
    }

    /**
     * Keeps only saveable tickets; for example, three selected tickets with one not saveable give
     * SuccessSaveTickets holding two.
     */
    fun setSelectedTickets(tickets: ImmutableList<TicketInfo>) {
        _state.update {
            TicketSaveState.SuccessSaveTickets(tickets.filter { it.isSaveable }.toImmutableList())
        }
    }

    private fun writeBackup(backupOperation: DeviceBackupOperation) {
        _state.update { TicketSaveState.Loading }
        viewModelScope.task {
            writeBackupTask(this, backupOperation)
        }
    }

    private fun writeBackupTask(
        builder: CoroutineResultBuilder<Unit>,
        backupOperation: DeviceBackupOperation
    ) {
        builder.request {
            // Writes the backup for the pending operation id returned by the request, together
            // with the session's request type and tag.
            backupUseCase.execute(
                pendingRequest.type,
                backupOperation.pendingOperation.operationId,
                tag
            )
        }
        builder.onSuccess {
            // Syncs using the calypso id carried by the backup operation, because the write itself
            // returns Unit.
            syncBackup(backupOperation.calypsoId)
        }
        builder.onFailed { error ->
            _state.update {
                TicketSaveState.PendingAction.WriteBackup(error.exception.isNetworkError())
            }
            Logger2.log("Create backup error:  ${_state.value}")
        }
    }

    /**
     * Public so a failed sync can be retried with the id stored in the SyncBackup state.
     */
    fun syncBackup(backedUpId: String) {
        _state.update { TicketSaveState.Loading }
        viewModelScope.task { syncBackupTask(this, backedUpId) }
    }

    fun loadTickets() {
        _state.update { TicketSaveState.Loading }
        viewModelScope.launch(dispatcher.io) {
            return@launch when (val result = getContracts(
                pendingRequest.type
            )) {
                is Result.Success -> {
                    val contractState = result.data
                    _state.update {
                        // An empty selection means there is nothing to back up, so NoTicketsFound
                        // is shown rather than an empty list.
                        if (contractState.selectedContracts.isEmpty()) TicketSaveState.NoTicketsFound
                        else TicketSaveState.NeedLinkDevice(contractState.selectedContracts.map {
                            // first() suspends inside the update block until the flag flow emits;
                            // only an emitted true enables the flag, and false or null disable it.
                            val isFeatureFlagEnabled = featureFlag.first() == true
                            filterToItem(it, isFeatureFlagEnabled)
                        }.toImmutableList())
                    }
                }
                is Result.Error -> {
                    _state.update {
                        TicketSaveState.PendingAction.LoadTickets(result.exception.isNetworkError())
                    }
                    Logger2.log("Create backup error:  ${_state.value}")
                }
            }
        }
    }

    fun retryLoadTickets() {
        loadTickets()
    }

    fun setLoading() {
        _state.update { TicketSaveState.Loading }
    }

    /**
     * The read-then-compareAndSet loop repeats whenever another writer changes the state between
     * the read and the set. The new state does not depend on the previous one, so this only
     * guarantees that the last write wins.
     */
    fun setTicketsState(
        isAttached: Boolean,
        tickets: ImmutableList<TicketInfo>
    ) {
        while (true) {
            val prevState = _state.value
            val newState = if (isAttached) {
                // Splits the tickets by isSaveable; for example, five tickets with two saveable
                // give two savable and three not savable.
                TicketSaveState.TicketsToSave(
                    savableTickets = tickets.filter { it.isSaveable }.toImmutableList(),
                    notSavableTickets = tickets.filter { !it.isSaveable }.toImmutableList()
                )
            } else {
                TicketSaveState.PendingAction.DeviceNotAttached(false)
            }
            if (_state.compareAndSet(prevState, newState)) break
        }
    }

    private fun loadBackupPassDetails(calypsoId: String) {
        // LoadingPass is a separate state, so the UI can tell pass loading from the general
        // Loading.
        _state.update { TicketSaveState.LoadingPass }
        viewModelScope.launch(dispatcher.io) {
            // The supports fetch runs first, but its result is not checked, so a failure there
            // does not stop the pass detail request.
            getStatus.fetchSupports()
            return@launch when (val result =
                getPassDetail.getPassDetail(calypsoId)) {
                is Result.Success -> {
                    val contentState = result.data
                    // A contract that throws during conversion is logged and dropped; for example,
                    // four contracts with one failing give three tickets.
                    val res = contentState.contracts.mapNotNull { contract ->
                        try {
                            contract.toTicketInfo(isBackupMedia = true)
                        } catch (exception: Exception) {
                            Logger2.error(
                                PasseContract::class.simpleName ?: "Unknown",
                                contract,
                                Exception(exception)
                            )
                            null
                        }
                    }.toImmutableList()
                    // Only a card reported as BACKED_UP counts as saved; any other status asks for
                    // a new backup request, flagged as not a network error.
                    when (contentState.logicalCardStatus) {
                        CardStatus.BACKED_UP -> _state.update {
                            TicketSaveState.SuccessSaveTickets(res)
                        }
                        else -> _state.update {
                            TicketSaveState.PendingAction.RequestBackup(false)
                        }
                    }

                }
                is Result.Error -> {
                    _state.update {
                        TicketSaveState.PendingAction.LoadCurrentDeviceDetail(
                            result.exception.isNetworkError()
                        )
                    }
                    Logger2.log("Create backup error:  ${_state.value}")
                }
            }
        }
    }

    private fun syncBackupTask(builder: CoroutineResultBuilder<Unit>, backedUpId: String) {
        builder.request {
            // The chain continues only if the HCE check succeeds; its result value is not used.
            syncLastBackup.checkHceSupport()
        }
        builder.onSuccess {
            loadBackupPassDetails(backedUpId)
        }
        builder.onFailed { error ->
            _state.update {
                // Stores backedUpId in the state so a retry can call syncBackup with the same id.
                TicketSaveState.PendingAction.SyncBackup(error.exception.isNetworkError(), backedUpId)
            }
            Logger2.log("Create backup error:  ${_state.value}")
        }
    }

    /**
     * Resumes a backup that was already requested: it fetches the pending operation with retries
     * and writes it without making a new backup request.
     */
    fun getBackupPendingAndWrite() {
        _state.update { TicketSaveState.Loading }
        viewModelScope.launch(dispatcher.computation) {
            return@launch when (val result =
                getPendingOperationUseCase.getPendingOperationWithRetry(pendingRequest.type)) {
                is Result.Success -> when (val pendingOperation = result.data) {
                    // A pending operation is written together with the current card id
                    is PendingOperation.Pending -> writeBackup(
                        DeviceBackupOperation(pendingOperation, getCardId.getCardId(pendingRequest.type))
                    )
                    // With no pending operation there is nothing to write, so the WriteBackup
                    // action is shown with the network flag false.
                    PendingOperation.NoPending -> _state.update {
                        TicketSaveState.PendingAction.WriteBackup(false)
                    }
                }
                is Result.Error -> {
                    _state.update {
                        TicketSaveState.PendingAction.WriteBackup(
                            result.exception.isNetworkError()
                        )
                    }
                }
            }
        }
    }
}
