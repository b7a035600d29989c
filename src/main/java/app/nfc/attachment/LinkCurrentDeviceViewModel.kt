/*
 * Drives a screen that links the current device, or a watch when the saved state says so, to the
 * user's account, and exposes each step as a LoadState flow. On creation it either reports a
 * device already attached to another account or checks the supports. From there it loads the
 * account state, and an unknown card goes through a missing-personal-info check before the attach
 * call. Each step first sets Loading, then replaces it with one outcome or error. Every outcome
 * and error keeps the resolved link target, so the screen can tell which flow it came from.
 */
package app.nfc.attachment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import card.CardLinkStatus
import app.card.model.NodeModifier
import app.companion.WatchCompanionSession
import authentication.ListenToUserConnectionUseCase
import app.core.result.CoroutinesDispatcherProvider
import domain.AttachCurrentDeviceUseCase as NfcSessionController
import app.core.result.isNetworkError
import app.userinfo.consent.UserFlowSource as GetIdfmUserFlowUseCase
import app.userinfo.consent.HasMissingInfosUseCase
import account.state.ConnectionState
import account.state.ConsentType
import account.state.DeviceAttachedAnotherAccount
import account.state.HasMissingPersonalInfo
import account.state.LinkedCard
import account.state.LoadState
import account.state.NetworkError
import account.state.OtherError
import account.state.VerifyState
import coroutine.multiresult.task
import app.mobility.status.SupportStatus
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.GetAttachedAccountStateUseCase
import nfc.ugapdomain.usecases.ListContractsUseCase

/**
 * Holds one MutableStateFlow as the single source of truth for the screen; WatchCompanionSession
 * calls are forwarded to the given delegate.
 */
