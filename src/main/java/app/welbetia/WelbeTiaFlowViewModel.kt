/*
 * Runs a step-by-step device migration and publishes every stage through one MutableStateFlow,
 * exposed read-only as viewState. On start it requests a backup, writes it, runs the HCE support
 * check, then fetches a support operation. The chain ends in ProvisionRequiredState carrying that
 * operation id and calypsoId. Each step is a suspend function launched on the computation
 * dispatcher in viewModelScope. A step calls the next one only on success, so an error stops the
 * chain in a FailedState subtype. retry maps that subtype back to the step where it stopped.
 * Members of WatchCompanionSession come from the delegate given to the constructor.
 */
package app.welbetia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.card.model.DeviceBackupOperation
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.welbetia.FlowState.CheckingPrerequisitesState
import app.welbetia.FlowState.FailedState
import app.welbetia.FlowState.FailedState.ProvisionFailedState
import app.welbetia.FlowState.FailedState.RequestBackupFailedState
import app.welbetia.FlowState.FailedState.RequestRecoveryFailedState
import app.welbetia.FlowState.FailedState.SyncBackupFailedState
import app.welbetia.FlowState.FailedState.WriteBackupFailedState
import app.welbetia.FlowState.LinkDeviceRequiredState
import app.welbetia.FlowState.LoginRequiredState
import app.welbetia.FlowState.MigrationInProgressState
import app.welbetia.FlowState.ProvisionRequiredState
import app.welbetia.FlowState.SuccessState
import app.mobility.support.SupportContact
import app.pending.PendingOperation
import app.ticketing.error.PaymentFailure
import app.ticketing.error.toPaymentFailure
import app.userinfo.consent.UserFlowSource
import backup.WriteBackupUseCase
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.CardSupportDelegate
import nfc.ugapdomain.usecases.HceAwareNfcDelegate
import nfc.ugapdomain.usecases.ListContractsUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import nfc.ugapdomain.usecases.RequestBackupUseCase

