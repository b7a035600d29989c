/*
 * States for checking whether the device is attached to an account: loading, attachment data,
 * status-lookup failures and a generic error.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.attachment

sealed interface CheckDeviceAttachState {
    object Loading : CheckDeviceAttachState

    sealed interface Data : CheckDeviceAttachState {

        object DeviceAttachedAnotherAccount : Data
        data class DeviceAlreadyAttachedAccount(val from: ComeFrom) : Data

    }

    sealed interface GetStatus : CheckDeviceAttachState {
        object ServiceNotInstalled : GetStatus
        object Error : GetStatus
    }

    /**
     * Unlike GetStatus.Error, this error keeps the ComeFrom origin, so equal origins compare
     * equal.
     */
    data class Error(val comeFrom: ComeFrom) : CheckDeviceAttachState
}
