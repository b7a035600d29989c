/*
 * Drives a screen that saves a device's tickets as a backup and then shows the saved result.
 * Tickets are first loaded for the card id in the saved state. A chain of steps follows: request a
 * backup, write it, check HCE support, then reload the backup's pass details. Each step sets
 * Loading, runs on the computation dispatcher and either calls the next step or posts a typed
 * error. Results from both the initial load and the chain are merged into one exposed state, and
 * onErrorState retries from the step that failed.
 */
package elviria.save

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import backup.WriteBackupUseCase as BackupUseCase
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import com.calberio.core.utilities.result.Result
import app.ticketing.error.toPaymentFailure
import app.ticketing.error.PaymentFailure
import app.card.model.PasseContract
import app.card.model.CardStatus
import app.card.model.DeviceBackupOperation
import app.refund.model.toSupportDeviceData
import app.refund.model.RestoreMode
import app.pending.PendingOperation
import nfc.ugapdomain.usecases.CardIdUseCase
import nfc.ugapdomain.usecases.GetPassDetailUseCase
import nfc.ugapdomain.usecases.ListContractsUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import nfc.ugapdomain.usecases.RequestBackupUseCase
import nfc.ugapdomain.usecases.HceAwareNfcDelegate
import ticket.items.toTicketInfo
import logging.Logger2 as Logger

/**
 * Session members that are not declared here, such as currentRequest and setSupportedTypes, are
 * reached through the WatchCompanionSession delegate.
 */