internal class WelbeTiaFlowViewModel(
    private val requestBackup: RequestBackupUseCase,
    private val backupDevice: WriteBackupUseCase,
    private val syncLastBackup: HceAwareNfcDelegate,
    private val requestRecovery: CardSupportDelegate,
    private val getStatus: ListContractsUseCase,
    private val getPending: PendingOperationUseCase,
    private val getIdfmUserFlow: UserFlowSource,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    delegate: WatchCompanionSession,
) : ViewModel(),
    WatchCompanionSession by delegate {

    /**
     * Starts in CheckingPrerequisitesState, so observers see that state until checkPrerequisites
     * has read the user flow.
     */
    private val state = MutableStateFlow<FlowState>(CheckingPrerequisitesState)
    val viewState = state.asStateFlow()

    init {
        // Runs once per instance, and its result arrives asynchronously.
        checkPrerequisites()
    }

    private fun checkPrerequisites() {
        viewModelScope.launch(dispatcherProvider.computation) {
            // Check if user is authenticated
            val idfmUserFlow = getIdfmUserFlow().first()
            // Only the first emission is read, so later changes to the user flow are not observed.
            // A non-null value gives LinkDeviceRequiredState and null gives LoginRequiredState.
            state.update { if (idfmUserFlow != null) LinkDeviceRequiredState else LoginRequiredState }
        }
    }

    /**
     * A false value leaves the state as it is. A true value replaces any state with
     * LinkDeviceRequiredState, even while a migration runs.
     */
    fun onConnectionChanged(connected: Boolean) {
        if (connected) {
            state.update { LinkDeviceRequiredState }
        }
    }

    fun startMigrationIfAttached(attached: Boolean) {
        if (attached) {
            startMigration()
        }
    }

    /**
     * Resets to the initial state
     */
    fun resetToIdleState() {
        // Neither this nor resetState reruns checkPrerequisites, so the state stays here until
        // another call moves it.
        state.update { CheckingPrerequisitesState }
    }

    override fun resetState() {
        state.update { CheckingPrerequisitesState }
    }

    /**
     * Start the migration process by requesting backup
     */
    fun startMigration() {
        // The state is set before the launch, so the UI shows progress before any step returns.
        state.update { MigrationInProgressState }

        viewModelScope.launch(dispatcherProvider.computation) {
            doRequestBackup()
        }
    }

    /**
     * Each failure resumes at the step that produced it, using the calypsoId it stored. For
     * example, SyncBackupFailedState with calypsoId "X" resumes at doSyncBackup("X") and skips the
     * request and write steps.
     */
    fun retry(error: FailedState) {
        state.update { MigrationInProgressState }

        viewModelScope.launch(dispatcherProvider.computation) {
            when (error) {
                is RequestBackupFailedState -> doRequestBackup()
                is WriteBackupFailedState -> doGetPendingThenWrite(error.calypsoId)
                is SyncBackupFailedState -> doSyncBackup(error.calypsoId)
                is RequestRecoveryFailedState -> doRequestRecovery(error.calypsoId)
                is ProvisionFailedState -> state.update {
                    // A provision failure is not rerun; it only returns to ProvisionRequiredState
                    // with the same ids.
                    ProvisionRequiredState(error.operationId, error.calypsoId)
                }
            }
        }
    }

    fun markFinished() {
        state.update { SuccessState }
    }

    /**
     * Sets MigrationInProgressState, while markFinished is the call that reaches SuccessState.
     */
    fun markCompleted() {
        state.update { MigrationInProgressState }
    }

    /**
     * No exception is available here, so PaymentFailure.default is stored, and retry later leads
     * to ProvisionRequiredState.
     */
    fun showOperationError(operationId: String, calypsoId: String) {
        state.update {
            ProvisionFailedState(
                failure = PaymentFailure.default,
                operationId = operationId,
                calypsoId = calypsoId,
            )
        }
    }

    private suspend fun doRequestBackup() {
        when (val result = requestBackup.requestBackup(false)) {
            is Result.Success -> doWriteBackup(result.data as DeviceBackupOperation)
            is Result.Error -> state.update {
                // The safe cast makes any exception that is not a UgapException reach
                // toPaymentFailure as null.
                RequestBackupFailedState((result.exception as? UgapException).toPaymentFailure())
            }
        }
    }

    private suspend fun doWriteBackup(deviceBackupOperation: DeviceBackupOperation) {
        // The support type comes from pendingRequest.type. On error, calypsoId is kept in the
        // failure so retry can resume without a new backup request.
        when (
            val result = backupDevice.execute(
                supportType = pendingRequest.type,
                operationId = deviceBackupOperation.pendingOperation.operationId,
            )
        ) {
            is Result.Success -> doSyncBackup(deviceBackupOperation.calypsoId)
            is Result.Error -> state.update {
                WriteBackupFailedState(
                    failure = (result.exception as? UgapException).toPaymentFailure(),
                    calypsoId = deviceBackupOperation.calypsoId,
                )
            }
        }
    }

    private suspend fun doSyncBackup(calypsoId: String) {
        // Only the success or error outcome matters here; the success data is not used.
        when (val result = syncLastBackup.checkHceSupport()) {
            is Result.Success -> doRequestRecovery(calypsoId)
            is Result.Error -> state.update {
                SyncBackupFailedState(
                    failure = (result.exception as? UgapException).toPaymentFailure(),
                    calypsoId = calypsoId,
                )
            }
        }
    }

    private suspend fun doRequestRecovery(calypsoId: String) {
        // Listing contracts is best-effort: on error the supported types are left unchanged and
        // recovery still runs.
        val statusResult = getStatus.getContracts()
        if (statusResult is Result.Success) {
            setSupportedTypes(statusResult.data)
        }
        // The contact channel is always SupportContact.PHONE, and the returned operationId becomes
        // the provisioning target.
        when (val result = requestRecovery.fetchSupportOperation(calypsoId, SupportContact.PHONE)) {
            is Result.Success -> state.update { ProvisionRequiredState(result.data.operationId, calypsoId) }
            is Result.Error -> state.update {
                RequestRecoveryFailedState((result.exception as? UgapException).toPaymentFailure(), calypsoId)
            }
        }
    }

    private suspend fun doGetPendingThenWrite(calypsoId: String) {
        // When no operation is pending, the result counts as a write failure with the default
        // failure. Retrying it repeats this lookup.
        when (val result = getPending.getPendingOperationWithRetry(pendingRequest.type)) {
            is Result.Success -> when (val pendingOperation = result.data) {
                is PendingOperation.Pending -> {
                    doWriteBackup(
                        deviceBackupOperation = DeviceBackupOperation(
                            pendingOperation = pendingOperation,
                            calypsoId = calypsoId
                        )
                    )
                }

                is PendingOperation.NoPending -> state.update {
                    WriteBackupFailedState(
                        failure = PaymentFailure.default,
                        calypsoId = calypsoId,
                    )
                }
            }

            is Result.Error -> state.update {
                WriteBackupFailedState(
                    failure = (result.exception as? UgapException).toPaymentFailure(),
                    calypsoId = calypsoId,
                )
            }
        }
    }

}
