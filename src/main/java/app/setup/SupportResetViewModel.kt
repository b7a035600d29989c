/*
 * Drives the screen flow for resetting a card support and exposes one SetupState at a time through
 * uiState. The first state is chosen at construction from the delegated session's pending request
 * type: HCE shows the wallet explanation, ESE loads contracts, and any other type is unsupported.
 * Backup runs as a chain: launchRequestBackup loads offers, then launchWriteBackup writes, then
 * launchGetStatus fetches supports and settles on a success or error state. Each long operation
 * first sets Loading and later replaces it from a coroutine.
 */
package app.setup

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.mobility.support.SupportType
import com.calberio.core.utilities.result.Result
import app.mobility.route.NlRoute
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import backup.WriteBackupUseCase
import app.mobility.state.InitState
import nfc.ugapdomain.usecases.GetSupportUseCase
import nfc.ugapdomain.usecases.ListContractsUseCase
import nfc.ugapdomain.usecases.WatchDelegateWrapper
import nfc.wallet.NfcWalletChecker

class SupportResetViewModel(
    private val getOffers: WatchDelegateWrapper, private val writeBackup: WriteBackupUseCase,
    private val getStatus: ListContractsUseCase, private val ticketingManager: NfcWalletChecker, private val getContracts: GetSupportUseCase,
    private val coroutineDispatcher: CoroutinesDispatcherProvider,
    delegate: WatchCompanionSession,

    ) : ViewModel(), WatchCompanionSession by delegate {
    /**
     * Only this class writes the state, while callers observe the read-only uiState; every
     * transition except clearErrorState ignores the previous value.
     */
    private val state = MutableStateFlow<SetupState>(SetupState.Loading)
    val uiState: StateFlow<SetupState> = state.asStateFlow()

    init {
        // pendingRequest comes from the delegated session, so the session must already hold the
        // request when this constructor runs.
        when (pendingRequest.type) {
            SupportType.HCE -> {
                state.update {
                    SetupState.WalletState.ShowExplanation
                }
            }
            SupportType.ESE -> {
                loadEseContracts()
            }
            else -> {
                state.update {
                    SetupState.UnsupportedSupport
                }
            }
        }
    }

    //region ese
    fun loadEseContracts() {
        state.update {
            SetupState.Loading
        }
        viewModelScope.launch(coroutineDispatcher.io) {
            when (val result = getContracts(pendingRequest.type)) {
                is Result.Success -> {
                    val supportDetails = result.data
                    state.update {
                        // For example, a support with zero selected contracts goes to HceResetIdle
                        // instead of asking to confirm a backup.
                        if (supportDetails.selectedContracts.isEmpty()) {
                            SetupState.Hce.HceResetIdle
                        } else {
                            SetupState.BackupState.AskConfirmation
                        }
                    }
                }
                is Result.Error -> {
                    state.update {
                        SetupState.BackupState.ErrorLoadContracts
                    }
                }
            }
        }
    }

    //endregion
    //region wallet

    fun startReset() {
        // The session route is switched to RESET before the explanation state is shown.
        setRoute(NlRoute.RESET)
        state.update {
            SetupState.WalletState.ShowExplanation
        }
    }

    fun openSupportSettings(context: Context) {
        when {
            // When the agent check passes, nothing changes; otherwise the state becomes
            // EseResetIdle before the settings activity starts, which is the state
            // resetIfUnavailable later checks for.
            ticketingManager.hasMelrodexAgent() -> Unit
            else -> {
                state.update {
                    SetupState.Ese.EseResetIdle
                }
                context.startActivity(ticketingManager.getWorldlineWalletIntent())
            }
        }
    }

    fun updateAvailability() {
        // With a wallet app installed, the explanation is shown again; without one, the state
        // becomes CheckWalletOk.
        state.update {
            if (ticketingManager.hasWalletApp()) {
                SetupState.WalletState.ShowExplanation
            } else {
                SetupState.WalletState.CheckWalletOk
            }
        }
    }

    fun resetIfUnavailable() {
        // Any state other than EseResetIdle is left as it is, so this only reacts after
        // openSupportSettings took its else branch.
        if (state.value == SetupState.Ese.EseResetIdle) {
            state.update {
                if (ticketingManager.hasWalletApp()) {
                    SetupState.Ese.EseResetStatus
                } else {
                    SetupState.Hce.HceResetIdle
                }
            }
        }
    }

    //endregion
    //region backup
    fun launchGetStatus() {
        state.update { SetupState.Loading }
        viewModelScope.launch(coroutineDispatcher.computation) {
            when (val support = getStatus.fetchSupports()) {
                is Result.Success -> {
                    // The fetched supports are stored in the session before the state is chosen.
                    setSupportedTypes(support.data)
                    state.update {
                        // A successful fetch still ends in GetStatusError unless the request
                        // status is NOT_INITIALIZED or NOT_ELIGIBLE; for example, any other
                        // InitState gives the error.
                        when (pendingRequest.status) {
                            InitState.NOT_INITIALIZED, InitState.NOT_ELIGIBLE -> {
                                SetupState.BackupState.GetStatusSuccess
                            }
                            else -> {
                                SetupState.BackupState.GetStatusError
                            }
                        }
                    }
                }
                is Result.Error -> {
                    state.update {
                        SetupState.BackupState.GetStatusError
                    }
                }
            }
        }
    }

    fun launchWriteBackup(operationId: String) {
        state.update { SetupState.Loading }
        viewModelScope.launch(coroutineDispatcher.computation) {
            val res = writeBackup.execute(pendingRequest.type, operationId)
            // On success the chain continues into launchGetStatus, which sets Loading again and
            // decides the final state; on failure the operation id is kept in the error state so
            // it stays available.
            when (res) {
                is Result.Success -> {
                    // On va chercher le statut du backup
                    launchGetStatus()
                }
                is Result.Error -> {
                    state.update {
                        SetupState.BackupState.WriteBackupError(operationId)
                    }
                }
            }
        }

    }

    fun launchRequestBackup() {
        state.update { SetupState.Loading }
        // No dispatcher is passed, so this coroutine runs on viewModelScope's default main
        // dispatcher; the write itself moves to the computation dispatcher inside
        // launchWriteBackup.
        viewModelScope.launch {
            when (val result = getOffers.loadOffers(pendingRequest.type)) {
                is Result.Error -> {
                    state.update {
                        SetupState.BackupState.RequestBackupError
                    }
                }
                is Result.Success -> {
                    val json = result.data
                    // The write is started with an empty operation id
                    val operationId = ""
                    launchWriteBackup(operationId)
                }
            }

        }

    }

    //endregion.

    fun clearErrorState() {
        state.update {
            // Any backup state, whether an error or not, becomes BackupState.ResetSuccess; every
            // other state, Loading included, becomes WalletState.ResetSuccess.
            when (it) {
                is SetupState.BackupState -> SetupState.BackupState.ResetSuccess
                else -> SetupState.WalletState.ResetSuccess
            }
        }
    }

}