internal class ElviRiaSaveDeviceViewModel(
    savedStateHandle: SavedStateHandle,
    private val getPassDetail: GetPassDetailUseCase,
    private val requestBackup: RequestBackupUseCase,
    private val backupUseCase: BackupUseCase,
    private val getPending: PendingOperationUseCase,
    private val getCardId: CardIdUseCase,
    private val syncLastBackup: HceAwareNfcDelegate,
    private val getStatus: ListContractsUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
   delegate: WatchCompanionSession,
) : ViewModel(), WatchCompanionSession by delegate {

    /**
     * Starts as null so that filterNotNull in state emits nothing from this flow until the first
     * backup step sets a value.
     */
    private val uiStateFlow = MutableStateFlow<ElviRiaSaveDeviceState?>(null)

    /**
     * Updated to trigger the initial data loading again after a loading error.
     */
    private val lastErrorTimestamp = MutableStateFlow(System.currentTimeMillis())

    /**
     * Anytime the initial loading Ui state is asked after an error, we update the timestamp of that
     * error so to trigger again the initial data loading.
     */
    private val initialDataFlow: Flow<ElviRiaSaveDeviceState> = combine(
        savedStateHandle.getStateFlow<String?>("arg_support_card_id", null),
        lastErrorTimestamp
    ) { cardId, _ -> cardId }
        /**
         * Emits the last request data as soon as the card id is known to the ViewModel, either
         * from initial state of the UI or the refresh triggered by an user action.
         */
        .transformLatest {
            // transformLatest cancels any load still running when the card id or the timestamp
            // changes, so only the newest request can emit.
            emit(ElviRiaSaveDeviceState.Loading)
            if (it == null) {
                // With no card id in the saved state there is nothing to load, so the default
                // failure is shown.
                emit(ElviRiaSaveDeviceState.Error.LoadTickets(PaymentFailure.default))
            } else {
                val supportData = when(val backupDetails = getPassDetail.getPassDetail(cardId = it)) {
                    is Result.Success -> backupDetails.data.toSupportDeviceData(
                        action = RestoreMode.SAVE,
                    )
                    is Result.Error -> {
                        // The error is emitted here and the branch yields null, so the let below
                        // emits no Loaded state after it.
                        emit(ElviRiaSaveDeviceState.Error.LoadTickets((backupDetails.exception as? UgapException).toPaymentFailure()))
                        null
                    }
                }
                supportData?.let {
                    emit(ElviRiaSaveDeviceState.Loaded(it.tickets.toImmutableList()))
                }
            }
        }

    /**
     * Both sources feed one StateFlow, and whichever emitted last is shown. SharingStarted.Lazily
     * starts collecting at the first subscriber and keeps collecting for the ViewModel's lifetime,
     * with Loading as the value until then.
     */
    val state: StateFlow<ElviRiaSaveDeviceState> = merge(initialDataFlow, uiStateFlow.filterNotNull()).stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        ElviRiaSaveDeviceState.Loading
    )

    /**
     * Retries the step that failed. A LoadTickets error reruns the initial load through the
     * timestamp, while SyncBackup and LoadBackupDetail reuse the card id stored in the error.
     */
    fun onErrorState(errorState: ElviRiaSaveDeviceState.Error) {
        when (errorState) {
            is ElviRiaSaveDeviceState.Error.LoadTickets -> lastErrorTimestamp.update { System.currentTimeMillis() }
            is ElviRiaSaveDeviceState.Error.RequestBackup -> startBackup()
            is ElviRiaSaveDeviceState.Error.WriteBackup -> writePendingBackup()
            is ElviRiaSaveDeviceState.Error.SyncBackup -> syncBackup(errorState.backupId)
            is ElviRiaSaveDeviceState.Error.LoadBackupDetail -> loadBackupPassDetails(
                errorState.backupId
            )
        }
    }

    /**
     * Entry point of the backup chain; it requests a phone backup, because isWatchMode is false,
     * and hands the returned operation to writeBackup.
     */
    fun startBackup() {
        uiStateFlow.value = ElviRiaSaveDeviceState.Loading
        viewModelScope.launch(dispatcherProvider.computation) {
            when (val operation = requestBackup.requestBackup(isWatchMode = false)) {
                is Result.Success -> writeBackup(operation.data)
                is Result.Error -> uiStateFlow.update {
                    ElviRiaSaveDeviceState.Error.RequestBackup(
                        (operation.exception as? UgapException).toPaymentFailure()
                    )
                }
            }
        }
    }

    /**
     * Retry path for a failed write: the pending operation is fetched again instead of requesting
     * a new backup.
     */
    private fun writePendingBackup() {
        uiStateFlow.value = ElviRiaSaveDeviceState.Loading
        viewModelScope.launch(dispatcherProvider.computation) {
            // Only pending operations carrying data can be written
            val operation = when (val pending = getPending.getPendingOperationWithRetry(currentRequest.type)) {
                is Result.Success -> try {
                    // A pending result of any other subtype throws ClassCastException here; it is
                    // logged and turned into an Error, which ends as a WriteBackup error.
                    Result.Success(pending.data as PendingOperation.Pending)
                } catch (e: Exception) {
                    Logger.error(e)
                    Result.Error(e)
                }
                is Result.Error -> pending
            }
            when (operation) {
                is Result.Success -> {
                    // The card id is fetched again here, because this path has no
                    // DeviceBackupOperation from requestBackup.
                    val calypsoId = getCardId.getCardId(currentRequest.type)
                    writeBackup(DeviceBackupOperation(operation.data, calypsoId))
                }
                is Result.Error -> uiStateFlow.value =
                    ElviRiaSaveDeviceState.Error.WriteBackup((operation.exception as? UgapException).toPaymentFailure())
            }
        }
    }

    /**
     * Writes the backup by operation id and then moves to syncBackup with the same card id.
     */
    private fun writeBackup(operation: DeviceBackupOperation) {
        uiStateFlow.value = ElviRiaSaveDeviceState.Loading
        viewModelScope.launch(dispatcherProvider.computation) {
            when (val result = backupUseCase.execute(currentRequest.type, operation.pendingOperation.operationId)) {
                is Result.Success -> syncBackup(operation.calypsoId)
                is Result.Error -> uiStateFlow.update {
                    ElviRiaSaveDeviceState.Error.WriteBackup(
                        (result.exception as? UgapException).toPaymentFailure()
                    )
                }
            }
        }
    }

    /**
     * On success, the pass details are loaded with the card id from the written operation. On
     * failure, that id is kept in the error so that a retry can resume here.
     */
    private fun syncBackup(calypsoId: String) {
        uiStateFlow.value = ElviRiaSaveDeviceState.Loading
        viewModelScope.launch(dispatcherProvider.computation) {
            when (val result = syncLastBackup.checkHceSupport()) {
                is Result.Success -> loadBackupPassDetails(cardId = calypsoId)
                is Result.Error -> uiStateFlow.update {
                    ElviRiaSaveDeviceState.Error.SyncBackup(
                        (result.exception as? UgapException).toPaymentFailure(), calypsoId
                    )
                }
            }
        }
    }


    /**
     * Last step of the chain: it decides between Success and an error from the backup's logical
     * card status.
     */
    private fun loadBackupPassDetails(cardId: String) {
        uiStateFlow.value = ElviRiaSaveDeviceState.Loading
        viewModelScope.launch(dispatcherProvider.computation) {
            // A failure of fetchSupports is ignored, and loading the pass details goes ahead
            // without updating the supported types.
            val result = getStatus.fetchSupports()
            if (result is Result.Success) {
                setSupportedTypes(result.data)
            }

            //retrieve the backup data using the calypso ID
            when (val backupDetails = getPassDetail.getPassDetail(cardId)) {
                is Result.Success -> {
                    val cardContracts = backupDetails.data.contracts

                    // A contract whose conversion throws is logged and dropped, so a card with
                    // three contracts of which one fails shows two tickets.
                    val ticketsInfo = cardContracts.mapNotNull { cardContract ->
                        try {
                            cardContract.toTicketInfo(isBackupMedia = true)
                        } catch (e: Exception) {
                            Logger.log(PasseContract::class.simpleName ?: "Unknown", cardContract, Exception(e))
                            null
                        }
                    }.toImmutableList()

                    // Only BACKED_UP counts as done. Any other status is shown as a RequestBackup
                    // error, so retrying it restarts the whole chain from startBackup.
                    when(backupDetails.data.logicalCardStatus) {
                        // A backup exists for the card.
                        CardStatus.BACKED_UP -> uiStateFlow.update {
                            ElviRiaSaveDeviceState.Success(ticketsInfo)
                        }
                        else ->
                            uiStateFlow.update {
                                ElviRiaSaveDeviceState.Error.RequestBackup(PaymentFailure.default)
                            }
                    }
                }
                is Result.Error -> {
                    // The card id is kept in the error so that onErrorState can retry this load
                    // alone.
                    uiStateFlow.update {
                        ElviRiaSaveDeviceState.Error.LoadBackupDetail((backupDetails.exception as? UgapException).toPaymentFailure(), cardId)
                    }
                }
            }
        }
    }
}
