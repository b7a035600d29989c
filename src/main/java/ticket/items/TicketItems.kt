/*
 * Turns a media's card status and contracts into list items and picks the action for each.
 * createTicketItem chooses a DeviceItem, a BackupItem or nothing from the logical card status,
 * fills the tickets through getTicketItems or toTicketInfo, and asks getTicketAction for the
 * action. toTicketInfo maps each contract by type and drops those already past, taking end dates
 * from getEffectiveExpiryDate. A conversion that throws is logged and skipped, and
 * computeTicketStatus summarizes restorability over the resulting tickets.
 */
package ticket.items

import app.calypso.Contract2
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import app.card.model.CardStatus
import app.card.model.ContractStatus
import com.`is`.android.billetique.nfc.models.passes.PasseMediaAction as ItemAction
import app.card.model.MediaContent
import app.card.model.Operation
import app.card.model.OsType
import app.card.model.PasseContract
import app.util.CalendarUnit
import app.util.addCalendarField
import app.util.startOfDay
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import logging.Logger2
import java.util.Date
import com.`is`.android.billetique.nfc.models.passes.CanRestoreContracts

/** Whether a media's tickets can be restored: all, some or none of them. */
typealias TicketStatus = CanRestoreContracts

/**
 * Looks for a non-restorable ticket first: if one exists, the result is PARTIAL when another
 * ticket is restorable and NONE otherwise; with none, an empty list included, the result is ALL.
 * For example, [restorable, not] gives PARTIAL and [not, not] gives NONE.
 */
fun TicketItem.computeTicketStatus(): TicketStatus =
    if (tickets?.any { !it.isRestorable } == true) {
        if (tickets?.any { it.isRestorable } == true) {
            TicketStatus.PARTIAL
        } else {
            TicketStatus.NONE
        }
    } else {
        TicketStatus.ALL
    }

/**
 * La date de fin effective d'un contrat : pour un contrat [ContractType.UNTIL_DATE],
 * la date de fin d'utilisation seulement si elle tombe au plus tard sept jours après aujourd'hui.
 */
private fun PasseContract.getEffectiveExpiryDate(): Date? = when (contractType) {
    // The cutoff is today's midnight plus seven days: a use end date three days out is kept, while
    // one ten days out becomes null, and toTicketInfo then keeps that UNTIL_DATE contract as a
    // ticket with no end date.
    ContractType.UNTIL_DATE -> useValidityEndDate
        ?.takeIf { it <= Date().startOfDay().addCalendarField(CalendarUnit.DATE, 7) }

    else -> validityEndDate
}

fun MediaContent.getTicketAction(mediaTypeFilter: Operation?): ItemAction? {
    return when {
        mediaTypeFilter == Operation.MyDevices -> {
            // Order matters: a backup in progress hides any action, even on a blocked device.
            // Otherwise a non-current unblocked device offers loss declaration, a blocked device
            // (current or not) offers restore, and the current unblocked device gets none.
            when {
                logicalCardStatus == CardStatus.BACKUP_IN_PROGRESS -> {
                    null
                }
                !isCurrentDevice && !isBlocked -> {
                    ItemAction.DECLARE_LOSS_OR_STOLEN
                }
                isBlocked -> {
                    ItemAction.RESTORE_TICKETS
                }
                else -> {
                    null
                }
            }
        }
        // LorriRen is compared by equality, the two recovery flows by type; all give SELECT
        // whatever the device state.
        mediaTypeFilter == Operation.LorriRen || mediaTypeFilter is Operation.BackUpRecovery || mediaTypeFilter is Operation.DeviceRecovery -> {
            ItemAction.SELECT
        }
        else -> {
            // A null filter or any other operation offers no action.
            null
        }
    }
}

/**
 * SDK contracts are used only for the current device and only when the list is non-empty;
 * otherwise the media's contracts go through toTicketInfo. A conversion that throws is logged with
 * its contract and dropped, as are null results, so one failing contract leaves the rest of the
 * list intact.
 */
private fun MediaContent.getTicketItems(): ImmutableList<TicketInfo> {
    val sdkContracts = sdkContracts
        ?.takeIf {
            isCurrentDevice && it.isNotEmpty()
        }

    return if (sdkContracts != null) {
        sdkContracts.mapNotNull { contract ->
            try {
                filterToItem(contract)
            } catch (e: java.lang.Exception) {
                Logger2.logError(
                    Contract2::class.simpleName ?: "Unknown",
                    contract,
                    Exception(e)
                )
                null
            }
        }.toImmutableList()
    } else {
        contracts.mapNotNull { contract ->
            try {
                contract.toTicketInfo(isBackupMedia = false)
            } catch (e: java.lang.Exception) {
                Logger2.logError(PasseContract::class.simpleName ?: "Unknown", contract, Exception(e))
                null
            }
        }.toImmutableList()
    }
}

