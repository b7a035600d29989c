/*
 * Models the UI states of saving tickets as a sealed hierarchy, so a when over SavSaveTicketsState
 * can be exhaustive. Every Data state exposes one tickets list, so callers can render any of them
 * through that single property. Error groups the failures, and CreateBackup groups those from the
 * backup steps.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone

import com.`is`.android.billetique.nfc.models.passes.PasseContractItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

internal sealed interface SavSaveTicketsState {
    object HasPendingOp : SavSaveTicketsState

    object Loading : SavSaveTicketsState

    object LoadingPass : SavSaveTicketsState

    sealed interface Data : SavSaveTicketsState {
        val tickets: ImmutableList<PasseContractItem>
    }

    data class TicketsToSave(
        val savableTickets: ImmutableList<PasseContractItem>,
        val notSavableTickets: ImmutableList<PasseContractItem>,
    ) : Data {
        /**
         * Rebuilt on each read: savable tickets come first, then non-savable ones, copied into a
         * new immutable list.
         */
        override val tickets: ImmutableList<PasseContractItem>
            get() = (savableTickets + notSavableTickets).toImmutableList()
    }

    data class SuccessSaveTickets(override val tickets: ImmutableList<PasseContractItem>) : Data

    data class TicketsPartiallySaved(override val tickets: ImmutableList<PasseContractItem>) : Data

    data class NeedLinkDevice(override val tickets: ImmutableList<PasseContractItem>) : Data

    object NoTicketsFound : SavSaveTicketsState

    sealed interface Error : SavSaveTicketsState {
        object LoadTickets : Error

        object DeviceNotAttached : Error

        object LoadCurrentDeviceDetail : Error

        /**
         * Lets callers handle the backup failures together, whichever step failed.
         */
        sealed interface CreateBackup : Error

        object RequestBackup : CreateBackup

        object WriteBackup : CreateBackup

        data class SyncBackup(val backedUpId: String) : CreateBackup
    }
}
