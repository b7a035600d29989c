/*
 * Decides whether the current device can be attached to the user's account and publishes each step
 * as one state flow that the screen observes. Navigation arguments are read once from the saved
 * state and turned into a ComeFrom origin that is carried into the data and error states. On
 * creation the view model either reports attachment to another account at once or starts a chain:
 * support status check, then attached account lookup, then the attach call. Each step writes
 * Loading before its work and then a data or error state.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.attachment

import android.nfc.Tag
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.core.utilities.result.branch
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.SDKState
import com.`is`.android.billetique.nfc.dal.models.errors.SisAccountNotExist
import com.`is`.android.billetique.nfc.dal.models.mobilityaccount.AttachedAccountState
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.domain.AttachCurrentDeviceUseCase
import com.`is`.android.billetique.nfc.domain.GetAttachedAccountStateUseCase
import com.`is`.android.billetique.nfc.domain.GetSupportStatusUseCase
import com.`is`.android.billetique.nfc.models.errors.TicketingError
import com.`is`.android.billetique.nfc.models.passes.LinkCurrentDeviceFor
import com.`is`.android.billetique.nfc.models.routes.TicketingRoute
import com.`is`.android.billetique.nfc.models.supports.TicketingSupport
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LinkCurrentDeviceViewModel(
    handle: SavedStateHandle,
    private val getAttachedAccountState: GetAttachedAccountStateUseCase,
    private val attacheCurrentDevice: AttachCurrentDeviceUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val delegate: InitStatusDelegate,
    private val getStatus: GetSupportStatusUseCase
) : ViewModel(), InitStatusDelegate by delegate {

    /**
     * The flow starts as Loading, so the screen shows progress until the first check finishes.
     */
    private val _checkDeviceAttachState =
        MutableStateFlow<CheckDeviceAttachState>(CheckDeviceAttachState.Loading)
    internal val checkDeviceAttachState: StateFlow<CheckDeviceAttachState> =
        _checkDeviceAttachState.asStateFlow()
    /**
     * Computed before init runs, because checkStatus reads it during construction.
     */
    private val comeFrom: ComeFrom = initComeFrom(
        linkFor = handle.get<LinkCurrentDeviceFor>("intent_link_current_device_for"),
        deviceId = handle.get<String>("RESTORE_BACKUP_ID")
    )
    private val alreadyLinkedToOtherAccount =
        handle.get<Boolean>("intent_already_linked_to_other_account")

    private val requireServiceInstalled =
        handle.get<Boolean>("intent_require_service_installed")

    /**
     * Declared after the argument properties so they are already assigned when this block runs. If
     * it were moved above them, comeFrom would still be unset here.
     */
    init {
        // Only an explicit true skips the checks; a missing argument (null) or false starts the
        // status check.
        if (alreadyLinkedToOtherAccount == true) {
            _checkDeviceAttachState.update {
                CheckDeviceAttachState.Data.DeviceAttachedAnotherAccount
            }
        } else {
            checkStatus()
        }
    }

    /**
     * A retry re-runs the support status check only when the argument is exactly true; null or
     * false go straight to the account lookup.
     */
    fun retryCheck() = when (requireServiceInstalled) {
        true -> checkStatus()
        else -> loadAttachedAccountState()
    }

    /**
     * If no account was created, the flow moves to OtherError for the current origin and no attach
     * is attempted.
     */
    fun onBackFromAccountCreation(sisAccountCreated: Boolean) {
        if (sisAccountCreated) attachDeviceToAccount()
        else _checkDeviceAttachState.update { AttachDeviceState.Error.OtherError(comeFrom) }
    }

    /**
     * For example, RESTORE_PASSE with the id "x" gives RestoreBackup("x"), but RESTORE_PASSE with
     * no id gives Other; INIT_INSTALL follows the same rule.
     */
    @Suppress("DEPRECATION")
    private fun initComeFrom(linkFor: LinkCurrentDeviceFor?, deviceId: String?): ComeFrom =
        when (linkFor) {
            LinkCurrentDeviceFor.INIT_INSTALL -> deviceId?.let { ComeFrom.InitInstall(it) }
                ?: ComeFrom.Other

            LinkCurrentDeviceFor.RESTORE_PASSE -> deviceId?.let { ComeFrom.RestoreBackup(it) }
                ?: ComeFrom.Other

            LinkCurrentDeviceFor.SAV_BACKUP_RECOVERY -> ComeFrom.SavBackupRecovery
            LinkCurrentDeviceFor.PURCHASE -> ComeFrom.Purchase
            else -> ComeFrom.Other
        }

    private fun loadAttachedAccountState() {
        // Loading is set before the coroutine starts, so the screen switches to it at once.
        _checkDeviceAttachState.update { CheckDeviceAttachState.Loading }
        viewModelScope.launch(dispatcherProvider.computation) {
            getAttachedAccountState().branch({ accountState ->
                when (accountState) {
                    // An unknown card goes straight on to the attach call. That call sets Loading
                    // again and finishes with Success or an attach error.
                    AttachedAccountState.UNKNOWN_CARD -> attachDeviceToAccount()
                    AttachedAccountState.NOT_LINKED_CARD -> _checkDeviceAttachState.update {
                        CheckDeviceAttachState.Data.DeviceAttachedAnotherAccount
                    }

                    AttachedAccountState.LINKED_CARD -> _checkDeviceAttachState.update {
                        CheckDeviceAttachState.Data.DeviceAlreadyAttachedAccount(comeFrom)
                    }

                    else -> {
                        // Other states leave the current state unchanged
                    }
                }
            }, {
                // Any failure of the lookup becomes a generic check error tagged with the origin.
                _checkDeviceAttachState.update { CheckDeviceAttachState.Error(comeFrom) }
            })
        }
    }

    private fun attachDeviceToAccount() {
        viewModelScope.launch(dispatcherProvider.computation) {
            // Here Loading is set inside the coroutine, so it takes effect only once the coroutine
            // runs on the computation dispatcher.
            _checkDeviceAttachState.update { CheckDeviceAttachState.Loading }
            attacheCurrentDevice().branch({
                _checkDeviceAttachState.update { AttachDeviceState.Success }
            }, { error ->
                _checkDeviceAttachState.update {
                    // Only a SisAccountNotExist exception gets its own state; every other failure
                    // becomes OtherError.
                    if (error.exception is SisAccountNotExist) {
                        AttachDeviceState.Error.SisAccountNotExist(comeFrom)
                    } else {
                        AttachDeviceState.Error.OtherError(comeFrom)
                    }
                }
            })
        }
    }

    private fun checkStatus() {
        // The purchase flow skips the support status request and goes directly to the account
        // lookup.
        if (comeFrom == ComeFrom.Purchase) {
            loadAttachedAccountState()
        } else {
            _checkDeviceAttachState.update { CheckDeviceAttachState.Loading }
            viewModelScope.task {
                request { getStatus() }
                success {
                    // The statuses are passed to the delegate first, and only then is
                    // isInitialized read to choose the next step.
                    delegate.retainStatuses(it)
                    if (isInitialized().not())
                        _checkDeviceAttachState.update { CheckDeviceAttachState.GetStatus.ServiceNotInstalled }
                    else loadAttachedAccountState()
                }
                error {
                    // A failed status request ends in GetStatus.Error, which retryCheck can retry
                    // when the service-installed argument is true.
                    _checkDeviceAttachState.update { CheckDeviceAttachState.GetStatus.Error }
                }
            }
        }
    }
}