fun MediaContent.createTicketItem(showInList: Operation? = null, ignoreAction: Boolean = false): TicketItem? {
    // Only these two statuses, an unusable media with a restorable contract, or a backed-up media
    // yield an item; any other status returns null.
    val acceptedBackupStatus = listOf(CardStatus.PERSONALIZED, CardStatus.BACKUP_IN_PROGRESS)

    return when {
        // La carte est soit personnalisée soit en cours de sauvegarde.
        logicalCardStatus in acceptedBackupStatus -> {
            DeviceItem(
                id = mediaSerialNumber,
                os = osType,
                isCurrentDevice = isCurrentDevice,
                supportType =
                    if (osType is OsType.AndroidDeviceType) {
                        // Only Android device types report a support type; an iPhone gets null.
                        holderDataCommercialId
                    } else {
                        null
                    },
                isBlocked = isBlocked,
                tickets = getTicketItems(),
                action = if (ignoreAction) {
                    null
                } else {
                    getTicketAction(showInList)
                },
                showInfoAlert = if (showInList == Operation.MyDevices) {
                    !isCurrentDevice && osType is OsType.AndroidDeviceType
                } else {
                    // Outside MyDevices the alert shows only for LorriRen.
                    showInList == Operation.LorriRen
                }
            )
        }
        // Checks the contracts' raw restorable flag, not the VALID or FUTURE status that
        // toTicketInfo also requires, so a media whose restorable contracts are no longer valid
        // still yields an item. That item is built exactly as in the branch above.
        logicalCardStatus == CardStatus.UNUSABLE && contracts.any { it.restorable } -> {
            DeviceItem(
                id = mediaSerialNumber,
                os = osType,
                isCurrentDevice = isCurrentDevice,
                supportType =
                    if (osType is OsType.AndroidDeviceType) {
                        holderDataCommercialId
                    } else {
                        null
                    },
                isBlocked = isBlocked,
                tickets = getTicketItems(),
                action = if (ignoreAction) {
                    null
                } else {
                    getTicketAction(showInList)
                },
                showInfoAlert = if (showInList == Operation.MyDevices) {
                    !isCurrentDevice && osType is OsType.AndroidDeviceType
                } else {
                    showInList == Operation.LorriRen
                }
            )
        }

        // Backed-up media read their own contracts, not sdkContracts, with isBackupMedia = true so
        // quantity contracts carry their sold units; the backup date is the card status update
        // date.
        logicalCardStatus == CardStatus.BACKED_UP -> {
            BackupItem(
                id = mediaSerialNumber,
                tickets = contracts.mapNotNull { contract ->
                    try {
                        contract.toTicketInfo(isBackupMedia = true)
                    } catch (e: java.lang.Exception) {
                        Logger2.logError(PasseContract::class.simpleName ?: "Unknown", contract, Exception(e))
                        null
                    }
                }.toImmutableList(),
                backupDate = logicalCardStatusUpdateDate
            )
        }
        else -> {
            null
        }
    }
}


/**
 * Converts a [PasseContract] to the matching [TicketInfo], or null when it should not be shown.
 */
fun PasseContract.toTicketInfo(
    isBackupMedia: Boolean
): TicketInfo? {
    // A contract counts as currently valid when it is valid or future and restorable.
    val isContractCurrentlyValid =
        (
                statusValidity in listOf(
                    ContractStatus.VALID,
                    ContractStatus.FUTURE
                )
                ) && restorable

    return when (contractType) {
        ContractType.RANGE_DATE, ContractType.UNTIL_DATE -> {
            val ticketInfo = IntervalTicketInfo(
                titleName = descriptions?.title,
                zones = contractValidityZones,
                startDate = validityStartDate,
                endDate = getEffectiveExpiryDate(),
                isRestorable = isContractCurrentlyValid,
                isSaveable = saveable,
                contractTariff = contractTariff
            )
            // An UNTIL_DATE contract whose use end falls within a week shows that date and is
            // dropped once it is no longer after today's midnight. One whose use end is further
            // out gets a null end from getEffectiveExpiryDate and stays listed.
            ticketInfo.takeIf {
                ticketInfo.endDate?.after(Date().startOfDay()) ?: (contractType == ContractType.UNTIL_DATE)
                // Sans date de fin, seul un contrat UNTIL_DATE est gardé ; sinon le titre disparaît une fois la date de fin dépassée.
            }
        }

        ContractType.QUANTITY -> {
            val contract = PasseContractQuantityItem(
                titleName = descriptions?.title,
                zones = contractValidityZones,
                quantity = if (isBackupMedia) unitSaled else null,
                isRestorable = isContractCurrentlyValid,
                isSaveable = saveable,
                contractTariff = contractTariff
            )
            // quantity is passed only for backup media, so on a device media it is null, the ?: 0
            // check fails and the contract is dropped; on backup media it is shown only when
            // unitSaled is above zero.
            contract.takeIf {
                (contract.quantity ?: 0) > 0
            }
        }

        ContractType.SINGLE_DATE -> {
            // validityStartDate!! throws when the start date is missing; the calling mapNotNull
            // blocks catch the exception, log the contract and skip it.
            val ticketInfo = DayTicketInfo(
                titleName = descriptions?.title,
                zones = contractValidityZones,
                date = validityStartDate!!,
                isRestorable = isContractCurrentlyValid,
                isSaveable = saveable,
                contractTariff = contractTariff
            )
            ticketInfo.takeIf {
                // after() is strict, so a date at exactly today's midnight is dropped, while any
                // later moment today or any future day keeps the ticket.
                ticketInfo.date.after(Date().startOfDay())
            }
        }
    }
}
