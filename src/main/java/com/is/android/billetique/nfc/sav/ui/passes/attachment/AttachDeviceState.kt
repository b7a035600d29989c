/*
 * Outcomes of attaching the device; because it extends CheckDeviceAttachState, one state stream
 * can carry both check and attach results.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.attachment

sealed interface AttachDeviceState : CheckDeviceAttachState {
    object Success : AttachDeviceState
    sealed interface Error : AttachDeviceState {
        /**
         * Every Error case records the flow origin it arose from.
         */
        val comeFrom : ComeFrom
        data class SisAccountNotExist(override val comeFrom: ComeFrom) : Error
        data class OtherError(override val comeFrom: ComeFrom) : Error
    }
}
