package elviria.save

import app.actions.ActionsList
import app.ticketing.error.PaymentFailure
import ticket.items.TicketInfo

/** What the device save screen shows: loading, the device's tickets, the saved tickets, or the failed step. */
sealed interface ElviRiaSaveDeviceState {
    data object Loading : ElviRiaSaveDeviceState

    data class Loaded(val tickets: ActionsList<TicketInfo>) : ElviRiaSaveDeviceState

    data class Success(val tickets: ActionsList<TicketInfo>) : ElviRiaSaveDeviceState

    /** A failed step; the sync and detail steps keep the card id their retry resumes with. */
    sealed interface Error : ElviRiaSaveDeviceState {
        val failure: PaymentFailure

        data class LoadTickets(override val failure: PaymentFailure) : Error

        data class RequestBackup(override val failure: PaymentFailure) : Error

        data class WriteBackup(override val failure: PaymentFailure) : Error

        data class SyncBackup(override val failure: PaymentFailure, val backupId: String) : Error

        data class LoadBackupDetail(override val failure: PaymentFailure, val backupId: String) : Error
    }
}
