/*
 * Builds the ticket list and the SupportDeviceData for a MediaContent; the action that
 * toSupportDeviceData offers depends on which tickets collectTickets returns.
 */
package app.refund.model

import app.calypso.Contract2
import app.card.model.MediaContent
import app.card.model.PasseContract
import logging.Logger2
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ticket.items.TicketInfo
import ticket.items.filterToItem
import ticket.items.toTicketInfo

// SDK contracts take precedence on the current device; otherwise the media contracts are used.
// Contracts that fail to map are logged and skipped.
fun MediaContent.collectTickets(isBackupMedia: Boolean): ImmutableList<TicketInfo> {
    sdkContracts
        ?.takeIf { isCurrentDevice && it.isNotEmpty() }
        ?.mapNotNull { sdkContract ->
            try {
                filterToItem(sdkContract)
            } catch (e: Exception) {
                Logger2.logError(Contract2::class.simpleName ?: "Unknown", sdkContract, Exception(e))
                null
            }
        }
        ?.toImmutableList()
        ?.let { sdkTicketsList -> return sdkTicketsList }

    return contracts.mapNotNull { mediaContract ->
        try {
            mediaContract.toTicketInfo(isBackupMedia = isBackupMedia)
        } catch (e: Exception) {
            Logger2.logError(PasseContract::class.simpleName ?: "Unknown", mediaContract, Exception(e))
            null
        }
    }
        .toImmutableList()
}

internal fun MediaContent.toSupportDeviceData(
    action: RestoreMode? = null,
    isBackupMedia: Boolean = false,
): SupportDeviceData {
    val tickets = collectTickets(isBackupMedia)

    // On the current device, any tickets give SAVE and the passed action is ignored. On another
    // device, the passed action is kept only if tickets exist. For example, another device with no
    // tickets and action SAVE ends up with null.
    val action = when {
        isCurrentDevice -> if (tickets.isEmpty()) null else RestoreMode.SAVE
        else -> if (tickets.isEmpty()) null else action
    }

    return SupportDeviceData(
        os = osType,
        supportNumber = mediaSerialNumber,
        tickets = tickets,
        action = action
    )
}
