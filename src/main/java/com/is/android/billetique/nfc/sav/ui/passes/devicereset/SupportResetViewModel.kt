/*
 * Drives a support reset screen as a state machine published through supportResetState. The
 * starting state depends on the selected support's type. For ESE, launchRequestBackup checks
 * offers, then calls launchWriteBackup, which calls launchGetStatus on success. Each launcher
 * first sets Loading, then replaces it with a success or error state from its coroutine.
 * onInitSucceed, onNavigateInit and checkWallet change the state at once, without launching work.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.devicereset

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.branch
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.billetique.nfc.common.TicketingNfcManager
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.domain.BackupDeviceUseCase
import com.`is`.android.billetique.nfc.domain.GetOffersUseCase
import com.`is`.android.billetique.nfc.domain.GetSupportStatusUseCase
import com.`is`.android.billetique.nfc.models.routes.TicketingRoute
import com.`is`.android.billetique.nfc.models.status.StatusCode
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SupportResetViewModel(
    private val getOffers: GetOffersUseCase,
    private val writeBackup: BackupDeviceUseCase,
    private val getStatus: GetSupportStatusUseCase,
    private val ticketingManager: TicketingNfcManager,
    private val coroutineDispatcher: CoroutinesDispatcherProvider,
    delegate: InitStatusDelegate
) : ViewModel(), InitStatusDelegate by delegate {

    /**
     * Computed once at construction from selectedSupport.type, so a later change of selected
     * support does not reset it.
     */
    private val _supportResetState: MutableStateFlow<SupportResetState> =
        MutableStateFlow(initState(selectedSupport.type))

    val supportResetState: StateFlow<SupportResetState> = _supportResetState.asStateFlow()

    /**
     * A null type, or any type other than HCE and ESE, maps to UnsupportedSupport.
     */
    private fun initState(selectedSupportType: TicketingSupportType?): SupportResetState = when (selectedSupportType) {
        TicketingSupportType.HCE -> SupportResetState.ResetHce.ShowExplanation
        TicketingSupportType.ESE -> SupportResetState.ResetEse.AskConfirmation
        else -> SupportResetState.UnsupportedSupport
    }

    fun launchRequestBackup() {
        _supportResetState.update { SupportResetState.ResetEse.Loading }
        viewModelScope.launch {
            // The offers are only fetched to make sure the backup can be requested
            val result = getOffers(selectedSupport.type)
            // Only the error case is used; the fetched offers themselves are discarded.
            if (result is Result.Error) {
                _supportResetState.update {
                    SupportResetState.ResetEse.RequestBackupError
                }
            } else {
                // This chains straight into the write step, reusing its Loading state and error
                // handling, with an empty operation id.
                launchWriteBackup("")
            }
        }
    }

    fun launchWriteBackup(operationId: String) {
        _supportResetState.update { SupportResetState.ResetEse.Loading }
        // Runs on the computation dispatcher; MutableStateFlow.update is atomic, so setting state
        // from this thread is allowed.
        viewModelScope.launch(coroutineDispatcher.computation) {
            writeBackup(selectedSupport.type, operationId)
                .branch(
                    onSuccess = { launchGetStatus() },
                    onFailure = {
                        _supportResetState.update {
                            // The error keeps the operationId so the same id is available for
                            // another launchWriteBackup call.
                            SupportResetState.ResetEse.WriteBackupError(operationId = operationId)
                        }
                    }
                )
        }
    }

    fun launchGetStatus() {
        _supportResetState.update { SupportResetState.ResetEse.Loading }
        viewModelScope.launch(coroutineDispatcher.computation) {
            getStatus()
                .branch(
                    {
                        // Statuses are retained before the state is chosen, so the checks below
                        // can read the new selectedSupport.status.
                        retainStatuses(it)
                        // Here state is normally ResetEse.Loading from the line above, so ESE
                        // supports take the status check. Example: ESE with status NOT_ELIGIBLE or
                        // NOT_INITIALIZED gives GetStatusSuccess; any other status gives
                        // GetStatusError.
                        _supportResetState.update { state ->
                            if (selectedSupport.type == TicketingSupportType.HCE) {
                                // For HCE, success means the support reports as not initialized
                                // after the reset. HCE results still use ResetEse states here.
                                if (!isInitialized()) SupportResetState.ResetEse.GetStatusSuccess
                                else SupportResetState.ResetEse.GetStatusError
                            } else if (state is SupportResetState.ResetEse) {
                                if (arrayOf(
                                        StatusCode.NOT_ELIGIBLE,
                                        StatusCode.NOT_INITIALIZED
                                    ).contains(selectedSupport.status)
                                ) SupportResetState.ResetEse.GetStatusSuccess
                                else SupportResetState.ResetEse.GetStatusError
                            } else SupportResetState.ResetEse.GetStatusError
                        }
                    },
                    {
                        // A failed status fetch gives GetStatusError for every support type.
                        _supportResetState.update { SupportResetState.ResetEse.GetStatusError }
                    }
                )
        }
    }

    fun onInitSucceed() {
        _supportResetState.update {
            // Any ResetEse state, Loading included, leads to the ESE success state. Every other
            // state leads to the HCE success state.
            if (it is SupportResetState.ResetEse) SupportResetState.ResetEse.ResetSuccess
            else SupportResetState.ResetHce.ResetSuccess
        }
    }

    fun onNavigateInit() {
        // The route is set to RESET before the state returns to ShowExplanation.
        setRoute(TicketingRoute.RESET)
        _supportResetState.update { SupportResetState.ResetHce.ShowExplanation }
    }

    fun checkWallet() {
        _supportResetState.update {
            // With a wallet, the state goes back to ShowExplanation. Without one, it becomes
            // CheckWalletOk.
            if (ticketingManager.hasWallet()) SupportResetState.ResetHce.ShowExplanation
            else SupportResetState.ResetHce.CheckWalletOk
        }
    }
}
