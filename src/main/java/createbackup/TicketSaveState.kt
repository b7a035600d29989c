/*
 * Models each state of the ticket backup flow as one sealed hierarchy, so a when over it can be
 * exhaustive. Pending steps carry an isNoNetwork flag, and the backup steps also form a nested
 * BackupAction group that callers can match as a whole.
 */
package createbackup

import kotlinx.collections.immutable.ImmutableList
import ticket.items.TicketInfo

sealed interface TicketSaveState {
    data object Loading : TicketSaveState
    data object LoadingPass : TicketSaveState
    data class TicketsToSave(
        val savableTickets: ImmutableList<TicketInfo>,
        val notSavableTickets: ImmutableList<TicketInfo>
    ) : TicketSaveState

    /**
     * Every subtype must supply isNoNetwork. RequestBackup, WriteBackup and SyncBackup are
     * PendingAction through BackupAction.
     */
    sealed interface PendingAction : TicketSaveState {
        val isNoNetwork: Boolean

        data class RequestBackup(override val isNoNetwork: Boolean) : BackupAction

        data class LoadCurrentDeviceDetail(override val isNoNetwork: Boolean) : PendingAction
        data class DeviceNotAttached(override val isNoNetwork: Boolean) : PendingAction
        data class WriteBackup(override val isNoNetwork: Boolean) : BackupAction

        data class SyncBackup(
            override val isNoNetwork: Boolean,
            val backedUpId: String
        ) : BackupAction

        data class LoadTickets(override val isNoNetwork: Boolean) : PendingAction

        sealed interface BackupAction : PendingAction

    }

    data object HasPendingOp : TicketSaveState
    data class NeedLinkDevice(val tickets: ImmutableList<TicketInfo>) : TicketSaveState

    data class SuccessSaveTickets(val tickets: ImmutableList<TicketInfo>) : TicketSaveState

    data object NoTicketsFound : TicketSaveState
    /**
     * This is a plain class rather than a data object, so equality compares identity and each
     * instance is distinct.
     */
    class TicketsUnavailable : TicketSaveState {
        val tickets: ImmutableList<TicketInfo>
            get() {
                throw NullPointerException()
            }
    }
}
