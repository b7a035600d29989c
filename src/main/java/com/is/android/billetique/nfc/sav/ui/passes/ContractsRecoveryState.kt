/*
 * Models every state of contract recovery as one sealed hierarchy, so a when over it can be
 * exhaustive: payload-free objects for loading and pending phases, and Data states carrying a
 * RecoverMediaTypeItem.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes

import com.`is`.android.billetique.nfc.models.passes.RecoverMediaTypeItem

internal sealed interface ContractsRecoveryState {
    object HasPendingOperation : ContractsRecoveryState
    object LoadingContracts : ContractsRecoveryState
    /**
     * Error does not extend ContractsRecoveryState; it only tags three failure states so they can
     * be checked together.
     */
    interface Error
    object PendingOperationError : ContractsRecoveryState, Error
    object ErrorLoadContracts : ContractsRecoveryState, Error

    interface Data : ContractsRecoveryState {
        val data: RecoverMediaTypeItem
    }

    object RecoveringContracts : ContractsRecoveryState

    data class WaitingConfirmation(override val data: RecoverMediaTypeItem) : Data

    data class CurrentSupportNotEmpty(override val data: RecoverMediaTypeItem) : Data

    data class NeedLinkDevice(override val data: RecoverMediaTypeItem, val linkedToAccount: Boolean) : Data

    data class SuccessRecoverContracts(override val data: RecoverMediaTypeItem) : Data

    data class ErrorRecoverContracts(override val data: RecoverMediaTypeItem) : Data, Error
}
