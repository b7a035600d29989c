/*
 * Models each state the change-device recovery flow can take as a closed hierarchy, so a `when`
 * over it must cover every subtype. The states that list tickets all carry the old device's data,
 * and the failure states carry a payment failure, plus the card id for the steps that have one.
 */
package elviria.recovery.changedevice

import app.refund.model.SupportDeviceData
import app.ticketing.error.PaymentFailure

sealed interface ChangeDeviceState {
    data object Success : ChangeDeviceState
    data object Loading : ChangeDeviceState
    data class LoadingPassDetail(val cardId: String) : ChangeDeviceState

    // States that show the tickets found on the old device
    sealed interface DeviceTicketsState : ChangeDeviceState {
        /**
         * Every nested subtype overrides this, so code holding any DeviceTicketsState can read the
         * device without casting to a concrete subtype.
         */
        val device: SupportDeviceData

        data class OnlyQuantityTicketsOnDevice(override val device: SupportDeviceData) : DeviceTicketsState
        data class RecoverAllTicketsAction(override val device: SupportDeviceData) : DeviceTicketsState
        data class RecoverOnlyPackageTicketsAction(override val device: SupportDeviceData) : DeviceTicketsState
        data class OnlyPackageTicketsOnDevice(override val device: SupportDeviceData) : DeviceTicketsState
        data class QuantityAndPackageTicketsOnDevice(override val device: SupportDeviceData) : DeviceTicketsState
    }

    // States where a step of the recovery failed
    sealed interface RecoveryFailureState : ChangeDeviceState {
        val failure: PaymentFailure

        data class Blacklisting(override val failure: PaymentFailure, val cardId: String) : RecoveryFailureState
        data class RequestingRecovery(override val failure: PaymentFailure, val cardId: String) : RecoveryFailureState
        /**
         * Unlike the other two failures, this one holds no card id, so a handler cannot read one
         * from it.
         */
        data class WritingRestoration(override val failure: PaymentFailure) : RecoveryFailureState
    }

    data object ErrorRetrievingSupportDetail : ChangeDeviceState
}