class LinkCurrentDeviceViewModel(
    handle: SavedStateHandle,
    getIdfmUserFlow: GetIdfmUserFlowUseCase,
    hasMissingPersonalInfo: HasMissingInfosUseCase,
    getAttachedAccountState: GetAttachedAccountStateUseCase,
    attacheCurrentDevice: NfcSessionController,
    dispatcherProvider: CoroutinesDispatcherProvider,
    delegate: WatchCompanionSession,
    isMM12Web: Boolean,
    getStatus: ListContractsUseCase,
    listenToUserConnection: ListenToUserConnectionUseCase
) : ViewModel(), WatchCompanionSession by delegate {

    private val idfmUserFlow = getIdfmUserFlow
    private val missingPersonalInfoUseCase = hasMissingPersonalInfo
    private val attachedAccountStateUseCase = getAttachedAccountState
    private val attachCurrentDeviceUseCase = attacheCurrentDevice
    private val dispatcherProvider: CoroutinesDispatcherProvider = dispatcherProvider
    private val isMM12Web = isMM12Web
    private val statusUseCase = getStatus
    /**
     * Starts as Loading, so observers see a progress state before init picks the first real step.
     */
    private val mutableState = MutableStateFlow<LoadState>(LoadState.Loading)

    val state: StateFlow<LoadState> = mutableState.asStateFlow()
    /**
     * Resolved once from saved-state extras; for targets that need a device id, a missing id falls
     * back to NoTarget.
     */
    private val linkTarget: ConsentType = resolveLinkTarget(
        linkFor = handle["intent_link_current_device_for"],
        deviceId = handle.get<String>("RESTORE_BACKUP_ID")
    )
    private val alreadyLinkedToOtherAccount =
        handle.get<Boolean>("intent_already_linked_to_other_account")
    /**
     * Comparing with true treats a missing or non-Boolean extra as false instead of failing a
     * cast.
     */
    private val isWatch = handle.get<Any?>("intent_is_watch") == true
    /**
     * Shared eagerly with true as the starting value, so the screen assumes a connection until the
     * listener emits.
     */
    val connectionState: StateFlow<Boolean> = listenToUserConnection()
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)
    init {
        if (isWatch) resetState() else clearSession()

        // Only an explicit true skips the status checks; null or false go through checkStatus.
        if (alreadyLinkedToOtherAccount == true) {
            mutableState.update { DeviceAttachedAnotherAccount(linkTarget, linkTarget.isLinkTargetValid()) }
        } else {
            checkStatus()
        }
    }

    /**
     * Example: INIT_INSTALL with a device id yields InitInstall with that id, but with a null id
     * it yields NoTarget, the same as OTHER or a missing extra.
     */
    fun resolveLinkTarget(linkFor: NodeModifier?, deviceId: String?): ConsentType {
        return when (linkFor) {
            NodeModifier.OTHER, null -> ConsentType.NoTarget
            NodeModifier.INIT_INSTALL -> deviceId?.let { ConsentType.InitInstall(deviceId = it) }
                ?: ConsentType.NoTarget
            NodeModifier.PURCHASE -> ConsentType.Purchase
            NodeModifier.MY_PASSES -> ConsentType.DrasaTia
            NodeModifier.MANAGE_MY_TICKETS -> ConsentType.ManageMyTickets
            NodeModifier.DEMAT_NA -> ConsentType.LordaVo
            NodeModifier.REMAT_NA -> ConsentType.RematNa
            NodeModifier.RESTORE_PASSE -> deviceId?.let { ConsentType.RestorePasse(deviceId = it) }
                ?: ConsentType.NoTarget
        }
    }

    /**
     * Every target except RematNa enables the reset option shown with
     * DeviceAttachedAnotherAccount.
     */
    fun ConsentType.isLinkTargetValid(): Boolean {
        return this != ConsentType.RematNa
    }

    fun attachDeviceToAccount() {
        viewModelScope.launch(dispatcherProvider.computation) {
            mutableState.update { LoadState.Loading }
            // The attach call runs once, outside update, and only its result is applied to the state
            val result = attachCurrentDeviceUseCase.attachDevice(isWatch)
            // A Success becomes VerifyState.Success; an Error keeps the target and records whether
            // the exception is network related.
            mutableState.update {
                when (result) {
                    is Result.Success -> VerifyState.Success
                    is Result.Error -> {
                        val isNetworkError = result.exception.isNetworkError()
                        OtherError(isNetworkError, linkTarget)
                    }
                }
            }
        }
    }

    /**
     * Behaves the same as attachDeviceToAccount and skips the missing-info check.
     */
    fun attachDevice() {
        attachDeviceToAccount()
    }

    fun checkMissingInfosBeforeAttachDeviceToAccount() {
        viewModelScope.launch(dispatcherProvider.computation) {
            mutableState.update { LoadState.Loading }
            // Only the first emitted user is used; a flow that completes without emitting gives
            // null and ends in OtherError.
            val user = idfmUserFlow().firstOrNull()
            if (user == null) {
                mutableState.update { OtherError(false, linkTarget) }
                return@launch
            }
            val hasMissingInfos = missingPersonalInfoUseCase(user)

            // When isMM12Web is true, missing info never blocks and the attach runs anyway.
            if (hasMissingInfos && !isMM12Web) {
                mutableState.update { HasMissingPersonalInfo(comeFrom = linkTarget) }
            } else {
                // This launches its own coroutine, so the current one finishes while the attach
                // continues.
                attachDeviceToAccount()
            }
        }
    }

    fun refreshAttachedAccountState() {
        loadAttachedAccountState()
    }

    fun retryAfterError() {
        // In this class only a failed support request produces NetworkError, so only that case
        // repeats checkStatus; any other error retries the account-state load.
        if (mutableState.value is NetworkError) {
            checkStatus()
        } else {
            loadAttachedAccountState()
        }
    }

    private fun checkStatus() {
        // Purchase skips the supports request and goes straight to the account state.
        if (linkTarget == ConsentType.Purchase) {
            loadAttachedAccountState()
        } else {
            mutableState.update { LoadState.Loading }
            viewModelScope.task<List<SupportStatus>> {
                request {
                    statusUseCase.fetchSupports()
                }

                success { status ->
                    setSupportedTypes(status)
                    // The account state is loaded only for a registered non-watch device; a watch
                    // or an unregistered device stops at ConnectionState.
                    if (isWatch.not() && isRegistered()) {
                        loadAttachedAccountState()
                    } else {
                        mutableState.update { ConnectionState }
                    }
                }

                error { failure ->
                    mutableState.update {
                        // Every failure here becomes NetworkError, whatever the flag says, and
                        // retryAfterError relies on that type to choose checkStatus.
                        NetworkError(isNetworkError = failure.exception.isNetworkError())
                    }
                }
            }
        }
    }

    fun loadAttachedAccountState() {
        // Loading is set before the launch, so the state has already changed when this function
        // returns.
        mutableState.update { LoadState.Loading }
        viewModelScope.launch(dispatcherProvider.computation) {
            when (val result = attachedAccountStateUseCase.loadAccountState(isWatch)) {
                is Result.Success -> {
                    // UNKNOWN_CARD leads to the missing-info check and possibly the attach;
                    // NOT_LINKED_CARD is shown as attached to another account; LINKED_CARD ends
                    // the flow.
                    when (result.data) {
                        CardLinkStatus.UNKNOWN_CARD -> {
                            checkMissingInfosBeforeAttachDeviceToAccount()
                        }

                        CardLinkStatus.NOT_LINKED_CARD -> {
                            mutableState.update {
                                DeviceAttachedAnotherAccount(from = linkTarget, enableResetDevice = linkTarget.isLinkTargetValid())
                            }
                        }

                        CardLinkStatus.LINKED_CARD -> mutableState.update {
                            LinkedCard(linkTarget)
                        }
                    }
                }
                is Result.Error -> {
                    val isNetworkError = result.exception.isNetworkError()
                    mutableState.update {
                        // Errors from this load use LoadState.Error, which retryAfterError answers
                        // with another account-state load.
                        LoadState.Error(isNetworkError = isNetworkError, comeFrom = linkTarget)
                    }
                }
            }
        }
    }
}
